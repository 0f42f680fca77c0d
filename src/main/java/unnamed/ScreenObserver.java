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
                appRepositoryStore.getClass();
                androidx.lifecycle.MutableLiveData xVar = new androidx.lifecycle.MutableLiveData();
                AppRepositoryStore database = (AppRepositoryStore) appRepositoryStore.database;
                ArrayList pendingItems = (SortedArrayList) appRepositoryStore.pendingItems;
                pendingItems.getClass();
                ArrayList ids = new ArrayList<>();
                int size = pendingItems.size();
                int i = 0;
                while (i < size) {
                    Object item = pendingItems.get(i);
                    i++;
                    ids.add(((PendingItem) item).id);
                }
                Collections.sort(ids);
                LiveDataCallback callback = new LiveDataCallback(appRepositoryStore, xVar, 0);
                database.getClass();
                database.runWhenReady(new DispatchTask2(database, ids, callback, 1), new DispatchCallback(3, callback));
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
