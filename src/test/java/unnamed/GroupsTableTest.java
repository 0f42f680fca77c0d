package unnamed;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordatia.appmanager.ApplicationMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupsTableTest {

    @Test
    public void createdTableResolvesColumnPositionsFromTheCursor() {
        // the program's own start reads its tables too: let it finish first
        ((ApplicationMain) RuntimeEnvironment.getApplication()).initNow();
        SQLiteDatabase db = SQLiteDatabase.create(null);
        GroupsTable.INSTANCE.create(db);
        db.execSQL("INSERT INTO Groups (global_id, name, idx) VALUES (1, 'Games', 0)");
        try (Cursor cursor = db.rawQuery("SELECT links, name, _id, idx FROM Groups", null)) {
            GroupsTable.INSTANCE.onUpgrade(cursor);
            cursor.moveToFirst();
            assertEquals("Games", cursor.getString(GroupsTable.nameIndex));
            assertEquals(0, cursor.getInt(GroupsTable.positionIndex));
            assertEquals(-1, GroupsTable.globalIdIndex);
        }
    }
}
