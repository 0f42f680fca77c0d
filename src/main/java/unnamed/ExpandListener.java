package unnamed;

/**
 * Long press on an app of the grouped list: starts selection with that app (or, while selecting,
 * makes it the only selected one).
 */
public final class ExpandListener implements ActionPredicate {
    public final AbstractAppListFragment fragment;

    public ExpandListener(AbstractAppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean test(AppItem3 item, SortableListAdapter list, ListItemView v) {
        AbstractAppListFragment.onItemSelected(this.fragment, item, list, v);
        return true;
    }
}
