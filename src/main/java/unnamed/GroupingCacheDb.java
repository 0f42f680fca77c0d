package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The grouping-cache database: each package's server group (PackageGroupingCache), so
 * GalleryFragment and the group lookups need not ask the server again.
 */
public final class GroupingCacheDb extends SQLiteOpenHelper {
    public final SQLiteDatabase database;

    public GroupingCacheDb(Context context) {
        super(context, "grouping_cache.db", null, 1);
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PackageGroupingCacheTable.CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
