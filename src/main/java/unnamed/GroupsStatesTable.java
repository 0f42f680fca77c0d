/*
 * Schema definition of the GroupsStates table, reached through one shared INSTANCE.
 */
package unnamed;

import android.database.Cursor;

public final class GroupsStatesTable extends TableBuilder {
    public static final GroupsStatesTable INSTANCE = new GroupsStatesTable();

    @Override
    public final String getTableName() {
        return "GroupsStates";
    }

    @Override
    public final void onUpgrade(Cursor cursor) {
        cursor.getColumnIndex("owner_id");
        cursor.getColumnIndex("group_id");
        cursor.getColumnIndex("expanded");
        cursor.getColumnIndex("sort");
    }

    /**
     * Four INTEGER columns with a composite primary key on owner_id and group_id, so each owner
     * holds at most one state row per group.
     */
    @Override
    public final void defineTable() {
        addColumn("owner_id", "INTEGER");
        addColumn("group_id", "INTEGER");
        addColumn("expanded", "INTEGER");
        addColumn("sort", "INTEGER");
        addPrimaryKey("owner_id");
        addPrimaryKey("group_id");
    }
}
