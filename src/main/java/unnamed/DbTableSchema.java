/*
 * Defines the layout of five SQLite tables (activities, activity launches, package launches,
 * packages, and an object-attribute table used for any other type number) and moves activity and
 * package entries between objects and rows. The constructor runs defineTable for the chosen type,
 * which registers columns, indexes and primary keys with the base builder. onUpgrade takes a
 * cursor over a table and stores its column positions in static fields. readActivity and
 * readPackage then use those positions, so onUpgrade must have run for that table first. The save
 * methods try an update, insert when no row matched, and record the new row id. All access goes
 * through the shared database held by AppPrefs.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Defines one of the tables in the SQLite database.
 */
public final class DbTableSchema extends TableBuilder {
    /**
     * Table type numbers accepted by the constructor; getTableName, onUpgrade and defineTable send
     * any other value to the ObjectAttributes table.
     */
    public static final int TABLE_ACTIVITIES = 0;
    public static final int TABLE_ACTIVITY_LAUNCHES = 1;
    public static final int TABLE_PACKAGE_LAUNCHES = 2;
    public static final int TABLE_PACKAGES = 3;

    // Columns in package table
    public static int packageIdColumn = -1;
    /**
     * Column positions in the Packages table, together with packageIdColumn above. They hold -1
     * until onUpgrade runs for TABLE_PACKAGES. They are static, so the most recent cursor passed
     * in sets them for every instance and every reader.
     */
    public static int packageNameColumn = -1;
    public static int versionColumn = -1;
    public static int lastUpdateColumn = -1;
    public static int labelColumn = -1;
    public static int labelLangColumn = -1;
    public static int hiddenColumn = -1;
    public static int excludeMuColumn = -1;
    public static int sizeColumn = -1;
    public static int sizeTimeColumn = -1;
    public static int flagsColumn = -1;
    public static int customLabelColumn = -1;
    public static int customIconColumn = -1;
    public static int favoriteColumn = -1;
    public static int launchCountColumn = -1;
    public static int foregroundTimeColumn = -1;
    public static int lastUsageTimeColumn = -1;
    public static int groupIdColumn = -1;
    public static int groupId1Column = -1;
    public static int groupId2Column = -1;
    public static int groupId3Column = -1;
    public static int groupId4Column = -1;
    // Columns in object table
    public static int objectTypeColumn = -1;
    /**
     * Column positions in the ObjectAttributes table, along with objectTypeColumn above. onUpgrade
     * fills them for any table type other than 0 to 3.
     */
    public static int objectKeyColumn = -1;
    public static int objectNameColumn = -1;
    public static int objectValueColumn = -1;
    // Columns in activity table
    public static int idColumn = -1;
    /**
     * Column positions in the Activities table, along with idColumn above. readActivity reads
     * through them, so they must come from onUpgrade on a TABLE_ACTIVITIES instance before any
     * activity row is read.
     */
    public static int nameColumn = -1;
    public static int pnameColumn = -1;
    public static int labelColumnAct = -1;
    public static int hiddenColumnAct = -1;
    public static int excludeMuColumnAct = -1;
    public static int customLabelColumnAct = -1;
    public static int customIconColumnAct = -1;
    public static int favoriteColumnAct = -1;
    public static int launchCountColumnAct = -1;
    public static int lastUsageTimeColumnAct = -1;
    public static int isShortcutColumn = -1;
    public static int intentColumn = -1;
    public static int iconColumn = -1;
    public static int iconResNameColumn = -1;
    public static int groupIdColumnAct = -1;
    public static int groupId1ColumnAct = -1;
    public static int groupId2ColumnAct = -1;
    public static int groupId3ColumnAct = -1;
    public static int groupId4ColumnAct = -1;
    /**
     * Selects which table this instance describes. It is assigned once, in the constructor.
     */
    public final int tableType;

    public DbTableSchema(int type) {
        tableType = type;
        // TableBuilder's constructor ran defineTable before tableType was set: define this type's table
        columns.clear();
        indexStatements.clear();
        primaryKeys.clear();
        defineTable();
    }

