/*
 * Picks one shared TimeSource at class load by probing which SystemClock call works, then builds
 * SystemTimeSource with argument 0 or 1 to match.
 */
package unnamed;

import android.os.SystemClock;

public abstract class ClockProvider {
    public static final TimeSource CLOCK;

    static {
        TimeSource clock;
        try {
            // Falls back to elapsedRealtime when elapsedRealtimeNanos cannot be called
            SystemClock.elapsedRealtimeNanos();
            clock = new SystemTimeSource(0);
        } catch (Throwable t) {
            SystemClock.elapsedRealtime();
            clock = new SystemTimeSource(1);
        }
        CLOCK = clock;
    }
}
