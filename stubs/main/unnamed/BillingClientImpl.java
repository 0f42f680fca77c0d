package unnamed;

import android.content.Context;

/**
 * STAND-IN for the Play Billing client builder (BillingClient.Builder): it holds the context, the
 * purchases-updated listener (serviceHelper) and the pending-purchases setting (listener) that the
 * program sets before building a BillingClient.
 */
public class BillingClientImpl {
    public final Context context;
    public Object listener;
    public Object serviceHelper;

    public BillingClientImpl(Context context) {
        this.context = context;
    }

    /** The stand-in has no extended client features enabled. */
    public boolean useExtended() {
        return false;
    }
}
