/*
 * Holds one boolean config entry, fetched once at class load from the shared registry, defaulting
 * to false.
 */
package unnamed;

public final class MessagePlacement {
    public static final BooleanConfigEntry placement;

    static {
        BooleanConfigEntry booleanConfigEntry;
        ConfigRegistry registry = ConfigRegistry.instance;
        booleanConfigEntry = registry.getBooleanConfigEntry("45759152", false);
        placement = booleanConfigEntry;
    }

}
