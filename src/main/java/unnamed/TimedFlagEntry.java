/*
 * Immutable record pairing a start and end time with an enabled flag and FlagSettings.
 */
package unnamed;

public final class TimedFlagEntry {
  public final long startTime;
  public final long endTime;
  public final boolean enabled;
  public final FlagSettings settings;

  public TimedFlagEntry(long startTime, long endTime, boolean enabled, FlagSettings settings) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.enabled = enabled;
    this.settings = settings;
  }
}
