/*
 * Holds the runnables and a lazily created main-thread handler for an update controller built on
 * an AppService, with autoRefresh starting as true. onInitialize always reports false.
 * ensureHandler calls checkInitialized first, then creates the handler on the main looper only
 * once and reuses it afterwards.
 */
package unnamed;

import android.os.Looper;

public final class DeferredUpdateController extends DeferredInitializer {

    public LooperHandler handler;

    public boolean autoRefresh = true;

    public final TaskRunnable refreshRunnable = new TaskRunnable(13, this);
    public final EngagementTracker timeoutCallback = new EngagementTracker(this);

    public final PurchaseListener pollTask = new PurchaseListener(7, this);

    public DeferredUpdateController(AppService service) {
        super(service);
    }

    @Override
    public final boolean onInitialize() {

        return false;
    }

    public final void ensureHandler() {

        checkInitialized();
        if (handler == null) {
            handler = new LooperHandler(Looper.getMainLooper(), 3);
        }
    }

}
