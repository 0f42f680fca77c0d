/*
 * A GeneratedBuilder over a DelegateTarget, adding nothing of its own.
 */
package unnamed;

public final class DelegatingWrapper extends GeneratedBuilder {
    public DelegatingWrapper(DelegateTarget wrapped) {
        super(wrapped);
    }
}
