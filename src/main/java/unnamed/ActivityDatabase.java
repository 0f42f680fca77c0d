/*
 * Loads activity rows from SQLite and wraps transaction control around this instance's database.
 * openDatabase creates the five DbTableSchema objects, publishes them through the AppPrefs
 * singleton and opens the writable database into the database field. queryActivities is static and
 * uses the activities schema and database object held by AppPrefs, not this instance.
 * beginTransaction and endTransaction are synchronized on this instance and are meant to be called
 * as a pair.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordatia.appmanager.ApplicationMain;

import java.util.ArrayList;

public final class ActivityDatabase
{
    public ApplicationMain application;
    public SQLiteDatabase database;

    /**
     * Returns the activities of item's package sorted by name, or of every package when
     * packageName is null. It returns null, not an empty list, when no row matches or query gives
     * no cursor.
     */
    public static ArrayList queryActivities(AppItem2 item)
    {
        ArrayList result = null;
        DbTableSchema table = (DbTableSchema)AppPrefs.getInstance().activitiesTable;
        String selection = null;
        String[] selectionArgs = null;
        String packageName = item.packageName;
        if(packageName != null)
        {
            selection = "pname = ?";
            selectionArgs = new String[] {packageName};
        }
        SQLiteDatabase db = (SQLiteDatabase)AppPrefs.getInstance().database;
        Cursor cursor = db.query("Activities", null, selection, selectionArgs, null, null, "name");
        if(cursor != null)
        {
            try
            {
                if(cursor.moveToFirst())
                {
                    result = new ArrayList();
                    do
                    {
                        ActivityEntry activity = table.readActivity(cursor);
                        result.add(activity);
                    }
                    while(cursor.moveToNext());
                }
            }
            catch(Throwable e)
            {
                // The cursor is closed here before rethrowing because the close after the try
                // block is skipped on an exception.
                cursor.close();
                throw e;
            }
        }
        if(cursor != null)
            cursor.close();
        // Runs after the cursor is closed. Each entry that hasMissingItems flags is written back
        // through the activities schema, and the same objects are returned.
        if(result != null)
        {
            for(Object t: result)
            {
                ActivityEntry activity = (ActivityEntry)t;
                if(GroupManager.getInstance().hasMissingItems(activity))
                {
                    table = (DbTableSchema)AppPrefs.getInstance().activitiesTable;
                    table.saveActivity(activity);
                }
            }
        }
        return result;
    }

    public final synchronized void beginTransaction()
    {
        database.beginTransaction();
    }

    /**
     * Marks the transaction successful only when result is true, then ends it in every case, so
     * false discards the work since beginTransaction. Exceptions from either call are logged, not
     * thrown.
     */
    public final synchronized void endTransaction(boolean result)
    {
        if(result)
        {
            try
            {
                database.setTransactionSuccessful();
            }
            catch(Exception e)
            {
                Logger2.log(e);
            }
        }
        try
        {
            database.endTransaction();
        }
        catch(Exception e)
        {
            Logger2.log(e);
        }
    }

    /**
     * Builds one schema per table kind 0 to 4 and stores each in its own AppPrefs slot, then opens
     * the database through GroupsDatabaseHelper with every table builder attached.
     */
    public final GroupsDatabaseHelper openDatabase()
    {
        DbTableSchema table3 = new DbTableSchema(3);
        AppPrefs.getInstance().packagesTable = table3;
        DbTableSchema schema = new DbTableSchema(0);
        AppPrefs.getInstance().activitiesTable = schema;
        DbTableSchema table2 = new DbTableSchema(2);
        AppPrefs.getInstance().packageLaunchesTable = table2;
        DbTableSchema table1 = new DbTableSchema(1);
        AppPrefs.getInstance().activityLaunchesTable = table1;
        DbTableSchema table4 = new DbTableSchema(4);
        AppPrefs.getInstance().table4 = table4;
        GroupsTable groupsTable = GroupsTable.INSTANCE;
        GroupShortcutsTable groupShortcutsTable = GroupShortcutsTable.INSTANCE;
        GroupsStatesTable groupsStatesMigration = GroupsStatesTable.INSTANCE;
        RepositoryTable repositoryTable = RepositoryTable.INSTANCE;
        ObjectPositionsTable objectPositionsSpec = ObjectPositionsTable.INSTANCE;
        ObjectPositionsTable objectPositionsTable = ObjectPositionsTable.INSTANCE;
        TableBuilder[] builders = new TableBuilder[] { table3, schema, table2, table1, groupsTable, groupShortcutsTable, groupsStatesMigration, repositoryTable, objectPositionsSpec, objectPositionsTable, table4 };
        // The builder list is set before getWritableDatabase opens the database with the name and
        // version from AppDatabaseHelper.
        GroupsDatabaseHelper helper = new GroupsDatabaseHelper(application, AppDatabaseHelper.databaseName, null, AppDatabaseHelper.databaseVersion);
        helper.tables = builders;
        database = helper.getWritableDatabase();
        return helper;
    }
}
