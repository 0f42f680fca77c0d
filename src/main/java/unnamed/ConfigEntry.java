/*
 * Immutable record pairing a name with an enabled flag and a timestamp in milliseconds, all fixed
 * at construction.
 */
package unnamed;

public final class ConfigEntry {
    public final String name;
    public final boolean enabled;
    public final long timestampMillis;

    public ConfigEntry(String name, boolean enabled, long timestampMillis) {
        this.name = name;
        this.enabled = enabled;
        this.timestampMillis = timestampMillis;
    }
}
