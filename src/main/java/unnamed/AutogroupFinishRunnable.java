package unnamed;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.widgets.WidgetGroupShortcut;
import com.tordatia.common.base.ContextHelper;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Main-thread end of a successful auto-grouping run (GroupManager.onEvent): lists learn of the
 * created groups and refresh the groups that got items and Unassigned, widgets reload, and a
 * background run for one new app tells the user where it went (pref_notify_assigned: 0 no, 1
 * notification, 2 toast).
 */
public final class AutogroupFinishRunnable implements Runnable {
    public final GroupManager manager;
    public final HashSet groupIds;
    public final HashSet createdGroupIds;
    public final boolean background;
    public final AppItem2 app;
    public final AutoGroupTask task;

    public AutogroupFinishRunnable(GroupManager manager, HashSet groupIds, HashSet createdGroupIds, boolean background,
                                   AppItem2 app, AutoGroupTask task) {
        this.manager = manager;
        this.groupIds = groupIds;
        this.createdGroupIds = createdGroupIds;
        this.background = background;
        this.app = app;
        this.task = task;
    }

    @Override
    public final void run() {
        if (!createdGroupIds.isEmpty()) {
            Iterator it = createdGroupIds.iterator();
            GroupAddedEvent event = new GroupAddedEvent((Integer) it.next());
            while (it.hasNext()) {
                event.groupIds.add((Integer) it.next());
            }
            ContextHelper.eventBus.post(event);
        }
        if (!groupIds.isEmpty()) {
            // the filed apps had no group: Unassigned (1) changed too, as a manual move tells it
            HashSet changed = new HashSet(groupIds);
            changed.add(1);
            AppManagerHelper.postPackageSet(changed);
            for (Object id : groupIds) {
                WidgetGroupShortcut.update((Integer) id);
            }
        }
        if (background && app != null && app.groupIds.hasGroups()) {
            int mode = ContextHelper.preferences.getInt(1, "pref_notify_assigned");
            if (mode == 1) {
                AppUiUtils2.showAssignedAppNotification(app, false);
            } else if (mode == 2) {
                AppGroup group = manager.getGroup(app.groupIds.getIds()[0]);
                ToastUtils.show(app.getLabel() + ": " + (group != null ? group.getTitle()
                        : ContextHelper.instance.application.getString(R.string.new_grouped_app)));
            }
        }
    }
}
