/*
 * Defines the schema of the "Repository" SQL table through one shared instance. It has an
 * autoincrement _id, a unique non-null name, descriptive and link columns, an icon BLOB, five
 * group_id slots, rating and backup columns, and an index on name.
 */
package unnamed;

public final class RepositoryTable extends TableBuilder {
    public static final RepositoryTable INSTANCE = new RepositoryTable();

    @Override
    public final String getTableName() {
        return "Repository";
    }

    @Override
    public final void defineTable() {
        this.addColumn("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        this.addColumn("name", "TEXT NOT NULL unique");
        this.addColumn("label", "TEXT");
        this.addColumn("icon", "BLOB");
        this.addColumn("home_link", "TEXT");
        this.addColumn("favorite", "INTEGER");
        this.addColumn("version_code", "INTEGER");
        // group_id_0 to group_id_4 give each row at most five group references.
        this.addColumn("group_id_0", "INTEGER");
        this.addColumn("group_id_1", "INTEGER");
        this.addColumn("group_id_2", "INTEGER");
        this.addColumn("group_id_3", "INTEGER");
        this.addColumn("group_id_4", "INTEGER");
        this.addColumn("rating", "INTEGER");
        this.addColumn("auto_backup", "INTEGER");
        this.addColumn("backup_history", "INTEGER");
        this.addIndex("name", "name");
    }
}
