package unnamed;

/**
 * Group ids of a package or activity, stored in the group_id columns of its Packages or
 * Activities row.
 */
public final class GroupIds extends GroupIdsBase {

    public GroupIds(AppInfo owner) {
        super(owner);
    }

    @Override
    public void execute() {
        if (owner instanceof AppItem2) {
            ((DbTableSchema) AppPrefs.getInstance().packagesTable).savePackage((AppItem2) owner);
        } else {
            ((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity((ActivityEntry) owner);
        }
    }
}
