/*
 * Creates and upgrades an SQLite schema of groups, packages, activities and related tables, and
 * seeds a new database with five groups. upgradeSchema runs numbered steps in ascending order,
 * from the value it is given up to 2899. Each step reports success through a shared flag, and the
 * first failure makes the whole call return false. Later steps rely on what earlier ones left
 * behind. Step 13 creates a table that step 16 copies and drops, and step 12 writes server_id
 * values that step 24 copies into global_id. onCreate runs the parent's creation and then inserts
 * the fixed starting groups.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class GroupsDatabaseHelper extends AppDatabaseHelper {

    static {
        // Assigned once, when the class is initialised; both names are set here and not declared
        // in this class.
        databaseName = "data.db";
        databaseVersion = 2902;
    }

    /**
     * Adds one Groups row keyed by global_id at the given position. SQLiteDatabase.insert returns
     * -1 instead of throwing on failure, and that result is not checked here, so callers get no
     * error signal.
     */
    public static void insertGroup(SQLiteDatabase db, int gid, int index) {
        ContentValues cv = new ContentValues();
        cv.put("idx", index);
        cv.put("global_id", gid);
        db.insert("Groups", null, cv);
    }

    /**
     * Same as insertGroup but writes server_id, the column the Groups table had before step 24
     * rebuilt it with global_id.
     */
    private static void insertLegacyGroup(SQLiteDatabase db, int serverId, int index) {
        ContentValues cv = new ContentValues();
        cv.put("idx", index);
        cv.put("server_id", serverId);
        db.insert("Groups", null, cv);
    }

    /**
     * Returns true when every step from the start point through 2899 succeeds. On any failure it
     * stops at once and returns false, leaving earlier steps applied. The start value is itself
     * the first step run: a value of 1 runs the table-creation case, and 2902 runs nothing and
     * returns true.
     */
    @Override
    public final boolean upgradeSchema(SQLiteDatabase db, int version) {
        int i;
        int step;
        boolean z = false;
        // From 2800 on, the last two digits of the version hold the sub-step inside that series
        boolean legacy = version >= 2800;
        // From 2800 up, the value is split into a hundreds base and a remainder: 2801 gives base
        // 2800 and step 1. Below 2800 the pre-loop is skipped by setting step to 2, which is
        // already past its end.
        if (legacy) {
            int base = (version / 100) * 100;
            step = version - base;
            i = base;
        } else {
            i = version;
            step = 2;
        }
        int i3;
        // The pre-loop only covers sub-steps 0 and 1 within a series. For 2800 it runs step 0,
        // which does nothing, and then step 1, which adds foreground_time. For 2902 it runs
        // nothing.
        if (legacy) {
            z = true;
            for (; step < 2; step++) {
                try {
                    // Checked against the table's stored SQL, so if the column is already there
                    // the step succeeds without altering anything.
                    if (step == 1 && !AppDbDialogUtils.tableSqlContains(db, "Packages", "foreground_time")) {
                        AppDbDialogUtils.addColumn(db, "Packages", "foreground_time", "INTEGER");
                    }
                    z = true;
                } catch (Exception localException) {
                    Logger2.warn("CoreDatabaseMigrations", "migrateTo2 failed", null, localException);
                    z = false;
                }
                // A failed sub-step ends the pre-loop, and the check below then returns false
                // before any numbered step runs.
                if (!z) {
                    break;
                }
            }
            if (!z) {
                return false;
            }
        }
        // Steps run in numeric order of i3, not in the order the cases are written. Case 2800 is
        // placed before 15 but runs after 27, and only when the start is 2800 or lower.
        for (i3 = i; i3 < 2900; i3++) {
            switch (i3) {
                case 1: {
                    // Step 1 builds the schema from scratch; its result becomes the loop's success
                    // flag.
                    z = DatabaseHolder.createTables(db);
                    break;
                }
                case 2: {
                    z = DatabaseHolder.migrateSchema(db);
                    break;
                }
                case 3: {
                    try {
                        // Only these three columns are carried over when Packages is rebuilt with
                        // its new definition; any other old column is not copied.
                        String[] oldCols = new String[]{"_id", "name", "group_id"};
                        AppDbDialogUtils.rebuildTable(
                            db, "Packages", ((TableBuilder) AppPrefs.getInstance().packagesTable).buildCreateTableSql(), oldCols, oldCols, null
                        );
                        db.execSQL(((TableBuilder) AppPrefs.getInstance().activitiesTable).buildCreateTableSql());
                    } catch (Exception e) {
                        Logger2.logError(e);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 4: {
                    try {
                        // Most column steps follow this pattern: add only if the stored table SQL
                        // lacks the name, so re-running them leaves the table unchanged.
                        if (!AppDbDialogUtils.tableSqlContains(db, "Groups", "icon_path")) {
                            AppDbDialogUtils.addColumn(db, "Groups", "icon_path", "TEXT");
                        }
                    } catch (Exception e2) {
                        Logger2.logError(e2);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 5: {
                    try {
                        // Every non-null icon_path gets the prefix, so a value "a" becomes
                        // "//svg/a". This statement has no presence check like the column steps
                        // do.
                        db.execSQL("UPDATE Groups SET icon_path = '//svg/' || icon_path WHERE icon_path IS NOT NULL");
                    } catch (Exception e22) {
                        Logger2.logError(e22);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 6: {
                    try {
                        if (!AppDbDialogUtils.tableSqlContains(db, "Packages", "hidden")) {
                            AppDbDialogUtils.addColumn(db,  "Packages", "hidden", "INTEGER");
                        }
                    } catch (Exception e222) {
                        Logger2.logError(e222);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 7: {
                    try {
                        // size_time is added only together with size, so a table that already has
                        // size gets neither column.
                        if (!AppDbDialogUtils.tableSqlContains(db, "Packages", "size")) {
                            AppDbDialogUtils.addColumn(db, "Packages", "size", "INTEGER");
                            AppDbDialogUtils.addColumn(db, "Packages", "size_time", "INTEGER");
                        }
                    } catch (Exception e2222) {
                        Logger2.logError(e2222);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 8: {
                    z = DatabaseHolder.addLastUpdateColumn(db);
                    break;
                }
                case 9: {
                    try {
                        if (!AppDbDialogUtils.tableSqlContains(db, "Packages", "flags")) {
                            AppDbDialogUtils.addColumn(db, "Packages", "flags", "INTEGER");
                            // Labels are cleared only when flags is newly added, not on later runs
                            // where the column already exists.
                            db.execSQL("UPDATE Packages SET label = NULL");
                            db.execSQL("UPDATE Activities SET label = NULL");
                        }
                    } catch (Exception e22222) {
                        Logger2.logError(e22222);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 10: {
                    try {
                        ((TableBuilder) AppPrefs.getInstance().activityLaunchesTable).create(db);
                        ((TableBuilder) AppPrefs.getInstance().packageLaunchesTable).create(db);
                        // The four Activities columns are added as a group, keyed on launch_count
                        // alone. The same holds for the two Packages columns.
                        if (!AppDbDialogUtils.tableSqlContains(db, "Activities", "launch_count")) {
                            AppDbDialogUtils.addColumn(db, "Activities", "group_id", "INTEGER");
                            AppDbDialogUtils.addColumn(db, "Activities", "hidden", "INTEGER");
                            AppDbDialogUtils.addColumn(db, "Activities", "launch_count", "INTEGER");
                            AppDbDialogUtils.addColumn(db, "Activities", "custom_label", "TEXT");
                        }
                        if (!AppDbDialogUtils.tableSqlContains(db, "Packages", "launch_count")) {
                            AppDbDialogUtils.addColumn(db, "Packages", "launch_count", "INTEGER");
                            AppDbDialogUtils.addColumn(db, "Packages", "custom_label", "TEXT");
                        }
                    } catch (Exception e222222) {
                        Logger2.logError(e222222);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 11: {
                    try {
                        // Creates the object positions table from its builder's SQL. Step 16 later
                        // calls create on the same table and fills it.
                        db.execSQL(ObjectPositionsTable.INSTANCE.buildCreateTableSql());
                    } catch (Exception e222222222) {
                        Logger2.logError(e222222222);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 12: {
                    try {
                        int maxIndex;
                        // Reads the position of the group with _id 1. If there is no row or no
                        // cursor, -1 is used, so the new groups then start at index 0.
                        Cursor cursor = db.query("Groups", new String[]{"idx"}, "_id = 1", null, null, null, null);
                        try {
                            if (cursor == null || !cursor.moveToFirst()) {
                                maxIndex = -1;
                            } else {
                                maxIndex = cursor.getInt(0);
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // Moves group 1 to the front when it sits later. With group 1 at idx 3 and
                        // others at 0, 1, 2 and 4, the others become 1, 2, 3 and 4. Group 1 then
                        // goes to 0, and maxIndex becomes 0.
                        if (maxIndex > 0) {
                            db.execSQL("UPDATE Groups SET idx = idx + 1 " + " WHERE idx < " + maxIndex);
                            db.execSQL("UPDATE Groups SET idx = 0 WHERE _id = 1");
                            maxIndex = 0;
                        }
                        // The three new groups (server ids 2 to 4) are placed directly after group
                        // 1; case 18 adds server id 5 at index 4. Existing groups at or past that
                        // index are pushed up first.
                        maxIndex++;
                        // Continuing that example, maxIndex is now 1. Rows at 1, 2, 3 and 4 move
                        // to 4, 5, 6 and 7, and the three inserts take indexes 1, 2 and 3.
                        db.execSQL("UPDATE Groups SET idx = idx + 3 " + " WHERE idx >= " + maxIndex);
                        insertLegacyGroup(db, 2, maxIndex);
                        maxIndex++;
                        insertLegacyGroup(db, 3, maxIndex);
                        maxIndex++;
                        insertLegacyGroup(db, 4, maxIndex);
                        // Group 1 is tagged with server_id 1 by rowid, alongside the new server
                        // ids 2 to 4.
                        ContentValues cv = new ContentValues();
                        cv.put("server_id", 1);
                        db.update("Groups", cv, "rowid = 1", null);
                        ((TableBuilder) AppPrefs.getInstance().activityLaunchesTable).createIndexes(db);
                        ((TableBuilder) AppPrefs.getInstance().packageLaunchesTable).createIndexes(db);
                        // The index creation above and these column additions share this step's
                        // try block, so one failure marks the whole step as failed.
                        if (!AppDbDialogUtils.tableSqlContains(db, "Packages", "last_usage_time")) {
                            AppDbDialogUtils.addColumn(db, "Packages", "last_usage_time", "INTEGER");
                        }
                        if (!AppDbDialogUtils.tableSqlContains(db, "Activities", "last_usage_time")) {
                            AppDbDialogUtils.addColumn(db, "Activities", "last_usage_time", "INTEGER");
                        }
                        z = true;
                        break;
                    } catch (Exception e2222222222) {
                        Logger2.logError(e2222222222);
                        z = false;
                        break;
                    }
                }
                case 13: {
                    try {
                        // Plain SQL rather than a table builder. The composite key allows one
                        // position per package and activity within a group. Step 16 moves these
                        // rows into the object positions table and drops this one.
                        db.execSQL("CREATE TABLE IF NOT EXISTS AppObjectPositionsTable (" +
                                "package_name TEXT NOT NULL," +
                                " activity_name TEXT," +
                                " group_id INTEGER NOT NULL," +
                                " position INTEGER NOT NULL," +
                                "  PRIMARY KEY ( group_id,package_name,activity_name));");
                    } catch (Exception e22222222222) {
                        Logger2.logError(e22222222222);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 14: {
                    try {
                        if (!AppDbDialogUtils.tableSqlContains(db, "Packages", "custom_icon")) {
                            AppDbDialogUtils.addColumn(db, "Packages", "custom_icon", "TEXT");
                        }
                        if (!AppDbDialogUtils.tableSqlContains(db, "Activities", "custom_icon")) {
                            AppDbDialogUtils.addColumn(db, "Activities", "custom_icon", "TEXT");
                        }
                    } catch (Exception e222222222222) {
                        Logger2.logError(e222222222222);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                // Runs after step 27, which adds the same column under the same check, so
                // whichever runs second finds it present and succeeds.
                case 2800: {
                    try {
                        if (!AppDbDialogUtils.tableSqlContains(db, "Repository", "home_link")) {
                            AppDbDialogUtils.addColumn(db, "Repository", "home_link", "TEXT");
                        }
                    } catch (Exception e2222222222222) {
                        Logger2.logError(e2222222222222);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 15: {
                    try {
                        // group_id_1 and group_id_2 are added as a pair, keyed on the first name,
                        // for each of the two tables.
                        if (!AppDbDialogUtils.tableSqlContains(db, "Packages", "group_id_1")) {
                            AppDbDialogUtils.addColumn(db, "Packages", "group_id_1", "INTEGER");
                            AppDbDialogUtils.addColumn(db, "Packages", "group_id_2", "INTEGER");
                        }
                        if (!AppDbDialogUtils.tableSqlContains(db,"Activities", "group_id_1")) {
                            AppDbDialogUtils.addColumn(db, "Activities", "group_id_1", "INTEGER");
                            AppDbDialogUtils.addColumn(db,"Activities", "group_id_2", "INTEGER");
                        }
                    } catch (Exception e22222222222222) {
                        Logger2.logError(e22222222222222);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 16: {
                    Cursor cursor_favo;
                    try {
                        // Repository replaces Favorites. Favorites' name and label are copied
                        // across, and then every copied row is marked favorite.
                        RepositoryTable.INSTANCE.create(db);

                        String[] strArr = new String[]{"name", "label"};
                        AppDbDialogUtils.rebuildTableGroupBy(db, "Favorites", "Repository", strArr, strArr, null, null);
                        ContentValues cv_l2 = new ContentValues();
                        cv_l2.put("favorite", 1);
                        // A null where clause updates every row, which at this point means every
                        // copied favorite.
                        db.update("Repository",  cv_l2, null, null);

                        // For each package whose group_id is positive and present in Groups, its
                        // three group ids are written onto the Repository row with the same name.
                        // Packages not in Repository match no row.
                        cursor_favo = db.query("Packages",  new String[]{"name", "group_id", "group_id_1", "group_id_2"}, null, null, null, null, null);
                        try {
                            if (cursor_favo!= null && cursor_favo.moveToFirst()) {
                                do {
                                    String pname = cursor_favo.getString(0);
                                    int gid = cursor_favo.getInt(1);
                                    if(gid > 0 && DatabaseHolder.hasGroupRow(db,gid))
                                    {
                                        String[] strArr2 = new String[]{pname};
                                        ContentValues cv_l22 = new ContentValues();
                                        // The package's group_id column is stored as group_id_0 in
                                        // Repository; the other two keep their names.
                                        cv_l22.put("group_id_0", Integer.valueOf(cursor_favo.getInt(1)));
                                        cv_l22.put("group_id_1", Integer.valueOf(cursor_favo.getInt(2)));
                                        cv_l22.put("group_id_2", Integer.valueOf(cursor_favo.getInt(3)));
                                        db.update("Repository",  cv_l22, "name=?", strArr2);
                                    }
                                } while (cursor_favo.moveToNext());
                            }
                        } finally {
                            if (cursor_favo!= null) {
                                cursor_favo.close();
                            }
                        }
                        // Favorites is dropped only after its rows are copied, and any error
                        // before this point leaves it in place because the step aborts.
                        AppDbDialogUtils.dropTable(db, "Favorites");
                        try {
                            ((TableBuilder) AppPrefs.getInstance().packagesTable).createIndexes(db);
                        } catch (Exception localException1) {
                            // index creation failures are ignored here
                        }

                        // Each old position row with a valid group becomes an object position of
                        // type 1. Its key joins package and activity with a slash, so package p
                        // and activity q give "p/q".
                        ObjectPositionsTable.INSTANCE.create(db);

                        Cursor cursor_objectpoint = db.query("AppObjectPositionsTable",  new String[]{"package_name", "activity_name", "group_id", "position"}, null, null, null, null, null);
                        try {
                            if ((cursor_objectpoint != null) && cursor_objectpoint.moveToFirst()) {
                                 do {
                                     int gid = cursor_objectpoint.getInt(2);
                                     // Rows whose group is zero, negative or not present in Groups
                                     // are not copied, and they are lost when the old table is
                                     // dropped below.
                                     if (gid > 0 && DatabaseHolder.hasGroupRow(db, gid)) {
                                         ContentValues cv_l3 = new ContentValues();
                                         cv_l3.put("object_type", 1);
                                         cv_l3.put("group_id", gid);
                                         cv_l3.put("object_key", cursor_objectpoint.getString(0) + "/" + cursor_objectpoint.getString(1));
                                         cv_l3.put("position", cursor_objectpoint.getInt(3));
                                         db.insert("ObjectPositionsTable", null, cv_l3);
                                     }
                                } while (cursor_objectpoint.moveToNext());
                            }
                        } finally {
                            if (cursor_objectpoint != null) {
                                cursor_objectpoint.close();
                            }
                        }
                        AppDbDialogUtils.dropTable(db, "AppObjectPositionsTable");
                        if (!AppDbDialogUtils.tableSqlContains(db, "Activities", "favorite")) {
                            AppDbDialogUtils.addColumn(db, "Activities", "favorite", "INTEGER");
                        }
                        if (!AppDbDialogUtils.tableSqlContains(db,"Packages", "favorite")) {
                            AppDbDialogUtils.addColumn(db,"Packages", "favorite", "INTEGER");
                            // Packages whose name appears in Repository are marked favorite, but
                            // only when the column is newly added.
                            db.execSQL("UPDATE Packages SET favorite = 1 WHERE name in ( SELECT name FROM Repository)");
                        }
                        // GroupsStates is dropped and recreated empty, so its earlier rows do not
                        // survive this step.
                        AppDbDialogUtils.dropTable(db,"GroupsStates");
                        GroupsStatesTable.INSTANCE.create(db);
                    } catch (Exception e222222222222222) {
                        Logger2.logError(e222222222222222);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 17: {
                    try {
                        // Adds the parent column to Groups only when it is missing.
                        if(!AppDbDialogUtils.tableSqlContains(db, "Groups", "parent"))
                        {
                            AppDbDialogUtils.addColumn(db, "Groups", "parent", "INTEGER");
                        }
                    }
                    catch(Exception localException15)
                    {
                        Logger2.logError(localException15);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 18: {
                    try {
                        // Makes room at index 4: groups at 4 or above move up by one, e.g. 4
                        // becomes 5, before server id 5 is inserted there.
                        db.execSQL("UPDATE Groups SET idx = idx + 1 " + " WHERE idx >= " + "4");
                        ContentValues cv_l2 = new ContentValues();
                        cv_l2.put("idx", 4);
                        Integer obj = 5;
                        cv_l2.put("server_id", obj);
                        db.insert("Groups",  null, cv_l2);
                    } catch (Exception local216) {
                        Logger2.logError(local216);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 19: {
                    try {
                        // Each of these eight columns is checked and added on its own, so a partly
                        // upgraded table only gets the columns it lacks.
                        if (!AppDbDialogUtils.tableSqlContains(db,"Packages", "group_id_3")) {
                            AppDbDialogUtils.addColumn(db,"Packages", "group_id_3", "INTEGER");
                        }
                        if (!AppDbDialogUtils.tableSqlContains(db,"Packages", "group_id_4")) {
                            AppDbDialogUtils.addColumn(db,"Packages", "group_id_4", "INTEGER");
                        }
                        if (!AppDbDialogUtils.tableSqlContains(db,"Activities", "group_id_3")) {
                            AppDbDialogUtils.addColumn(db,"Activities", "group_id_3", "INTEGER");
                        }
                        if (!AppDbDialogUtils.tableSqlContains(db,"Activities", "group_id_4")) {
                            AppDbDialogUtils.addColumn(db,"Activities", "group_id_4", "INTEGER");
                        }
                        if (!AppDbDialogUtils.tableSqlContains(db,"Repository", "group_id_3")) {
                            AppDbDialogUtils.addColumn(db,"Repository", "group_id_3", "INTEGER");
                        }
                        if (!AppDbDialogUtils.tableSqlContains(db,"Repository", "group_id_4")) {
                            AppDbDialogUtils.addColumn(db,
                                    "Repository", "group_id_4", "INTEGER");
                        }
                        if (!AppDbDialogUtils.tableSqlContains(db,"Packages", "exclude_mu")) {
                            AppDbDialogUtils.addColumn(db, "Packages", "exclude_mu", "INTEGER");
                        }
                        if (!AppDbDialogUtils.tableSqlContains(db, "Activities", "exclude_mu")) {
                            AppDbDialogUtils.addColumn(db, "Activities", "exclude_mu", "INTEGER");
                        }
                    } catch (Exception local246) {
                        Logger2.logError(local246);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 20: {
                    // Creates the table from the builder referenced as table4 in the shared
                    // preferences object.
                    try {
                        ((TableBuilder) AppPrefs.getInstance().table4).create(db);
                    } catch (Exception local255) {
                        Logger2.logError(local255);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 21: {
                    try {
                        // Activities is rebuilt by renaming it aside, creating the new definition,
                        // and copying the listed columns back. Any other old column is not kept.
                        db.execSQL("ALTER TABLE Activities RENAME TO Activities_tmp");
                        ((TableBuilder) AppPrefs.getInstance().activitiesTable).create(db);
                        // The source and destination lists match one to one, so each value keeps
                        // its column name.
                        String[] strArr3 = new String[]{"name", "pname", "label", "group_id", "group_id_1", "group_id_2", "group_id_3", "group_id_4", "hidden", "custom_label", "custom_icon", "favorite", "exclude_mu", "launch_count", "last_usage_time"};
                        String[] strArr4 = new String[]{"name", "pname", "label", "group_id", "group_id_1", "group_id_2", "group_id_3", "group_id_4", "hidden", "custom_label", "custom_icon", "favorite", "exclude_mu", "launch_count", "last_usage_time"};
                        AppDbDialogUtils.rebuildTableGroupBy(db,"Activities_tmp", "Activities",strArr4, strArr3, null, null);
                        // The temporary copy is dropped only after the copy succeeds. The index
                        // call that follows uses the packages table's builder.
                        AppDbDialogUtils.dropTable(db, "Activities_tmp");

                        ((TableBuilder) AppPrefs.getInstance().packagesTable).createIndexes(db);
                    } catch (Exception local262) {
                        Logger2.logError(local262);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 22: {
                    try {
                        // Only ActivityLaunches gains the intent column, and only when it lacks
                        // it.
                        if (!AppDbDialogUtils.tableSqlContains(db,"ActivityLaunches", "intent")) {
                            AppDbDialogUtils.addColumn(db,"ActivityLaunches", "intent", "TEXT");
                        }
                    } catch (Exception local8) {
                        Logger2.logError(local8);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 23: {
                    try {
                        // Creates the group shortcuts table through its singleton builder.
                        GroupShortcutsTable.INSTANCE.create(db);

                    } catch (Exception local8) {
                        Logger2.logError(local8);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 24:
                    try {
                        // Source expressions map by position to the destination columns below, so
                        // server_id fills global_id. The last expression fills links with the id's
                        // text when server_id is 10 or more, e.g. 12 gives "12". Otherwise it
                        // writes an empty string, including when server_id is NULL.
                        String[] strArr3 = new String[]{"_id", "name", "name_id", "server_id", "idx", "icon_path", "parent", "idx", "case when server_id >= 10 then cast(server_id as TEXT) else '' end "};
                        String[] strArr4 = new String[]{"_id", "name", "name_id", "global_id", "idx", "icon_path", "parent", "idx", "links"};
                        // Groups is rebuilt with the current GroupsTable definition, carrying
                        // values across through the two lists.
                        AppDbDialogUtils.rebuildTable(db, "Groups", GroupsTable.INSTANCE.buildCreateTableSql(), strArr3, strArr4, null);
                    } catch (Exception ex) {
                        Logger2.logError(ex);
                        z = false;
                        break;
                    }
                    z = true;
                    break;

                case 25: {
                    Cursor c_25 = null;
                    try {
                        // Adds a group with global_id 5 at index 4 if none exists. Unlike step 18,
                        // other groups are not shifted, so two groups can share index 4.
                        c_25 = db.query("Groups", new String[]{"_id"}, "global_id=5", null, null, null, null);
                        try {
                            if (c_25 == null || !c_25.moveToFirst() || c_25.getCount() == 0) {
                                ContentValues cv_l2 = new ContentValues();
                                cv_l2.put("idx", 4);
                                cv_l2.put("global_id", 5);
                                db.insert("Groups", null, cv_l2);
                            }
                            if (c_25 != null) {
                                c_25.close();
                            }
                            // Reads every Groups column so links, global_id, name_id and _id can
                            // be found by name.
                            Cursor c_l2 = db.query("Groups", null, null, null, null, null, null);
                            try {
                                if (c_l2 != null && c_l2.moveToFirst()) {
                                    int idx_links = c_l2.getColumnIndex("links");
                                    int idx_gid = c_l2.getColumnIndex("global_id");
                                    int idx_name = c_l2.getColumnIndex("name_id");
                                    do {
                                        String links = c_l2.getString(idx_links);
                                        int gid = c_l2.getInt(idx_gid);
                                        String sn_hash = c_l2.getString(idx_name);
                                        // Only rows whose links is NULL are filled in. A row with
                                        // no global id but a name_id gets one from
                                        // AdapterListener.getGroupId. Only ids of 10 or more are
                                        // written, e.g. 12 becomes links "12". Ids below 10 leave
                                        // links NULL.
                                        if (links == null) {
                                            if (gid == 0) {
                                                if (!(sn_hash == null || sn_hash.length() <= 0)) {
                                                    gid = AdapterListener.getGroupId(sn_hash);
                                                }
                                            }
                                            if (!(gid == 0 || gid < 10)) {
                                                ContentValues cv_l32 = new ContentValues();
                                                cv_l32.put("links", Integer.toString(gid));
                                                db.update("Groups", cv_l32, "_id=" + Integer.toString(c_l2.getInt(c_l2.getColumnIndex("_id"))), null);
                                            }
                                        }
                                    } while (c_l2.moveToNext());
                                }
                                if (c_l2 != null) {
                                    c_l2.close();
                                }
                                // Rows with no global id, no name and no name_id cannot be told
                                // apart and are removed.
                                db.delete("Groups", "global_id is null AND name is null AND name_id is null", null);
                            } finally {
                                if (c_l2 != null) {
                                    c_l2.close();
                                }
                            }
                        } finally {
                            if (c_25 != null) {
                                c_25.close();
                            }
                        }
                    } catch (Exception local282) {
                        Logger2.logError(local282);
                        // The cursor is closed here too because an exception skips the normal
                        // close path.
                        if (c_25 != null) {
                            c_25.close();
                        }
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 26: {
                    try {
                        // Adds the sort column to GroupsStates, which step 16 recreated.
                        if (!AppDbDialogUtils.tableSqlContains(db,"GroupsStates", "sort")) {
                            AppDbDialogUtils.addColumn(db, "GroupsStates", "sort", "INTEGER");
                        }
                    } catch (Exception e) {
                        Logger2.logError(e);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                case 27: {
                    try {
                        // Has the same effect as step 2800 and is guarded by the same presence
                        // check.
                        if (!AppDbDialogUtils.tableSqlContains(db,"Repository", "home_link")) {
                            AppDbDialogUtils.addColumn(db,"Repository", "home_link", "TEXT");
                        }
                    } catch (Exception localException5) {
                        Logger2.logError(localException5);
                        z = false;
                        break;
                    }
                    z = true;
                    break;
                }
                // Step numbers with no case, such as 0, 28 to 2799, and 2801 to 2899, succeed
                // without changes.
                default: {
                    z = true;
                    break;
                }
            }
            // The shared flag is checked after every step, so the first failure stops the loop and
            // later steps never run.
            if (!z) {
                return false;
            }
        }
        // Reached only when every step from the start through 2899 succeeded.
        return true;
    }

    /**
     * After the parent creates the schema, five groups are seeded with global ids 1 to 5 at
     * indexes 0 to 4.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        super.onCreate(db);

        ContentValues cv_l2 = new ContentValues();
        try {
            // Group 1 is given an explicit key of 1, which step 12 relies on when it looks up _id
            // 1 and rowid 1.
            cv_l2.put("_id", 1);
            cv_l2.put("idx", 0);
            cv_l2.put("global_id", 1);
            db.insertOrThrow("Groups", null, cv_l2);
        } catch (Exception localException) {
            // If the first insert throws, the same row is retried with rowid as the key. An
            // exception from this retry is not caught and leaves onCreate.
            cv_l2.clear();
            cv_l2.put("rowid", 1);
            cv_l2.put("idx", 0);
            cv_l2.put("global_id", 1);
            db.insertOrThrow("Groups", null, cv_l2);
        }
        // Arguments are global id then index, so global id 2 goes at index 1, and so on up to
        // global id 5 at index 4.
        insertGroup(db, 2, 1);
        insertGroup(db, 3, 2);
        insertGroup(db, 4, 3);
        insertGroup(db, 5, 4);
    }

    /**
     * Passes all arguments unchanged to the parent helper.
     */
    public GroupsDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
