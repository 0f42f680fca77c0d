package unnamed;

import android.content.Context;

/**
 * STAND-IN for the Google Play Billing client (com.android.billingclient.api.BillingClient) that
 * R8 merged into the program. Billing is not rebuilt: this client always answers "unpaid" —
 * the connection is unavailable (BILLING_UNAVAILABLE, 3), product and purchase lists are empty, and
 * no purchase is ever granted or acknowledged.
 */
public class BillingClient {
    /** BillingResponseCode.BILLING_UNAVAILABLE */
    public static final int BILLING_UNAVAILABLE = 3;

    public final Context context;
    public final AppRepositoryStore purchasesListener;

    public BillingClient(ProviderAdapter pendingPurchases, Context context, AppRepositoryStore purchasesListener, BillingClientImpl builder) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    public BillingClient(ProviderAdapter pendingPurchases, Context context, BillingClientImpl builder) {
        this(pendingPurchases, context, null, builder);
    }

    /**
     * Connects to the billing service: the stand-in never connects, so onReady is never run and
     * onUnavailable runs at once.
     */
    public void startConnection(Runnable onReady, Runnable onUnavailable) {
        if (onUnavailable != null) {
            onUnavailable.run();
        }
    }

    public boolean isReady() {
        return false;
    }

    /** The purchases owned by the user: always none. */
    public java.util.List<PurchaseData> queryPurchases() {
        return new java.util.ArrayList<>();
    }

    /** The formatted prices of the given products, by product id: the stand-in lists none. */
    public java.util.Map<String, String> queryPrices(java.util.List<String> productIds) {
        return new java.util.HashMap<>();
    }

    /** Acknowledging needs a granted purchase; the stand-in has none, so there is nothing to acknowledge. */
    public void acknowledge(Object params, Object listener) {
    }

    /**
     * Queries the products and launches the purchase flow for the first one (SwitchRunnable kind 0,
     * from AppRepositoryStore.launchPurchase). The stand-in knows no products, so nothing is bought:
     * the callback gets no purchase at once.
     */
    public void launchPurchase(android.app.Activity activity, java.util.List<String> productIds, MultiTask callback) {
        callback.handleResult(null);
    }
}
