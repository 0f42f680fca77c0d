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

        if (fragment.state.active) {
            // The current selection is emptied first, so the toggle below acts on the tapped item
            // alone.
            fragment.groupedAdapter.getSelection().clear();
            adapter.toggleSelection(itemView, item);
        } else {
            fragment.inSecondaryMode = true;
            fragment.startSelection(true);
            adapter.toggleSelection(itemView, item);
            // The grid flag and the refresh come after the toggle, so the redraw already includes
            // the new selection.
            fragment.groupedGridView.selectionActive = true;
            fragment.groupedAdapter.refreshItems();
        }

        fragment.updateSelectionBar();

        // Returns false in both branches.
        return false;
    }
}
