package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Map;

/**
 * Runs once the billing client of store.database is connected, over the products of the donate
 * store (store.pendingItems). Kind 0 marks the products the user owns as purchased and saves them
 * (consumePurchases); kind 1 fills in the prices of productIds. Either then sets liveData, which
 * the DonateDialog observes.
 */
public final class StoreLoadCallback implements Runnable {
    public final AppRepositoryStore store;
    public final MutableLiveData liveData;
    public final int kind;
    public List<String> productIds;

    public StoreLoadCallback(AppRepositoryStore store, MutableLiveData liveData, int kind) {
        this.store = store;
        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    public void run() {
        BillingClient client = (BillingClient) ((AppRepositoryStore) store.database).database;
        HeaderList products = (HeaderList) store.pendingItems;
        if (kind == 0) {
            for (PurchaseData purchase : client.queryPurchases()) {
                for (Object product : products) {
                    if (purchase.getProductIds().contains(((Cookie) product).productId)) {
                        ((Cookie) product).purchased = true;
                    }
                }
            }
            store.consumePurchases();
        } else {
            Map<String, String> prices = client.queryPrices(productIds);
            for (Object product : products) {
                String price = prices.get(((Cookie) product).productId);
                if (price != null) {
                    ((Cookie) product).price = price;
                }
            }
        }
        liveData.postValue(products);
    }
}
