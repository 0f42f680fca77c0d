package unnamed;

/**
 * List settings were reset to their defaults; lists reload.
 */
public final class DataResetEvent {
}
