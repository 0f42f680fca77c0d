package unnamed;

/**
 * Posted after layout to put a list back at its saved pixel offset: kind 0 scrolls the grouped
 * view to it, kind 1 scrolls the flat grid (already at its saved first item) by it.
 */
public final class ScrollRestoreRunnable implements Runnable {
    public final AbstractAppListFragment fragment;
    public final int offset;
    public final int kind;

    public ScrollRestoreRunnable(AbstractAppListFragment fragment, int offset, int kind) {
        this.fragment = fragment;
        this.offset = offset;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            if (this.fragment.groupedGridView != null) {
                this.fragment.groupedGridView.scrollTo(0, this.offset);
            }
        } else if (this.fragment.gridView != null) {
            this.fragment.gridView.scrollListBy(this.offset);
        }
    }
}
