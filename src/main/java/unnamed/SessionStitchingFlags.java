/*
 * Declares the session-stitching-token boolean measurement flag, off by default.
 */
package unnamed;

public final class SessionStitchingFlags {
  public static final BooleanConfigEntry SESSION_STITCHING_TOKEN_ENABLED =
      MeasurementFlags.factory.booleanFlag("measurement.session_stitching_token_enabled", false);
}
