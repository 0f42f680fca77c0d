package unnamed;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Action 47 (groups): the group picker opens with the groups every item is in ticked and those
 * only some items are in left in the third state; OK gives the items the ticked groups and keeps
 * the third-state ones each item already had.
 */
public final class GroupMoveTask implements Refreshable2 {
    public GroupActionHandler handler;
    public AppItem3 item;
    public androidx.fragment.app.FragmentManager fragmentManager;
    public ItemListActions itemList;
    public List items;

    public final void start() {
        if (this.item != null) {
            this.items = new ArrayList();
            this.items.add(this.item);
        } else {
            this.items = new ArrayList(this.itemList.getSelectedItems());
        }
        ArrayList checked = null;
        ArrayList partial = new ArrayList();
        for (Object o : this.items) {
            ArrayList ids = (o instanceof AppInfo ? ((AppInfo) o).getUsageSource() : (AppItem3) o).groupIds.toList();
            if (checked == null) {
                checked = new ArrayList(ids);
            }
            for (Object id : ids) {
                if (!partial.contains(id)) {
                    partial.add(id);
                }
            }
            checked.retainAll(ids);
        }
        if (checked != null) {
            partial.removeAll(checked);
        }
        GroupPickerDialogFragment picker = GroupPickerDialogFragment.newInstance(checked, partial);
        picker.listener = this;
        picker.show(this.fragmentManager, "groups");
    }

    @Override
    public void onGroupsChosen(ArrayList groupIds, ArrayList extras) {
        GroupManager manager = GroupManager.getInstance();
        synchronized (manager) {
            manager.applyGroupsToItems(this.items, groupIds, extras);
        }
        ToastUtils.show(R.string.completed);
    }
}
