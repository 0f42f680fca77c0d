/*
 * Describes the Groups SQLite table. defineTable declares its columns in order through addColumn.
 * onUpgrade reads a cursor's column positions into static fields so rows can be read by index.
 * Those indices are shared by every instance and stay at their initial values until onUpgrade
 * runs.
 */
package unnamed;

import android.database.Cursor;

public final class GroupsTable extends TableBuilder {

    public static final String TABLE_NAME = "Groups";
    public static final String ID_KEY = "_id";
    public static final String GLOBAL_ID_KEY = "global_id";
    public static final String NAME_KEY = "name";
    public static final String NAME_ID_KEY = "name_id";
    /**
     * The position key is stored under the column name "idx", not "position".
     */
    public static final String POSITION_KEY = "idx";
    public static final String ICON_PATH_KEY = "icon_path";
    public static final String PARENT_KEY = "parent";
    public static final String LINK_KEY = "links";

    /**
     * Column positions from the last cursor passed to onUpgrade. Being static, they are
     * overwritten by any later call on any instance.
     */
    public static int idIndex;
    public static int globalIdIndex = -1;
    public static int positionIndex = -1;
    public static int iconPathIndex = -1;
    public static int nameIndex = -1;
    public static int nameIdIndex = -1;
    public static int parentIndex = -1;
    public static int linksIndex = -1;

    public static final GroupsTable INSTANCE = new GroupsTable();

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void onUpgrade(Cursor cursor) {
        // Cursor.getColumnIndex returns -1 for a column the cursor lacks, so a narrower query
        // leaves the matching index at -1.
        idIndex = cursor.getColumnIndex(ID_KEY);
        nameIndex = cursor.getColumnIndex(NAME_KEY);
        nameIdIndex = cursor.getColumnIndex(NAME_ID_KEY);
        globalIdIndex = cursor.getColumnIndex(GLOBAL_ID_KEY);
        positionIndex = cursor.getColumnIndex(POSITION_KEY);
        iconPathIndex = cursor.getColumnIndex(ICON_PATH_KEY);
        parentIndex = cursor.getColumnIndex(PARENT_KEY);
        linksIndex = cursor.getColumnIndex(LINK_KEY);
    }

    public GroupsTable() {
    }

    @Override
    public void defineTable() {
        // _id is assigned by SQLite, global_id must be unique across rows, and idx may not be
        // null, so every insert must supply a position.
        addColumn(ID_KEY, "INTEGER PRIMARY KEY AUTOINCREMENT");
        addColumn(GLOBAL_ID_KEY, "INTEGER unique");
        addColumn(NAME_KEY, "TEXT");
        addColumn(NAME_ID_KEY, "TEXT");
        addColumn(POSITION_KEY, "INTEGER NOT NULL");
        addColumn(ICON_PATH_KEY, "TEXT");
        addColumn(PARENT_KEY, "INTEGER");
        addColumn(LINK_KEY, "TEXT");
    }
}