    /**
     * Inserts a Packages row with the name plus only the optional values that are given. A null
     * Boolean or String leaves its column unset, and groupIds must not be null because its length
     * is read. Since name is declared unique, inserting a name already present fails and this
     * returns false.
     */
    public static boolean insertPackageRecord(String packageName, int[] groupIds, Boolean hidden, Boolean excludeMu, String customLabel, String customIcon, Boolean favorite) {
        SQLiteDatabase db = (SQLiteDatabase) AppPrefs.getInstance().database;
        ContentValues values = new ContentValues();
        values.put("name", packageName);
        if (hidden != null) {
            values.put("hidden", hidden);
        }
        if (excludeMu != null) {
            values.put("exclude_mu", excludeMu);
        }
        if (customLabel != null) {
            values.put("custom_label", customLabel);
        }
        if (customIcon != null) {
            values.put("custom_icon", customIcon);
        }
        if (favorite != null) {
            values.put("favorite", favorite);
        }
        // Each group slot is written only when the array reaches it and the id is positive. For
        // example, {3, 0, 7} sets group_id=3 and group_id_2=7 and leaves group_id_1 unset.
        if (groupIds.length > 0 && groupIds[0] > 0) {
            values.put("group_id", groupIds[0]);
        }
        if (groupIds.length > 1 && groupIds[1] > 0) {
            values.put("group_id_1", groupIds[1]);
        }
        if (groupIds.length > 2 && groupIds[2] > 0) {
            values.put("group_id_2", groupIds[2]);
        }
        if (groupIds.length > 3 && groupIds[3] > 0) {
            values.put("group_id_3", groupIds[3]);
        }
        if (groupIds.length > 4 && groupIds[4] > 0) {
            values.put("group_id_4", groupIds[4]);
        }
        // SQLiteDatabase.insert returns the new row id, or -1 on failure such as a constraint
        // conflict, so any value above -1 means the row was created.
        return db.insert("Packages", null, values) > -1;
    }

    /**
     * Maps the table type to the SQL table name; any unlisted type falls back to ObjectAttributes.
     */
    @Override
    public final String getTableName() {
        switch (tableType) {
            case TABLE_ACTIVITIES:
                return "Activities";
            case TABLE_ACTIVITY_LAUNCHES:
                return "ActivityLaunches";
            case TABLE_PACKAGE_LAUNCHES:
                return "PackageLaunches";
            case TABLE_PACKAGES:
                return "Packages";
            default:
                return "ObjectAttributes";
        }
    }

