/*
 * Pairs an event name with the elapsedRealtime taken at construction, a monotonic start time for
 * measuring durations.
 */
package unnamed;

import android.os.SystemClock;

public final class TimedEvent {
    public final String name;
    public final long startTime;

    public TimedEvent(AnalyticsState state, String str) {
        this.name = str;
        state.getClock().getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
