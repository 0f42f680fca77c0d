/*
 * Returns the current system time in milliseconds, wrapped in a ClockTime.
 */
package unnamed;

public final class WallClock {

    public static final WallClock INSTANCE = new WallClock();

    public static ClockTime now() {
        return new ClockTime(System.currentTimeMillis());
    }
}
