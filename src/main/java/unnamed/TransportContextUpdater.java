/*
 * Saves the next request time for an event list's backend and priority in the transport_contexts
 * table, as an update-or-insert. It first updates a matching row and inserts a new one only when
 * none was changed.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class TransportContextUpdater implements DatabaseFunction {
    public final long nextRequestMs;
    public final EventList eventList;

    public TransportContextUpdater(long nextRequestMs, EventList eventList) {
        this.nextRequestMs = nextRequestMs;
        this.eventList = eventList;
    }

    @Override
    public final Object apply(Object obj) {
        long nextRequestMs = this.nextRequestMs;
        EventList eventList = this.eventList;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(nextRequestMs));
        String str = eventList.backendName;
        Priority priority = eventList.priority;
        // The priority goes through the same PriorityMapping call in the where clause and in the
        // insert, so the inserted row matches later updates. An update count below 1 means no row
        // existed yet.
        if (sQLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", new String[]{str, String.valueOf(PriorityMapping.toInt(priority))}) < 1) {
            contentValues.put("backend_name", str);
            contentValues.put("priority", Integer.valueOf(PriorityMapping.toInt(priority)));
            sQLiteDatabase.insert("transport_contexts", null, contentValues);
        }
        // Null is returned because the work is done on the database.
        return null;
    }
}
