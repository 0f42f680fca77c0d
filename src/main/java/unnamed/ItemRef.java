package unnamed;

/**
 * Immutable pair of a source fragment and a position, both fixed at construction.
 */
public final class ItemRef {
    public final int position;
    public final BaseFragment source;

    public ItemRef(BaseFragment source, int position) {
        this.position = position;
        this.source = source;
    }
}
