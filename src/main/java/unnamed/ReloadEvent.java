package unnamed;

/**
 * Lists collapse all their groups.
 */
public final class ReloadEvent {
}
