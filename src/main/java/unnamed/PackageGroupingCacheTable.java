package unnamed;

/**
 * Column order of the PackageGroupingCache table (rows written by AdapterListener.saveGroupMapping),
 * as a query with no column list returns them.
 */
public final class PackageGroupingCacheTable {
    public static final int PACKAGE_NAME_INDEX = 0;
    public static final int TYPE_INDEX = 1;      // group_server_id
    public static final int LABEL_INDEX = 2;     // group_name_id
    public static final int TIMESTAMP_INDEX = 3; // date_time

    public static final String CREATE = "CREATE TABLE IF NOT EXISTS PackageGroupingCache (package_name TEXT PRIMARY KEY, group_server_id INTEGER, group_name_id TEXT, date_time INTEGER)";

    private PackageGroupingCacheTable() {
    }
}
