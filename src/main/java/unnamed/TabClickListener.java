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
        switch (this.index) {
            case 0: {
                if (!this.owner.donate1Product.owned) {
                    this.owner.appState.launchPurchase(this.owner.getRequestCode(), this.owner.donate1Product);
                    break;
                }
                break;
            }
            case 1: {
                if (!this.owner.donate3Product.owned) {
                    this.owner.appState.launchPurchase(this.owner.getRequestCode(), this.owner.donate3Product);
                    break;
                }
                break;
            }
            default: {
                if (!this.owner.donate10Product.owned) {
                    this.owner.appState.launchPurchase(this.owner.getRequestCode(), this.owner.donate10Product);
                    break;
                }
                break;
            }
        }
    }
}
