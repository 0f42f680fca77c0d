/*
 * Base for named, timed entries: subclasses supply the next run time, the name must be non-null,
 * lastTimestamp starts at -1, and toString returns the name.
 */
package unnamed;

public abstract class TimedEntry {

    public EntryCallback callback;
    public final boolean daemon;
    public long lastTimestamp;
    public final String name;

    public abstract long getNextRunTime();

    public TimedEntry(String str, boolean z) {
        str.getClass();
        this.name = str;
        this.daemon = z;
        this.lastTimestamp = -1L;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
