package unnamed;

/**
 * A purchase state changed.
 */
public final class PurchaseStateEvent {
}
