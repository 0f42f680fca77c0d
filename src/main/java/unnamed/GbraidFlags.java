/*
 * Creates two boolean flags through the default flag factory. Both are created once, when the
 * class loads, and both default to false.
 */
package unnamed;

public final class GbraidFlags {
    public static final BooleanConfigEntry gbraidFlagId;
    public static final BooleanConfigEntry stopLgclidFlag;

    static {
        CallbackAdapter callbackAdapter = FlagSources.defaultFactory;
        gbraidFlagId = callbackAdapter.createFlag("45753512", false);
        stopLgclidFlag = callbackAdapter.createFlag("measurement.gbraid_campaign.stop_lgclid", false);
    }
}
