/*
 * Static helpers that upgrade the app's SQLite schema, plus a lowercase hex digit table and a hex
 * parser. The three boolean migration methods log any exception through Logger2 and return false
 * instead of throwing, and return true once their steps finish. createTables rebuilds Groups and
 * Activities and then calls normalizeGroupNames to move recognised group names into name_id.
 * migrateSchema folds Activities into Packages and drops Activities, and addLastUpdateColumn runs
 * only while the last_update column is absent. Each query here closes its cursor on both the
 * success and the failure path.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the app component (instance, set by ApplicationMain) and the static schema-migration
 * helpers. Its library roles (kinded base, tinting, attribute lookup, script array operations) are in
 * DatabaseHolderLib, out of the build.
 */
public abstract class DatabaseHolder {
    public static ActivityInjectorFactory instance;
    public static final short[] lookupTable1 = {4218, 7739, 5241, 5741, 1914, 315, 4709, 888, 4731, 4722, 5735, 23926, 7271, 5691,
            8060, 4455, 4711, 2619, 8570, 7265, 15732, 1916, 1392, 16252, 4455, 4711, 2653, 5753, 880, 277, 0};
    public static final short[] lookupTable2 = {16220, 12618, 15700, 15952, 0};
    public static final short[] lookupTable3 = {4218, 7739, 5241, 5741, 1914, 315, 4218, 7800, 7291, 23905, 7290, 8038, 23921,
            4705, 4667, 14196, 1908, 9063, 7286, 5734, 122, 305, 9588, 8032, 5701, 378, 1404, 6000, 277, 0};
    public static final short[] lookupTable4 = {4218, 7739, 5241, 5741, 1914, 315, 4709, 888, 4731, 4722, 5735, 23926, 7271, 5691,
            8060, 4455, 4711, 2619, 15732, 1916, 1392, 16252, 4455, 4711, 2655, 7548, 14971, 1904, 371, 4726, 5734, 0};
    public static final short[] lookupTable5 = {6779, 6753, 12901, 854, 7291, 5500, 5141, 0};
    public static final short[] lookupTable6 = {4218, 7739, 5241, 5741, 1914, 315, 4218, 7800, 7291, 23894, 7291, 5500, 5141, 0};
    public static final short[] lookupTable7 = {7747, 5735, 124, 7291, 12410, 6000, 0};
    public static final short[] lookupTable8 = {7772, 81, 5751, 1650, 0};

