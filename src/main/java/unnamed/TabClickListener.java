/*
 * Click listener for the donation dialog's buttons. The index given at construction picks one of
 * three products, and a click starts a purchase of that product through the dialog's app state
 * unless it is already marked purchased.
 */
package unnamed;

import android.view.View;

public final class TabClickListener implements View.OnClickListener
{
    public final int index;
    public final DonateDialog owner;
    
    public TabClickListener(DonateDialog dialog, int i) {
        this.index = i;
        this.owner = dialog;
    }
    
    @Override
    public final void onClick(View v) {
        // Index 0 maps to donate1Product, 1 to donate3Product and any other value to
        // donate10Product; an already purchased product makes the click do nothing.
        switch (this.index) {
            case 0: {
                if (!this.owner.donate1Product.purchased) {
                    // getActivity() is cast to AppCompatActivity, so the dialog must be hosted by
                    // one, or a ClassCastException follows.
                    this.owner.appState.launchPurchase((androidx.appcompat.app.AppCompatActivity) this.owner.getActivity(), this.owner.donate1Product);
                    break;
                }
                break;
            }
            case 1: {
                if (!this.owner.donate3Product.purchased) {
                    this.owner.appState.launchPurchase((androidx.appcompat.app.AppCompatActivity) this.owner.getActivity(), this.owner.donate3Product);
                    break;
                }
                break;
            }
            default: {
                if (!this.owner.donate10Product.purchased) {
                    this.owner.appState.launchPurchase((androidx.appcompat.app.AppCompatActivity) this.owner.getActivity(), this.owner.donate10Product);
                    break;
                }
                break;
            }
        }
    }
}
