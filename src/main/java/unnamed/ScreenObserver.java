/*
 * LiveData observer for a DonateDialog whose behaviour depends on an action id. Id 0 refreshes the
 * ticks, gathers and sorts the product ids of the store's pending items, and asks the database to
 * run a load callback that targets a fresh LiveData. It then observes that LiveData with an id-1
 * observer. Any other id refreshes the ticks and copies the three products' prices into their text
 * views.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class ScreenObserver implements androidx.lifecycle.Observer {
    public final int actionId;
    public final DonateDialog dialog;

    public ScreenObserver(DonateDialog dialog, int i) {
        this.actionId = i;
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object value) {
        DonateDialog donateDialog = this.dialog;
        switch (this.actionId) {
            case 0: {
                donateDialog.updateTicks();
                AppRepositoryStore appRepositoryStore = donateDialog.appState;
                // getClass() here and below acts only as a null check and throws
                // NullPointerException on null.
                appRepositoryStore.getClass();
                androidx.lifecycle.MutableLiveData xVar = new androidx.lifecycle.MutableLiveData();
                AppRepositoryStore database = (AppRepositoryStore) appRepositoryStore.database;
                ArrayList pendingItems = (HeaderList) appRepositoryStore.pendingItems;
                pendingItems.getClass();
                ArrayList ids = new ArrayList<>();
                int size = pendingItems.size();
                int i = 0;
                while (i < size) {
                    Object item = pendingItems.get(i);
                    i++;
                    ids.add(((Cookie) item).productId);
                }
                // Sorted ids make the request independent of the order in which items were added,
                // e.g. [b, a] and [a, b] send the same list.
                Collections.sort(ids);
                StoreLoadCallback callback = new StoreLoadCallback(appRepositoryStore, xVar, 1);
                callback.productIds = ids;
                database.getClass();
                database.runWhenReady(callback, null);
                // Each change with id 0 registers one more id-1 observer on a new LiveData, tied
                // to the dialog's lifecycle.
                xVar.observe(donateDialog, new ScreenObserver(donateDialog, 1));
                return;
            }
            default:
                donateDialog.updateTicks();
                donateDialog.donate1Price.setText(donateDialog.donate1Product.price);
                donateDialog.donate3Price.setText(donateDialog.donate3Product.price);
                donateDialog.donate10Price.setText(donateDialog.donate10Product.price);
                return;
        }
    }
}
