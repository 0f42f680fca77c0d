package unnamed;

/**
 * The program data was replaced (configuration import); lists reload.
 */
public final class ContentChangedEvent {
}
