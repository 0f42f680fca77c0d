package unnamed;

/**
 * Kind 0 shows the filter popup; flag picks its anchor. (The other kind, leaving search mode, is in
 * DrawerRunnableLib.)
 */
public final class DrawerRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DrawerRunnable(Object target, int kind, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    public final void run() {
        Object target = this.target;
        boolean flag = this.flag;

        switch (this.kind) {
            case 0: {
                AbstractAppListFragment fragment = (AbstractAppListFragment) target;
                PopupMenuController popup = fragment.filterPopup;
                if (popup != null) {
                    ActionBarController bar = fragment.actionBar;
                    // flag picks the anchor: the search field when true, otherwise the anchor
                    // view.
                    if (flag) {
                        popup.showAtView(bar.searchField);
                    } else {
                        popup.showAtView(bar.anchorView);
                    }
                }
                return;
            }
            // The other kind (leaving an older search mode) moved to DrawerRunnableLib.
        }
    }
}
