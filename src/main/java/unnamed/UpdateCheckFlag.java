/*
 * Declares one shared boolean config entry, false by default, created from AdapterHolder.ADAPTER.
 */
package unnamed;

public final class UpdateCheckFlag
{
    public static final BooleanConfigEntry UPDATE_CHECK_ENABLED = AdapterHolder.ADAPTER.createBooleanEntry("45752928", false);
}
