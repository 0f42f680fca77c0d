package unnamed;

/**
 * All custom icons were reset.
 */
public final class IconsResetEvent {
}