    /**
     * Records where each column sits in cursor c; getColumnIndex gives -1 for a column the cursor
     * lacks. The default label comes first in the switch, but matching is by value, so it still
     * handles only types other than 0 to 3.
     */
    @Override
    public final void onUpgrade(Cursor c) {
        switch (tableType) {
            default:
                objectTypeColumn = c.getColumnIndex("object_type");
                objectKeyColumn = c.getColumnIndex("object_key");
                objectNameColumn = c.getColumnIndex("name");
                objectValueColumn = c.getColumnIndex("value");
                break;
            case TABLE_ACTIVITIES:
                idColumn = c.getColumnIndex("_id");
                nameColumn = c.getColumnIndex("name");
                pnameColumn = c.getColumnIndex("pname");
                labelColumnAct = c.getColumnIndex("label");
                hiddenColumnAct = c.getColumnIndex("hidden");
                excludeMuColumnAct = c.getColumnIndex("exclude_mu");
                customLabelColumnAct = c.getColumnIndex("custom_label");
                customIconColumnAct = c.getColumnIndex("custom_icon");
                favoriteColumnAct = c.getColumnIndex("favorite");
                launchCountColumnAct = c.getColumnIndex("launch_count");
                lastUsageTimeColumnAct = c.getColumnIndex("last_usage_time");
                isShortcutColumn = c.getColumnIndex("is_shortcut");
                iconColumn = c.getColumnIndex("icon");
                iconResNameColumn = c.getColumnIndex("icon_res_name");
                intentColumn = c.getColumnIndex("intent");
                groupIdColumnAct = c.getColumnIndex("group_id");
                groupId1ColumnAct = c.getColumnIndex("group_id_1");
                groupId2ColumnAct = c.getColumnIndex("group_id_2");
                groupId3ColumnAct = c.getColumnIndex("group_id_3");
                groupId4ColumnAct = c.getColumnIndex("group_id_4");
                break;
            case TABLE_ACTIVITY_LAUNCHES:
                // The indexes for the two launch tables are looked up but not stored, so no static
                // field changes for these types.
                c.getColumnIndex("package_name");
                c.getColumnIndex("activity_name");
                c.getColumnIndex("intent");
                c.getColumnIndex("date_time");
                break;
            case TABLE_PACKAGE_LAUNCHES:
                c.getColumnIndex("package_name");
                c.getColumnIndex("date_time");
                break;
            case TABLE_PACKAGES:
                packageIdColumn = c.getColumnIndex("_id");
                packageNameColumn = c.getColumnIndex("name");
                versionColumn = c.getColumnIndex("version");
                lastUpdateColumn = c.getColumnIndex("last_update");
                labelColumn = c.getColumnIndex("label");
                labelLangColumn = c.getColumnIndex("label_lang");
                hiddenColumn = c.getColumnIndex("hidden");
                excludeMuColumn = c.getColumnIndex("exclude_mu");
                sizeColumn = c.getColumnIndex("size");
                sizeTimeColumn = c.getColumnIndex("size_time");
                flagsColumn = c.getColumnIndex("flags");
                customLabelColumn = c.getColumnIndex("custom_label");
                customIconColumn = c.getColumnIndex("custom_icon");
                favoriteColumn = c.getColumnIndex("favorite");
                launchCountColumn = c.getColumnIndex("launch_count");
                foregroundTimeColumn = c.getColumnIndex("foreground_time");
                lastUsageTimeColumn = c.getColumnIndex("last_usage_time");
                groupIdColumn = c.getColumnIndex("group_id");
                groupId1Column = c.getColumnIndex("group_id_1");
                groupId2Column = c.getColumnIndex("group_id_2");
                groupId3Column = c.getColumnIndex("group_id_3");
                groupId4Column = c.getColumnIndex("group_id_4");
                break;
        }
    }

