package unnamed;

/**
 * The group ids of a group link (AppGroupItem): the one group it is shown in, its parent group
 * `first`. A link row (GroupShortcutsTable) names exactly one parent, so saving can only keep or
 * drop it: without the parent's id the link is removed.
 */
public final class ItemGroupInfo extends GroupIdsBase {

    public ItemGroupInfo(AppGroupItem owner) {
        super(owner);
        ids[0] = owner.first.groupId;
    }

    @Override
    public void execute() {
        AppGroupItem link = (AppGroupItem) owner;
        if (!contains(link.first.groupId)) {
            GroupManager.getInstance().removeGroupLink(link);
        }
    }
}
