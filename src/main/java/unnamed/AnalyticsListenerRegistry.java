/*
 * Registers at most one analytics listener per origin string, keeping them in a concurrent map
 * keyed by origin. registerListener builds a listener only for the origins "fiam" and "clx",
 * wiring it to the shared measurement SDK and the caller's task queue.
 */
package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsListenerRegistry implements ListenerRegistry {
    public static volatile AnalyticsListenerRegistry instance;
    public final AppMeasurementSdk measurementSdk;
    public final ConcurrentHashMap listeners;

    public AnalyticsListenerRegistry(AppMeasurementSdk measurementSdk) {
        DrawableFactory.checkNotNull(measurementSdk);
        this.measurementSdk = measurementSdk;
        this.listeners = new ConcurrentHashMap<>();
    }

    public final AppFactory registerListener(final String s, final TaskQueue taskQueue) {
        // Excluded origins are refused, and so are origins that already map to a listener. An
        // empty origin passes this test but matches neither known origin below, so it still yields
        // null.
        if (!AnalyticsOrigins.EXCLUDED.contains(s) && (s.isEmpty() || !this.listeners.containsKey(s) || this.listeners.get(s) == null)) {
            final boolean equals = "fiam".equals(s);
            Object listener = null;
            if (equals) {
                listener = new HelperNode(this.measurementSdk, taskQueue);
            }
            else if ("clx".equals(s)) {
                listener = new SecondaryAnalyticsListener(this.measurementSdk, taskQueue);
            }
            if (listener == null) {
                return null;
            }
            this.listeners.put(s, listener);
            return new AppFactory(10);
        }
        return null;
    }
}
