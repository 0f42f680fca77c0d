/*
 * Holds one boolean configuration entry, created once at class load with true.
 */
package unnamed;

public final class MeasurementFlags {
   public static final BooleanConfigEntry fixStopBundlingBug = FlagSource.defaults.booleanFlag("measurement.service.fix_stop_bundling_bug", true);
}
