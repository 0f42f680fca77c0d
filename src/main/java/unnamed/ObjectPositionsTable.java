/*
 * Defines a table holding a position for each object, keyed by type, group and key. It also caches
 * two column indexes from a cursor into static fields, which all users of the singleton share.
 */
package unnamed;

import android.database.Cursor;

public final class ObjectPositionsTable extends TableBuilder {

    public static final ObjectPositionsTable INSTANCE = new ObjectPositionsTable();

    /**
     * These stay -1 until onUpgrade has run against a cursor.
     */
    public static int objectKeyColumn = -1;
    public static int positionColumn = -1;

    @Override
    public final String getTableName() {
        return "ObjectPositionsTable";
    }

    @Override
    public final void onUpgrade(Cursor c) {
        c.getColumnIndex("object_type");
        objectKeyColumn = c.getColumnIndex("object_key");
        c.getColumnIndex("group_id");
        positionColumn = c.getColumnIndex("position");
    }

    @Override
    public final void defineTable() {
        addColumn("object_type", "INTEGER NOT NULL");
        addColumn("group_id", "INTEGER NOT NULL");
        addColumn("object_key", "TEXT NOT NULL");
        addColumn("position", "INTEGER NOT NULL");
        // The primary key has three columns and leaves out position, so each (type, group, key)
        // row holds exactly one position.
        addPrimaryKey("object_type");
        addPrimaryKey("group_id");
        addPrimaryKey("object_key");
    }
}
