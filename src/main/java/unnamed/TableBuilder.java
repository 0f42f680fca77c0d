/*
 * Collects a SQLite table definition and turns it into SQL. The constructor creates the column,
 * key and index lists, then calls the subclass defineTable, which registers them through the add
 * methods. create then runs CREATE TABLE IF NOT EXISTS followed by each stored index statement.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;

public abstract class TableBuilder implements BaseColumns {
    public final ArrayList columns;
    public final ArrayList indexStatements;
    public final ArrayList primaryKeys;

    public TableBuilder() {
        this.columns = new ArrayList();
        this.primaryKeys = new ArrayList();
        this.indexStatements = new ArrayList();
        // Called from the superclass constructor, so subclass field initializers have not run yet
        // when defineTable executes.
        defineTable();
    }

    /**
     * Columns keep insertion order as (name, type) pairs, e.g. ("age", "INTEGER") renders as "age
     * INTEGER".
     */
    public final void addColumn(String string, String string2) {
        androidx.core.util.Pair pair = new androidx.core.util.Pair(string, string2);
        this.columns.add(pair);
    }

    public final void addIndex(String string, String string2) {
        this.addIndexOnColumns(string, new String[]{string2});
    }

    public final void addIndexOnColumns(String string, String[] stringArray) {
        // For table items, name "pkg" and columns {a, b}, this yields CREATE Index items_pkg_idx
        // ON items (a,b);
        String charSequence = "CREATE Index " + this.getTableName() + "_" + string + "_idx ON " + this.getTableName() + " (";
        StringBuilder stringBuilder = new StringBuilder(charSequence);
        int n = 0;
        while (n < stringArray.length) {
            if (n > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(stringArray[n]);
            ++n;
        }
        stringBuilder.append(");");
        this.indexStatements.add(stringBuilder.toString());
    }

    public final void addPrimaryKey(String string) {
        this.primaryKeys.add(string);
    }

    public abstract void defineTable();

    public final void create(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL(this.buildCreateTableSql());
        // Indexes are created after the table so their ON clause finds it.
        this.createIndexes(sQLiteDatabase);
    }

    public final void createIndexes(SQLiteDatabase sQLiteDatabase) {
        for (Object statement : this.indexStatements) {
            try {
                sQLiteDatabase.execSQL((String) statement);
            } catch (Exception ignored) {
                // failures are ignored so the remaining indexes are still created
            }
        }
    }

    public abstract String getTableName();

    public final String buildCreateTableSql() {
        String charSequence = "CREATE TABLE IF NOT EXISTS " + this.getTableName() + " (";
        StringBuilder stringBuilder = new StringBuilder(charSequence);
        int n = 0;
        while (n < this.columns.size()) {
            androidx.core.util.Pair pair = (androidx.core.util.Pair) this.columns.get(n);
            if (n > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append((String) pair.first);
            stringBuilder.append(" ");
            stringBuilder.append((String) pair.second);
            ++n;
        }
        // Primary keys become a table constraint after the columns, e.g. columns id and name with
        // key id give (id INTEGER,name TEXT, PRIMARY KEY (id));
        if (this.primaryKeys.size() > 0) {
            stringBuilder.append(", PRIMARY KEY (");
            int n2 = 0;
            while (n2 < this.primaryKeys.size()) {
                if (n2 > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append((String) this.primaryKeys.get(n2));
                ++n2;
            }
            stringBuilder.append(")");
        }
        stringBuilder.append(");");
        return stringBuilder.toString();
    }

    public void onUpgrade(Cursor cursor) {
    }
}
