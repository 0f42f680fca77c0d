package unnamed;

/**
 * The user finished the first-run hint (terms accepted).
 */
public final class ReadyEvent {
}
