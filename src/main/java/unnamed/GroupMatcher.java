package unnamed;

/**
 * Matches the items assigned to one group. Mode 0 is used on activities, mode 1 on packages;
 * both read the item's group ids, an activity that is its package's only one those of the package
 * (GroupManager.applyGroupsToPackage keeps them there).
 */
public final class GroupMatcher implements ActivityFilter {
    public final int groupId;
    public final int mode;

    public GroupMatcher(int groupId, int mode) {
        this.groupId = groupId;
        this.mode = mode;
    }

    @Override
    public final boolean matches(AppInfo appInfo) {
        for (int id : (this.mode == 0 ? appInfo.getUsageSource() : appInfo).groupIds.getIds()) {
            if (id == this.groupId) {
                return true;
            }
        }
        return false;
    }
}
