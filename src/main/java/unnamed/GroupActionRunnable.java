package unnamed;

import com.tordatia.common.base.ContextHelper;

import java.util.Collections;

/**
 * Posted by GroupMenuBuilder.accept2: moves the builder's target group under group (move), or adds
 * the builder's single app (when one was handed over) or its selected items to group.
 */
public final class GroupActionRunnable implements Runnable {
    public final GroupMenuBuilder builder;
    public final boolean move;
    public final AppGroup group;

    public GroupActionRunnable(GroupMenuBuilder builder, boolean move, AppGroup group) {
        this.builder = builder;
        this.move = move;
        this.group = group;
    }

    @Override
    public void run() {
        GroupManager manager = GroupManager.getInstance();
        if (move) {
            AppGroup t = (AppGroup) builder.target;
            synchronized (manager) {
                if (manager.updateGroupRow(t.groupId, t.labelResName, t.name, t.getIconPath(), group.groupId, null, t.joinShortcutIds())) {
                    if (!t.isRoot()) {
                        t.getParentGroup().removeChild(t);
                    }
                    t.parentId = group.groupId;
                    group.addChild(t);
                }
            }
            ContextHelper.eventBus.post(new GroupIdEvent(group.groupId));
        } else {
            manager.applyGroupToItems(group.groupId, builder.config != null ? Collections.singletonList(builder.config)
                    : ((ItemListActions) builder.prefs).getSelectedItems());
        }
    }
}
