package unnamed;

import android.content.Context;

/**
 * STAND-IN for the Play Billing client variant with extended features (see BillingClient): it
 * answers "unpaid" exactly like BillingClient.
 */
public class ExtendedBillingClient extends BillingClient {
    public ExtendedBillingClient(ProviderAdapter pendingPurchases, Context context, AppRepositoryStore purchasesListener, BillingClientImpl builder) {
        super(pendingPurchases, context, purchasesListener, builder);
    }

    public ExtendedBillingClient(ProviderAdapter pendingPurchases, Context context, BillingClientImpl builder) {
        super(pendingPurchases, context, builder);
    }
}
