package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app database over the table specs in tables: creates them all on a fresh database,
 * hands older versions to upgradeSchema, and on every open lets each spec read its column
 * positions from its table.
 */
public abstract class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set by the subclass's static initializer.
     */
    public static String databaseName;
    public static int databaseVersion;

    /**
     * Must be assigned before the database is first opened.
     */
    public TableBuilder[] tables;

    public AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs the steps from oldVersion on; false when a step failed.
     */
    public abstract boolean upgradeSchema(SQLiteDatabase db, int oldVersion);

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (TableBuilder table : this.tables) {
            table.create(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!upgradeSchema(db, oldVersion)) {
            Logger2.warn("AppDatabaseHelper", "upgrade from " + oldVersion + " to " + newVersion + " failed", null, null);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        for (TableBuilder table : this.tables) {
            Cursor cursor = db.rawQuery("SELECT * FROM " + table.getTableName() + " LIMIT 0", null);
            try {
                table.onUpgrade(cursor);
            } finally {
                cursor.close();
            }
        }
    }
}
