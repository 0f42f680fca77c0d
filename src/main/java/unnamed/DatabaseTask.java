/*
 * Runs one of two database jobs on EventDatabase, picked by kind, each inside its own transaction.
 * Kind 0 reads every row of log_event_dropped through a PermissionCallback that fills a fresh
 * HashMap and EventDataBuilder, and returns the DroppedEvents that EventDatabase.query produces.
 * Any other kind purges events older than the retention window. It first records a drop count for
 * each transport and then returns how many rows were deleted.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class DatabaseTask implements Task {
    public final EventDatabase helper;
    public final int kind;

    public DatabaseTask(EventDatabase helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final Object execute() {
        switch (kind) {
            case 0: {
                int defaultId = DroppedEvents.defaultId;
                EventDataBuilder builder = new EventDataBuilder(1, false);
                builder.window = null;
                builder.entries = new ArrayList<>();
                builder.global = null;
                builder.namespace = "";
                HashMap hashMap = new HashMap();
                // The read runs in a transaction and is committed only when query returns without
                // throwing.
                SQLiteDatabase database = helper.openDatabase();
                database.beginTransaction();
                DroppedEvents result;
                try {
                    result = (DroppedEvents) EventDatabase.query(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new PermissionCallback(helper, hashMap, builder, 6));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return result;
            }
            default: {
                // Example: if now is 10,000,000 and maxAgeMs is 7,200,000, the cutoff is
                // 2,800,000, so only rows with timestamp_ms below that are counted and deleted.
                long cutoff = helper.clock.now() - helper.retention.maxAgeMs;
                SQLiteDatabase database = helper.openDatabase();
                database.beginTransaction();
                int delete;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Counting uses the same cutoff argument as the delete, inside one
                    // transaction, so each transport's recorded count covers the rows the delete
                    // removes.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            helper.recordDropped(count, RetryReason.MESSAGE_TOO_OLD, cursor.getString(1));
                        }
                    } finally {
                        // The cursor is closed even if recordDropped throws, before the
                        // transaction ends.
                        cursor.close();
                    }
                    delete = database.delete("events", "timestamp_ms < ?", args);
                    // This is reached only after counting and deleting both succeed; if either
                    // throws, endTransaction rolls the delete back.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return Integer.valueOf(delete);
            }
        }
    }
}
