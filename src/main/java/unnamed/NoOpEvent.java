package unnamed;

/**
 * Carries nothing; its subscriber does nothing.
 */
public final class NoOpEvent {
}
