/*
 * Handles an action on an app list item by changing selection state in the owning fragment and
 * then refreshing that fragment's selection bar.
 */
package unnamed;

/**
 * If selection is active, it toggles the item's selection. Otherwise, it starts
 * secondary mode before toggling.
 */
public final class NavigationActionHandler implements ActionHandler {

    public final AbstractAppListFragment fragment;

    public NavigationActionHandler(AbstractAppListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean handle(AppGroupItem item, CardItemAdapter adapter, ListItemView itemView) {

        // On the active path, the grouped adapter's selection is cleared before the item is
        // toggled in the adapter passed in.
        if (fragment.actionBar.active) {
            fragment.groupedAdapter.getHelper().clearSelection();
            adapter.toggleSelection(item, itemView);
        } else {
            fragment.inSecondaryMode = true;
            fragment.startSelection(true);
            adapter.toggleSelection(item, itemView);
            // Secondary selection on the grouped grid is turned on after the toggle, and
            // notifyAllViews then redraws every grouped view to show it.
            fragment.groupedGridView.secondarySelection = true;
            fragment.groupedAdapter.notifyAllViews();
        }

        fragment.updateSelectionBar();

        // Returns false whichever branch ran.
        return false;
    }
}
