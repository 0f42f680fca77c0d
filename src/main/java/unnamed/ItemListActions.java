package unnamed;

import java.util.List;

/**
 * Selection and content of an app list, flat (CheckableListAdapter), grouped
 * (GroupedListController) or the group selection (DelegatingHandler).
 */
public interface ItemListActions {
    int getSelectedCount();

    int getItemCount();

    boolean isAllSelected();

    void selectAll();

    void clearSelection();

    List getSelectedItems();

    List getSelectedList();

    Object getFirstSelected();

    // any item of the list; callers test its type to learn what the list holds
    Object getFirstItem();

    List getAllItems();
}
