/*
 * A deferred task whose type code chooses what run() does. Type 0 records a screen name and, when
 * a class name is given, a new TokenEntry in the shared analytics state. Type 1 forwards the
 * timestamp, extra, payload and value to the owner. Any other type strips the screen keys from the
 * bundle, builds screen_view parameters and passes both token entries to the dispatcher. Each
 * field is cast in run() to the type that the chosen case expects.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class SwitchTask implements Runnable {

    public final int type;
    public final Object payload;
    public final Object value;
    public final Object extra;
    public final long timestamp;
    public final Object owner;

    /**
     * Always builds a type 2 task, which takes the default branch; a null dispatcher throws only
     * after the other fields are set.
     */
    public SwitchTask(EventDispatcher eventDispatcher, Bundle bundle, TokenEntry tokenEntry, TokenEntry tokenEntry2, long timestamp) {
        this.type = 2;
        this.payload = bundle;
        this.value = tokenEntry;
        this.extra = tokenEntry2;
        this.timestamp = timestamp;
        Objects.requireNonNull(eventDispatcher);
        this.owner = eventDispatcher;
    }

    @Override
    public final void run() {
        switch(type) {

            case 0 -> {
                String screenName = (String) value;
                AnalyticsHolder analyticsHolder = (AnalyticsHolder) owner;
                String screenClassName = (String) payload;
                TokenEntry tokenEntry;
                // With no class name, the screen name is stored and the entry cleared only when no
                // name was stored before or the stored name is the same one.
                if(screenClassName == null) {
                    AnalyticsState sharedAnalyticsState = analyticsHolder.state;
                    sharedAnalyticsState.getWorker().assertOnThread();
                    String previousScreenName = sharedAnalyticsState.screenName;
                    if(previousScreenName == null || previousScreenName.equals(screenName)) {
                        sharedAnalyticsState.screenName = screenName;
                        sharedAnalyticsState.screenEntry = null;
                    }
                }
                else {
                    // With a class name, the new entry is always stored, whatever name was there
                    // before.
                    tokenEntry = new TokenEntry((String) extra, screenClassName, timestamp);
                    AnalyticsState sharedAnalyticsState = analyticsHolder.state;
                    sharedAnalyticsState.getWorker().assertOnThread();
                    String previousScreenName = sharedAnalyticsState.screenName;
                    if(previousScreenName != null) {
                        previousScreenName.equals(screenName);
                    }
                    sharedAnalyticsState.screenName = screenName;
                    sharedAnalyticsState.screenEntry = tokenEntry;
                }
            }
            case 1 -> {
                com.google.android.gms.measurement.internal.d target = (com.google.android.gms.measurement.internal.d) owner;
                String name = (String) payload;
                String origin = (String) value;
                target.t(this.timestamp, this.extra, name, origin);
            }
            default -> {
                Bundle bundle = (Bundle) this.payload;
                // These keys are removed from the caller's own bundle, in place, before the
                // screen_view parameters are built from it.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                EventDispatcher target = (EventDispatcher) this.owner;
                EventUtils eventUtils = ((AppService) target.service).eventUtils;
                AppService.ensureInitialized(eventUtils);
                Bundle screenViewParams = eventUtils.buildEventParams("screen_view", bundle, null, false);
                target.onScreenChanged((TokenEntry) this.value, (TokenEntry) this.extra, this.timestamp, true, screenViewParams);
            }
        }
    }

    /**
     * The caller must match the objects to the type code; for type 0 the owner must be an
     * AnalyticsHolder and the value and extra must be strings.
     */
    public SwitchTask(Object owner, String payload, String value, Object extra, long timestamp, int type) {
        this.type = type;
        this.payload = payload;
        this.value = value;
        this.extra = extra;
        this.timestamp = timestamp;
        this.owner = owner;
    }
}
