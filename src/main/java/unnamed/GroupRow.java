package unnamed;

/**
 * A list row standing for a predefined group (linkItem) in the group list adapter.
 */
public final class GroupRow extends AppGroup {
    public LinkItem linkItem;

    public GroupRow(ActivityDatabase database, int groupId, String name, String iconPath, String shortcutIds, int parentId) {
        super(database, groupId, name, null, shortcutIds, parentId);
        this.iconPath = iconPath;
    }
}
