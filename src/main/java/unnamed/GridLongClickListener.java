/*
 * Long-press handler shared by several list and grid views. The `kind` value picks which view type
 * `payload` is cast to and what the press does. Item long presses either start and update a
 * selection or hand the item to a fragment. View long presses either start group and app actions
 * and drags in a grouped grid, or open a popup menu for a tabbed fragment. A `payload` that does
 * not match `kind` fails with a `ClassCastException` at the cast.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.views.GroupedGridView;

public final class GridLongClickListener implements View.OnLongClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Selects the branch in both callbacks. `onItemLongClick` checks only for 3, and `onLongClick`
     * checks only for 0.
     */
    public final int kind;
    public final Object payload;

    public GridLongClickListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    // kind 2: a long press in the flat list of an AbstractAppListFragment starts selection
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // kind 3: a long press in a BaseAppListFragment starts selection (if off) and toggles the row
        if (this.kind == 3) {
            BaseAppListFragment list = (BaseAppListFragment) this.payload;
            // Action mode is started only when it is not already active, so a second long press
            // adds to the current selection instead of restarting it.
            if (!list.actionBar.active) {
                list.startActionMode(false);
            }
            list.adapter.toggleSelectionAt(view, position);
            // Runs after the toggle so the action bar shows the new selection.
            list.updateActionBar();
            return true;
        }
        // Any kind other than 3 lands here and needs an `AbstractAppListFragment` payload.
        AbstractAppListFragment fragment = (AbstractAppListFragment) this.payload;
        AbstractAppListFragment.onItemSelected(fragment, (AppItem3) parent.getItemAtPosition(position), fragment.flatAdapter, (ListItemView) view);
        return true;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.kind) {
            case 0:
                // Kind 0 needs a `GridLayoutView` payload whose `decorator` wraps a
                // `GroupedGridView`.
                GridLayoutView gridLayoutView = (GridLayoutView) this.payload;
                DelegatingHandler delegatingHandler = gridLayoutView.decorator;
                // Without a decorator the press is not consumed. Returning false lets the view
                // fall back to its default handling.
                if (delegatingHandler == null) {
                    return false;
                }
                gridLayoutView.itemViews.indexOf(v);
                int viewId = gridLayoutView.getId();
                GroupedGridView groupedGridView = (GroupedGridView) delegatingHandler.target;
                // The grid with id `R.id.listView` holds group cards, and the views in it are
                // tagged with `AppGroupItem`. Any other grid holds apps tagged with `AppItem3`.
                if (viewId == R.id.listView) {
                    if (!groupedGridView.groupsLocked) {
                        AppGroupItem appGroupItem = (AppGroupItem) v.getTag();
                        ActionHandler actionHandler = groupedGridView.groupLongClickListener;
                        if (actionHandler != null) {
                            actionHandler.handle(appGroupItem, (CardItemAdapter) gridLayoutView.adapter, (ListItemView) v);
                        }
                        // A group drag starts only when the group manager's order is 1. It uses
                        // the group's `first` entry.
                        if (1 == GroupManager.getInstance().getGroupOrder()) {
                            AppGroupItem group = (AppGroupItem) v.getTag();
                            GroupedGridView.startItemDrag(groupedGridView, group.first, group, gridLayoutView, v);
                        }
                    }
                } else if (!groupedGridView.itemsLocked) {
                    AppItem3 app = (AppItem3) v.getTag();
                    ActionPredicate actionPredicate = groupedGridView.itemLongClickListener;
                    if (actionPredicate != null) {
                        actionPredicate.test(app, gridLayoutView.adapter, (ListItemView) v);
                    }
                    AppGroup appGroup = GroupedGridView.findGroup(groupedGridView, gridLayoutView.adapter);
                    // The app drag is limited to a collapsed group that is found for this adapter.
                    if (appGroup != null && !appGroup.expanded) {
                        // The group's own sort mode for the current column count takes priority.
                        // `SortMode.None` defers to the controller's mode. For example, None in a
                        // group and Manual on the controller still allows the drag.
                        SortMode sortMode = appGroup.getSortModeFor(groupedGridView.groupController.getColumnCount());
                        if (SortMode.None == sortMode) {
                            sortMode = groupedGridView.groupController.sortMode;
                        }
                        if (SortMode.Manual == sortMode) {
                            GroupedGridView.startItemDrag(groupedGridView, appGroup, app, gridLayoutView, v);
                            return true;
                        }
                    }
                }
                // The press is consumed even when groups or items are locked, or no drag started.
                return true;
            default:
                // Every kind except 0 treats the payload as an `AppMenuItemFragment`.
                AppMenuItemFragment fragment = (AppMenuItemFragment) this.payload;
                TabList tabList = fragment.tabList;
                if (tabList != null) {
                    // The fragment's selected tab is copied into the list before the menu opens,
                    // so the menu starts on the current tab.
                    tabList.selectedIndex = fragment.selectedTab;
                    new PopupMenuController(fragment.anchor.getContext(), tabList, fragment).openMenu(false);
                }
                return true;
        }
    }
}
