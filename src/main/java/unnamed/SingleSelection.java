package unnamed;

import java.util.List;

/**
 * The one-item selection the context menu acts on (AbstractAppListFragment.showContextMenu):
 * secondary holds just primary, and that item counts as both the whole list and the selection.
 */
public final class SingleSelection implements ItemListActions {
    public Object primary;
    public List secondary;

    public int getSelectedCount() {
        return secondary.size();
    }

    public int getItemCount() {
        return secondary.size();
    }

    public boolean isAllSelected() {
        return true;
    }

    public void selectAll() {
    }

    public void clearSelection() {
        secondary.clear();
    }

    public List getSelectedItems() {
        return secondary;
    }

    public List getSelectedList() {
        return secondary;
    }

    public Object getFirstSelected() {
        return primary;
    }

    public Object getFirstItem() {
        return primary;
    }

    public List getAllItems() {
        return secondary;
    }
}
