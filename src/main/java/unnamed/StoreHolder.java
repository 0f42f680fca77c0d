/*
 * Holds one StoreOwner reference, fixed at construction.
 */
package unnamed;

public final class StoreHolder {
    public final StoreOwner owner;

    public StoreHolder(final StoreOwner owner) {
        this.owner = owner;
    }
}
