package unnamed;

/**
 * List view preferences changed.
 */
public final class PreferencesChangedEvent {
}
