/*
 * Holds three untyped slots that each constructor fills differently. The publisher constructor
 * stores a ConnectionHolder, an IconCache and an empty list, then registers a ServiceListener on
 * itself. The looper constructor wraps the looper in a ServiceHandler and builds a
 * ServiceConnection2 from the listener and a checked string. isBillingOverridesTestingEnabled
 * reads a boolean manifest metadata entry through the context slot.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;

public final class BillingHelper {
    public volatile Object serviceHelper;
    public volatile Object listener;
    public final Object context;

    public BillingHelper(EventPublisher eventPublisher) {
        ConnectionHolder connectionHolder = new ConnectionHolder();
        IconCache iconCache = new IconCache(23);
        context = new ArrayList();


        this.serviceHelper = connectionHolder;
        this.listener = iconCache;
        // Registration happens last, so the listener sees every slot already assigned.
        eventPublisher.addListener(new ServiceListener(this));
    }

    public boolean isBillingOverridesTestingEnabled() {
        // Any failure is logged and reported as false: the slot not being a Context, an unknown
        // package or a null metaData bundle.
        try {
            Context appContext = (Context) this.context;
            PackageManager packageManager = appContext.getPackageManager();
            String packageName = appContext.getPackageName();
            int flags = PackageManager.GET_META_DATA;
            Bundle bundle = packageManager.getApplicationInfo(packageName, flags).metaData;
            boolean enableBillingOverridesTesting = bundle.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
            return enableBillingOverridesTesting;
        } catch (Exception e) {
            Log2.warn("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
            return false;
        }
    }

    public BillingHelper(Looper looper, PurchaseListener listener, String str) {
        this.context = new ServiceHandler(looper);
        this.listener = listener;
        // The string goes through checkNotEmpty before ServiceConnection2 receives it.
        DrawableUtils.checkNotEmpty(str);
        this.serviceHelper = new ServiceConnection2(listener, str);
    }

    public BillingHelper(Object context) {
        this.context = context;
    }
}
