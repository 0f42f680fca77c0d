/*
 * Defines the GroupShortcutsTable schema, with rows linking a group_id to a parent_group_id and an
 * optional position. Both ids are added as primary key columns, parent first. During upgrade it
 * stores the old cursor's column indexes in static fields.
 */
package unnamed;

import android.database.Cursor;

public final class GroupShortcutsTable extends TableBuilder {

    public static final GroupShortcutsTable INSTANCE = new GroupShortcutsTable();
    /**
     * -1 until onUpgrade runs; getColumnIndex also returns -1 when the old table lacks the column.
     */
    public static int idColumn = -1;
    public static int parentIdColumn = -1;
    public static int positionColumn = -1;

    @Override
    public final void defineTable() {
        addColumn("group_id", "INTEGER NOT NULL");
        addColumn("parent_group_id", "INTEGER NOT NULL");
        addColumn("position", "INTEGER");
        addPrimaryKey("parent_group_id");
        addPrimaryKey("group_id");
    }

    @Override
    public final void onUpgrade(Cursor oldCursor) {
        idColumn = oldCursor.getColumnIndex("group_id");
        parentIdColumn = oldCursor.getColumnIndex("parent_group_id");
        positionColumn = oldCursor.getColumnIndex("position");
    }

    @Override
    public final String getTableName() {
        return "GroupShortcutsTable";
    }
}
