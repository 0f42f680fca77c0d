/*
 * Broadcast receiver that, on a broadcast, releases every Registry in Registry.INSTANCES while
 * holding Registry.LOCK. It then unregisters itself from the stored context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class ShutdownReceiver extends BroadcastReceiver {
    public static final AtomicReference sharedRef = new AtomicReference();
    public final Context appContext;

    public ShutdownReceiver(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        synchronized (Registry.LOCK) {
            for (Registry registry : (Iterable<Registry>) Registry.INSTANCES.values()) {
                registry.release();
            }
        }
        // appContext must be the context this receiver was registered with, or unregisterReceiver
        // throws IllegalArgumentException; afterwards no further broadcasts reach it.
        this.appContext.unregisterReceiver(this);
    }
}
