package unnamed;

/**
 * One pager page: the fragment class to create and, while it exists, its instance.
 */
public final class FragmentEntry {
    public final Class<? extends PausableBase> type;
    public PausableBase fragment;

    public FragmentEntry(Class<? extends PausableBase> type) {
        this.type = type;
    }
}
