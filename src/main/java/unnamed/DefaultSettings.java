/*
 * Supplies one shared settings object that keeps every default of its base.
 */
package unnamed;

public final class DefaultSettings extends SettingsBase {
    public static final DefaultSettings INSTANCE = new DefaultSettings();
}
