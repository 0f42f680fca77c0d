/*
 * Declares one boolean measurement flag, read by its key, defaulting to true.
 */
package unnamed;

public final class ClientSessionFlags {
    public static final BooleanConfigEntry enableFixBackgroundEngagement = FlagRegistry.builder.createBoolean("measurement.client.sessions.enable_fix_background_engagement", true);
}
