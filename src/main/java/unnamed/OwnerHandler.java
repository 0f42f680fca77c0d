package unnamed;

import android.widget.LinearLayout;

import com.tordatia.appmanager.gui.views.GroupedGridView;

/**
 * Tap on a sub-group card of the grouped list: while the cards are being selected it toggles the
 * card; otherwise it opens the sub-group's section and scrolls to it.
 */
public final class OwnerHandler implements ActionHandler {
    public final AbstractAppListFragment fragment;

    public OwnerHandler(AbstractAppListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handle(AppGroupItem item, CardItemAdapter adapter, ListItemView v) {
        AbstractAppListFragment fragment = this.fragment;
        if (fragment.actionBar.active && fragment.inSecondaryMode) {
            adapter.toggleSelection(item, v);
            fragment.updateSelectionBar();
            return true;
        }
        GroupedGridView view = fragment.groupedGridView;
        ListNode node = view.findGroupNode(item.second.groupId);
        if (node == null) {
            return false;
        }
        view.pendingGroup = node;
        if (!fragment.groupedAdapter.expandGroup(node)) {
            view.pendingGroup = null;
        }
        LinearLayout layout = view.findGroupLayout(node);
        if (layout != null) {
            view.scrollToGroup(layout);
        }
        return true;
    }
}