    /**
     * Lowercase hex characters indexed by nibble value, so hexDigits[11] is 'b'.
     */
    public static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Inverse of hexDigits that also accepts uppercase letters; ':' and 'g'/'G' are the characters
     * just past '9' and 'f'/'F', so each range includes its last digit.
     */
    public static final int hexDigitValue(char c) {
        if ('0' <= c && c < ':') {
            return c - '0';
        } else if ('a' <= c && c < 'g') {
            // Adds 10 to the offset from 'a': 'c' (99) gives 99 + 10 - 97 = 12.
            return c + '\n' - 97;
        } else if ('A' <= c && c < 'G') {
            return c + '\n' - 65;
        }
        // Any other character, including whitespace, is rejected instead of being mapped.
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /**
     * Returns null until instance has been assigned.
     */
    public static ActivityInjectorFactory getInstance() {
        return instance;
    }

    /**
     * True when Groups has a row whose _id equals groupId; the cursor is closed before rethrowing
     * on failure and after counting on success.
     */
    public static boolean hasGroupRow(SQLiteDatabase db, int groupId) {
        boolean hasRow;
        String selection = "_id = " + groupId;
        Cursor cursor = null;
        try {
            cursor = db.query("Groups", null, selection, null, null, null, null);
            hasRow = cursor.getCount() != 0;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        cursor.close();
        return hasRow;
    }

    /**
     * Rebuilds Groups and Activities and passes the same column list as both column arguments of
     * each rebuild, then resets group states and normalizes group names.
     */
    public static boolean createTables(SQLiteDatabase db) {
        try {
            String[] groupColumns = {
                    "_id", "name", "name_id", "idx"
            };

            AppDbDialogUtils.rebuildTable(db, "Groups", GroupsTable.INSTANCE.buildCreateTableSql(), groupColumns, groupColumns, null);
            String[] activityColumns = {
                    "_id", "name", "pname", "label", "group_id", "removed"
            };
            // UNIQUE (name,pname) ON CONFLICT REPLACE makes a second row with the same activity
            // and package replace the first; name and pname compare case-insensitively.
            AppDbDialogUtils.rebuildTable(db, "Activities",
                    "CREATE TABLE IF NOT EXISTS Activities (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL collate nocase, pname TEXT NOT NULL collate nocase, label TEXT TEXT NOT NULL, group_id INTEGER, removed INTEGER,  UNIQUE (name,pname) ON CONFLICT REPLACE, FOREIGN KEY(group_id) REFERENCES Groups (_id));",
                    activityColumns, activityColumns, null);
            // GroupsStates keeps its table but loses every row.
            db.delete("GroupsStates", null, null);
            // normalizeGroupNames logs and swallows its own exceptions, so a failure there still
            // lets this method return true.
            normalizeGroupNames(db);
            return true;
        } catch (Exception e) {
            Logger2.logError(e);
            return false;
        }
    }

    /**
     * Creates Repository, moves favorites into it, slims Packages, folds Activities into Packages
     * and finally drops Activities; each step reads what the one before it left.
     */
    public static boolean migrateSchema(SQLiteDatabase db) {
        try {
            db.execSQL(RepositoryTable.INSTANCE.buildCreateTableSql());
            String[] favoriteColumns = {
                    "name", "label"
            };
            // Favorite packages (favorite = 1) are copied into Repository as name and label before
            // the Packages rebuild below reshapes that table.
            AppDbDialogUtils.rebuildTableGroupBy(db, "Packages", "Repository", favoriteColumns, favoriteColumns, "favorite = 1", null);
            String[] packageColumns = {
                    "_id", "name", "group_id"
            };

            // Packages is rebuilt keeping only _id, name and group_id, and only rows whose
            // group_id is above 1.
            AppDbDialogUtils.rebuildTable(db, "Packages", ((TableBuilder) AppPrefs.getInstance().packagesTable).buildCreateTableSql(), packageColumns, packageColumns, "group_id > 1");
            String[] activitySourceColumns = {
                    "pname", "group_id"
            };
            String[] packageTargetColumns = {
                    "name", "group_id"
            };
            // Activities rows are folded into Packages by package: pname becomes name, packages
            // already in Packages are skipped, and grouping by pname,group_id turns several
            // activities of one package in one group into a single row.
            AppDbDialogUtils.rebuildTableGroupBy(db, "Activities", "Packages", activitySourceColumns, packageTargetColumns, "group_id > 1 AND pname not in (SELECT name FROM Packages)", "pname,group_id");
            // Activities is dropped only after its rows were copied; swapping these two steps
            // would lose them.
            AppDbDialogUtils.dropTable(db, "Activities");
            return true;
        } catch (Exception e) {
            Logger2.logError(e);
            return false;
        }
    }

    public static boolean addLastUpdateColumn(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // A last_update entry in the stored table SQL marks this upgrade as done, so a second
            // call skips everything and returns true.
            if (!AppDbDialogUtils.tableSqlContains(db, "Packages", "last_update")) {
                AppDbDialogUtils.addColumn(db, "Packages", "last_update", "INTEGER");
                db.execSQL("UPDATE Packages SET label = NULL");
                db.execSQL("UPDATE Activities SET label = NULL");
                normalizeGroupNames(db);

                cursor = db.query("Groups", null, null, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Column 0 is taken as the row id used by the update below.
                        int i = cursor.getInt(0);
                        String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
                        String nameId = cursor.getString(cursor.getColumnIndex("name_id"));
                        // Only groups that have a name_id but no icon_path get an icon, derived
                        // from the name_id; existing icon paths are kept.
                        if (iconPath == null && nameId != null) {
                            String newIconPath = AdapterListener.getIconPath(nameId);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("icon_path", newIconPath);
                            db.update("Groups", contentValues, "_id = " + Integer.toString(i), null);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * For each group with a stored name, resolves an id through findGroupNameId, falling back to
     * localizeToEnglish, and when one is found clears name and stores the id in name_id.
     */
    public static void normalizeGroupNames(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            try {
                cursor = db.query("Groups", null, null, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        int i = cursor.getInt(0);
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        if (name != null) {
                            String currentNameId = cursor.getString(cursor.getColumnIndex("name_id"));
                            String nameId = AdapterListener.findGroupNameId(name, false);
                            if (nameId == null) {
                                nameId = AdapterListener.localizeToEnglish(name);
                            }
                            // A row whose name_id already holds a different id is left as it is; a
                            // row with name N and a null name_id ends with a null name and name_id
                            // set to the id found for N.
                            if (nameId != null && (currentNameId == null || currentNameId.equals(nameId))) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.putNull("name");
                                contentValues.put("name_id", nameId);
                                db.update("Groups", contentValues, "_id = " + Integer.toString(i), null);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // Exceptions are logged and not rethrown, so callers carry on; a cursor that was
                // opened is still closed below.
                Logger2.logError(e);
                if (cursor == null) {
                    return;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            // Throwables that are not Exceptions close the cursor and then propagate.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

}
