package unnamed;

/**
 * The shown app was updated.
 */
public final class UpdateEvent {
}