    /**
     * Registers this type's columns, indexes and primary keys through the base builder's
     * addColumn, addIndex, addIndexOnColumns and addPrimaryKey.
     */
    @Override
    public final void defineTable() {
        switch (tableType) {
            default:
                addColumn("object_type", "INTEGER NOT NULL");
                addColumn("object_key", "TEXT NOT NULL");
                addColumn("name", "TEXT NOT NULL");
                addColumn("value", "TEXT");
                // The three calls make a composite key, so a row is unique per (object_type,
                // object_key, name) and not per column.
                addPrimaryKey("object_type");
                addPrimaryKey("object_key");
                addPrimaryKey("name");
                break;
            case TABLE_ACTIVITIES:
                // This autoincrement _id is the row id that saveActivity matches on once it is
                // known, and that readActivity copies into the entry.
                addColumn("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
                addColumn("name", "TEXT NOT NULL");
                addColumn("pname", "TEXT NOT NULL");
                addColumn("label", "TEXT");
                addColumn("custom_label", "TEXT");
                addColumn("custom_icon", "TEXT");
                addColumn("favorite", "INTEGER");
                addColumn("hidden", "INTEGER");
                addColumn("exclude_mu", "INTEGER");
                addColumn("launch_count", "INTEGER");
                addColumn("last_usage_time", "INTEGER");
                addColumn("is_shortcut", "INTEGER");
                addColumn("icon", "TEXT");
                addColumn("icon_res_name", "TEXT");
                addColumn("intent", "TEXT");
                // These indexes back the pname and name lookup that saveActivity uses when an
                // entry has no row id yet.
                addIndex("name", "name");
                addIndex("pname", "pname");
                // Group id
                addColumn("group_id", "INTEGER");
                addColumn("group_id_1", "INTEGER");
                addColumn("group_id_2", "INTEGER");
                addColumn("group_id_3", "INTEGER");
                addColumn("group_id_4", "INTEGER");
                addIndex("group_id", "group_id");
                addIndex("group_id_1", "group_id_1");
                addIndex("group_id_2", "group_id_2");
                addIndex("group_id_3", "group_id_3");
                addIndex("group_id_4", "group_id_4");
                break;
            case TABLE_ACTIVITY_LAUNCHES:
                addColumn("package_name", "TEXT NOT NULL");
                addColumn("activity_name", "TEXT NOT NULL");
                addColumn("intent", "TEXT");
                addColumn("date_time", "INTEGER NOT NULL");
                // A composite index named "all" over package, activity and time. The separate
                // date_time index below serves queries by time alone.
                addIndexOnColumns("all", new String[]{"package_name", "activity_name", "date_time"});
                addIndex("date_time", "date_time");
                break;
            case TABLE_PACKAGE_LAUNCHES:
                addColumn("package_name", "TEXT NOT NULL");
                addColumn("date_time", "INTEGER NOT NULL");
                addIndexOnColumns("all", new String[]{"package_name", "date_time"});
                addIndex("date_time", "date_time");
                break;
            case TABLE_PACKAGES:
                addColumn("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
                // The unique name is the key that savePackage and findPackageByName match on, and
                // duplicate inserts are refused.
                addColumn("name", "TEXT NOT NULL unique");
                addColumn("version", "INTEGER");
                addColumn("last_update", "INTEGER");
                addColumn("label", "TEXT");
                addColumn("custom_label", "TEXT");
                addColumn("custom_icon", "TEXT");
                addColumn("favorite", "INTEGER");
                // toPackageValues and readPackage store the package's installSource in this
                // label_lang column.
                addColumn("label_lang", "TEXT");
                addColumn("hidden", "INTEGER");
                addColumn("exclude_mu", "INTEGER");
                addColumn("size", "INTEGER");
                addColumn("size_time", "INTEGER");
                addColumn("flags", "INTEGER");
                addColumn("launch_count", "INTEGER");
                addColumn("foreground_time", "INTEGER");
                addColumn("last_usage_time", "INTEGER");
                addIndex("name", "name");
                // Group id
                addColumn("group_id", "INTEGER");
                addColumn("group_id_1", "INTEGER");
                addColumn("group_id_2", "INTEGER");
                addColumn("group_id_3", "INTEGER");
                addColumn("group_id_4", "INTEGER");
                addIndex("group_id", "group_id");
                addIndex("group_id_1", "group_id_1");
                addIndex("group_id_2", "group_id_2");
                addIndex("group_id_3", "group_id_3");
                addIndex("group_id_4", "group_id_4");
                break;
        }
    }

    /**
     * Builds the values for an update or insert of an activity row, leaving out name and pname,
     * which saveActivity adds only when inserting. Empty values such as false flags, a count of
     * zero and a zero time are stored as NULL rather than 0. readActivity turns these back into
     * false or leaves the entry's defaults, so a round trip keeps them.
     */
    public ContentValues toActivityValues(ActivityEntry activity) {
        ContentValues values = new ContentValues();
        String label = activity.label;

        if (label != null) {
            values.put("label", label);
        } else {
            values.putNull("label");
        }

        String customLabel = activity.customLabel;
        if (customLabel != null) {
            values.put("custom_label", customLabel);
        } else {
            values.putNull("custom_label");
        }

        String customIcon = activity.customIcon;
        if (customIcon != null) {
            values.put("custom_icon", customIcon);
        } else {
            values.putNull("custom_icon");
        }

        int launchCount = activity.launchCount;
        // Counts of zero or below become NULL; readActivity skips NULL, so the entry keeps its own
        // starting count.
        if (launchCount > 0) {
            values.put("launch_count", launchCount);
        } else {
            values.putNull("launch_count");
        }

        if (activity.hidden) {
            values.put("hidden", 1);
        } else {
            values.putNull("hidden");
        }

        if (activity.excludeMu) {
            values.put("exclude_mu", 1);
        } else {
            values.putNull("exclude_mu");
        }

        if (activity.favorite) {
            values.put("favorite", 1);
        } else {
            values.putNull("favorite");
        }

        long lastUsageTime = activity.lastUsageTime;
        // A last usage time of 0 is stored as NULL and is skipped on read in the same way.
        if (0 == lastUsageTime) {
            values.putNull("last_usage_time");
        } else {
            values.put("last_usage_time", lastUsageTime);
        }

        // Shortcut columns are written only for shortcuts. For a plain activity these keys are
        // absent, so an update leaves whatever those columns held.
        if (activity instanceof ActivityShortcut) {
            ActivityShortcut shortcut = (ActivityShortcut) activity;
            values.put("is_shortcut", 1);
            values.put("icon_res_name", shortcut.iconResName);
            values.put("icon", shortcut.icon);
            values.put("intent", shortcut.intent);
        }
        // When hasGroups reports groups, all five slots are written from ids[0] to ids[4], so the
        // array must have at least five entries. Otherwise all five columns are cleared to NULL.
        GroupIdsBase groupIds = activity.groupIds;
        boolean assigned = groupIds.hasGroups();
        int[] ids = groupIds.ids;
        if (assigned) {
            values.put("group_id", ids[0]);
            values.put("group_id_1", ids[1]);
            values.put("group_id_2", ids[2]);
            values.put("group_id_3", ids[3]);
            values.put("group_id_4", ids[4]);
        } else {
            values.putNull("group_id");
            values.putNull("group_id_1");
            values.putNull("group_id_2");
            values.putNull("group_id_3");
            values.putNull("group_id_4");
        }
        return values;
    }

    /**
     * Returns every shortcut row as an entry, ordered by name, and closes the cursor in any case.
     * It returns null, not an empty list, when the cursor is null or no shortcut exists. The
     * activity column positions must already be set.
     */
    public ArrayList loadShortcuts() {
        SQLiteDatabase db = (SQLiteDatabase) AppPrefs.getInstance().database;
        Cursor cursor = db.query("Activities", null, "is_shortcut=1", null, null, null, "name");
        ArrayList shortcuts = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    shortcuts = new ArrayList();
                    do {
                        shortcuts.add(readActivity(cursor));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return shortcuts;
    }

    /**
     * Builds update or insert values for a package row without the name, which savePackage adds
     * only for inserts. version, last_update and flags are always written. size and size_time are
     * never written here, so an update keeps their stored values.
     */
    public ContentValues toPackageValues(AppItem2 pkg) {
        ContentValues values = new ContentValues();
        String label = pkg.label;
        if (label != null) {
            values.put("label", label);
        } else {
            values.putNull("label");
        }

        String installSource = pkg.installSource;
        if (installSource != null) {
            values.put("label_lang", installSource);
        } else {
            values.putNull("label_lang");
        }

        values.put("version", pkg.versionCode);
        values.put("last_update", pkg.lastUpdateTime);
        values.put("flags", pkg.flags);

        String customLabel = pkg.customLabel;
        if (customLabel != null) {
            values.put("custom_label", customLabel);
        } else {
            values.putNull("custom_label");
        }

        String customIcon = pkg.customIcon;
        if (customIcon != null) {
            values.put("custom_icon", customIcon);
        } else {
            values.putNull("custom_icon");
        }

        int launchCount = pkg.launchCount;
        if (launchCount > 0) {
            values.put("launch_count", launchCount);
        } else {
            values.putNull("launch_count");
        }

        long foregroundTime = pkg.foregroundTime;
        // A foreground time of zero or below becomes NULL, and readPackage then keeps the item's
        // own value.
        if (foregroundTime > 0) {
            values.put("foreground_time", foregroundTime);
        } else {
            values.putNull("foreground_time");
        }

        if (pkg.hidden) {
            values.put("hidden", 1);
        } else {
            values.putNull("hidden");
        }

        if (pkg.excludeMu) {
            values.put("exclude_mu", 1);
        } else {
            values.putNull("exclude_mu");
        }

        if (pkg.favorite) {
            values.put("favorite", 1);
        } else {
            values.putNull("favorite");
        }

        long lastUsageTime = pkg.lastUsageTime;
        if (0 == lastUsageTime) {
            values.putNull("last_usage_time");
        } else {
            values.put("last_usage_time", lastUsageTime);
        }
        GroupIdsBase groupIds = pkg.groupIds;
        boolean assigned = groupIds.hasGroups();
        int[] ids = groupIds.ids;
        if (assigned) {
            values.put("group_id", ids[0]);
            values.put("group_id_1", ids[1]);
            values.put("group_id_2", ids[2]);
            values.put("group_id_3", ids[3]);
            values.put("group_id_4", ids[4]);
        } else {
            values.putNull("group_id");
            values.putNull("group_id_1");
            values.putNull("group_id_2");
            values.putNull("group_id_3");
            values.putNull("group_id_4");
        }
        return values;
    }

    /**
     * Turns the cursor's current row into an entry, using the static activity column positions.
     * The caller positions and closes the cursor.
     */
    public ActivityEntry readActivity(Cursor c) {
        String name = c.getString(nameColumn);
        String packageName = c.getString(pnameColumn);

        ActivityEntry activity;

        // A NULL is_shortcut marks a plain launcher activity. Any non-null value makes a shortcut,
        // whose intent and icon columns are then read. In both cases GroupIds is created after
        // packageName and name are set.
        if (c.isNull(isShortcutColumn)) {
            activity = new LauncherActivityEntry();
            activity.packageName = packageName;
            activity.name = name;
            activity.groupIds = new GroupIds(activity);
        } else {
            String intentUri = c.getString(intentColumn);
            ActivityShortcut shortcut = new ActivityShortcut();
            activity = shortcut;
            activity.packageName = packageName;
            activity.name = name;
            shortcut.intent = intentUri;
            activity.groupIds = new GroupIds(activity);
            shortcut.iconResName = c.getString(iconResNameColumn);
            shortcut.icon = c.getString(iconColumn);
        }

        activity.id = c.getInt(idColumn);
        activity.label = c.getString(labelColumnAct);
        activity.customLabel = c.getString(customLabelColumnAct);
        activity.customIcon = c.getString(customIconColumnAct);
        // Each flag is true only when the column holds exactly 1. toActivityValues writes 1 or
        // NULL, so NULL reads back as false.
        activity.favorite = 1 == c.getInt(favoriteColumnAct);
        activity.hidden = 1 == c.getInt(hiddenColumnAct);
        activity.excludeMu = 1 == c.getInt(excludeMuColumnAct);

        // NULL columns are skipped here, so the entry keeps the value it was built with.
        if (!c.isNull(launchCountColumnAct)) {
            activity.launchCount = c.getInt(launchCountColumnAct);
        }

        if (!c.isNull(lastUsageTimeColumnAct)) {
            activity.lastUsageTime = c.getLong(lastUsageTimeColumnAct);
        }

        GroupIdsBase groupIds = activity.groupIds;
        // All five group slots are passed to addGroupId in column order, empty slots included.
        groupIds.addGroupId(c.getInt(groupIdColumnAct));
        groupIds.addGroupId(c.getInt(groupId1ColumnAct));
        groupIds.addGroupId(c.getInt(groupId2ColumnAct));
        groupIds.addGroupId(c.getInt(groupId3ColumnAct));
        groupIds.addGroupId(c.getInt(groupId4ColumnAct));
        return activity;
    }

    /**
     * Fills an existing package item in place from the cursor's current row, using the static
     * Packages column positions. The name is not read here, since callers create the item from it
     * first. size and size_time are read without a NULL check.
     */
    public void readPackage(AppItem2 app, Cursor c) {
        app.id = c.getInt(packageIdColumn);
        app.versionCode = c.getInt(versionColumn);
        app.lastUpdateTime = c.getLong(lastUpdateColumn);
        app.label = c.getString(labelColumn);
        app.customLabel = c.getString(customLabelColumn);
        app.customIcon = c.getString(customIconColumn);
        app.favorite = 1 == c.getInt(favoriteColumn);
        // The label_lang column carries installSource, the same pairing as in toPackageValues.
        app.installSource = c.getString(labelLangColumn);
        app.cachedSize = c.getLong(sizeColumn);
        app.sizeTime = c.getLong(sizeTimeColumn);
        app.hidden = 1 == c.getInt(hiddenColumn);
        app.excludeMu = 1 == c.getInt(excludeMuColumn);
        app.flags = c.getInt(flagsColumn);

        if (!c.isNull(launchCountColumn)) {
            app.launchCount = c.getInt(launchCountColumn);
        }

        if (!c.isNull(foregroundTimeColumn)) {
            app.foregroundTime = c.getLong(foregroundTimeColumn);
        }

        if (!c.isNull(lastUsageTimeColumn)) {
            app.lastUsageTime = c.getLong(lastUsageTimeColumn);
        }

        GroupIdsBase groupIds = app.groupIds;
        groupIds.addGroupId(c.getInt(groupIdColumn));
        groupIds.addGroupId(c.getInt(groupId1Column));
        groupIds.addGroupId(c.getInt(groupId2Column));
        groupIds.addGroupId(c.getInt(groupId3Column));
        groupIds.addGroupId(c.getInt(groupId4Column));
    }

    /**
     * Stores or removes one activity row. An enabled entry is updated, or inserted when no row
     * matches, and its id is filled in. A disabled entry has its matching row deleted, and the
     * result is whether any row went. The package name comes from the owning AppInfo when there is
     * one, else from the entry.
     */
    public boolean saveActivity(ActivityEntry activity) {
        SQLiteDatabase db = (SQLiteDatabase) AppPrefs.getInstance().database;
        String where;
        String[] args;

        AppInfo item = activity.owner;
        String appName = item != null ? item.packageName : activity.packageName;

        // Match by row id when known, else by package, name and shortcut intent
        if (-1 == activity.id) {
            if (activity instanceof ActivityShortcut) {
                // Shortcuts also match on their intent, so two shortcuts with the same package and
                // name stay separate rows.
                args = new String[]{appName, activity.name, ((ActivityShortcut) activity).intent};
                where = "pname = ? AND name = ? AND is_shortcut=1 AND intent=?";
            } else {
                // Requiring is_shortcut IS NULL keeps a plain activity from matching a shortcut
                // row with the same name.
                args = new String[]{appName, activity.name};
                where = "pname = ? AND name = ? AND is_shortcut IS NULL";
            }
        } else {
            // No bind arguments are needed, because the numeric id is written into the where text
            // itself.
            args = null;
            where = "_id=" + activity.id;
        }

        if (activity.isEnabled()) {
            ContentValues values = toActivityValues(activity);
            // update returns the number of rows changed; 0 means no row matched the where clause.
            long hasFound = db.update("Activities", values, where, args);

            if (hasFound <= 0) {
                // The values are rebuilt and gain name and pname, which the update set
                // deliberately leaves out.
                values = toActivityValues(activity);
                values.put("name", activity.name);
                values.put("pname", appName);
                long insertedId = db.insert("Activities", null, values);
                if (insertedId > -1) {
                    // Update the activity info with ids
                    activity.id = insertedId;
                    return true;
                }
                return false;
            } else if (1 == hasFound && -1 == activity.id) {
                // Look up the id of the updated row
                final String[] columns = {"_id"};
                // This runs only when exactly one row was updated by name and no id was known yet.
                // If several rows matched, or the lookup finds nothing, the id stays -1 and the
                // method still returns true.
                Cursor c = db.query("Activities", columns, where, args, null, null, null);
                if (c != null) {
                    try {
                        if (c.moveToFirst()) {
                            activity.id = c.getInt(0);
                        }
                    } finally {
                        c.close();
                    }
                }
            }
        } else {
            // Not enabled? dispose
            int count = db.delete("Activities", where, args);
            return count > 0;
        }
        return true;
    }

    /**
     * Updates the package row with the same name, or inserts one when nothing matched, then stores
     * the new row id in pkg.id. A failed insert leaves pkg.id unchanged, and nothing reports it.
     */
    public void savePackage(AppItem2 pkg) {
        SQLiteDatabase db = (SQLiteDatabase) AppPrefs.getInstance().database;
        ContentValues values;

        String where = "name = ?";
        String[] whereArgs = {pkg.packageName};
        values = toPackageValues(pkg);
        int result = db.update("Packages", values, where, whereArgs);

        if (result <= 0) {
            values = toPackageValues(pkg);
            values.put("name", pkg.packageName);
            long insertedId = db.insert("Packages", null, values);
            if (insertedId > -1) {
                // Update the application item with ids
                pkg.id = insertedId;
            }
        }
    }

    /**
     * Appends one launch-history row. The intent is stored only for shortcuts, which matches how
     * saveActivity tells same-named shortcuts apart. The insert result is not checked, and the
     * activity's own last_usage_time is not touched here.
     */
    public static void insertActivityLaunch(AppItem2 app, ActivityEntry activity, long timeMillis) {
        ContentValues values = new ContentValues();
        values.put("package_name", app.packageName);
        values.put("activity_name", activity.name);
        if (activity instanceof ActivityShortcut) {
            ActivityShortcut shortcut = (ActivityShortcut) activity;
            values.put("intent", shortcut.intent);
        }
        values.put("date_time", timeMillis);
        SQLiteDatabase db = (SQLiteDatabase) AppPrefs.getInstance().database;
        db.insert("ActivityLaunches", null, values);
    }

    /**
     * Makes two separate writes. First it adds a PackageLaunches history row; then it sets
     * last_usage_time on the package row picked by packageId, which AppDbDialogUtils receives as a
     * decimal string.
     */
    public static void insertPackageLaunch(long packageId, long timeMillis, String packageName) {
        ContentValues values;

        values = new ContentValues();
        values.put("package_name", packageName);
        values.put("date_time", timeMillis);
        ((SQLiteDatabase) AppPrefs.getInstance().database).insert("PackageLaunches", null, values);

        values = new ContentValues();
        values.put("last_usage_time", timeMillis);
        AppDbDialogUtils.updatePackageValues((SQLiteDatabase) AppPrefs.getInstance().database, Long.toString(packageId), values);
    }

    /**
     * Returns the one package row with this name, or null when there is none; the unique name
     * allows at most one. The item comes from the shared item factory and is filled by
     * readPackage. When GroupManager reports missing items, the item is saved back through the
     * shared packagesTable instance.
     */
    public AppItem2 findPackageByName(String name) {
        final SQLiteDatabase db = (SQLiteDatabase) AppPrefs.getInstance().database;
        Cursor c = db.query("Packages", null, "name = ?", new String[]{name}, null, null, null);
        AppItem2 app = null;
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    app = AppPrefs.getInstance().itemFactory.createPackage(c.getString(packageNameColumn));
                    readPackage(app, c);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (app != null) {
            // Store new group values if necessary
            if (GroupManager.getInstance().hasMissingItems(app)) {
                ((DbTableSchema) AppPrefs.getInstance().packagesTable).savePackage(app);
            }
            // Add hidden app to package-cache
            if (app.hidden) {
                final AppCache appCache = AppCache.getInstance();
                // Hidden items are kept in AppCache only through a SoftReference, which the
                // garbage collector may clear when memory runs short.
                appCache.items.add(new SoftReference<AppItem2>(app));
            }
        }
        return app;
    }

    /**
     * whereClause is raw SQL with no bind arguments, so callers must quote any values themselves.
     * A null clause selects every row. Rows come back ordered by name, and the result is null, not
     * an empty list, when nothing matches.
     */
    public ArrayList queryPackages(String whereClause) {
        final SQLiteDatabase db = (SQLiteDatabase) AppPrefs.getInstance().database;
        final Cursor c;
        c = db.query("Packages", null, whereClause, null, null, null, "name");
        ArrayList list = null;

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    // The list is sized to the cursor's row count, because every row is added.
                    list = new ArrayList(c.getCount());
                    do {
                        AppItem2 item = AppPrefs.getInstance().itemFactory.createPackage(c.getString(packageNameColumn));
                        readPackage(item, c);
                        list.add(item);
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }
        return list;
    }
}
