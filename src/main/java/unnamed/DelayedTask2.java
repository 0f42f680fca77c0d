/*
 * Has two roles, chosen by constructor. Built from an ExecutorHolder, schedule() runs the payload
 * on that holder's executor after a delay: a Runnable wrapped in TaskWrapper when kind is 0,
 * otherwise a Callable wrapped in CallableTask, both given the result callback. Built from an
 * EventStore (kind 2), execute() adds one attempt to the given event ids and records and deletes
 * events at 16 attempts, all in one transaction. It then stores the next request time through
 * TransportContextUpdater. Fields are cast to the types of the constructor used, so each instance
 * supports only the method of its role.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedTask2 implements ScheduleStrategy, Task {
    /**
     * Counts in unit when scheduling; in execute it is added as milliseconds to the clock time.
     */
    public final long delayMillis;
    public final Object owner;
    public final int kind;
    public final Object payload;
    public final Object unit;

    public DelayedTask2(EventStore eventStore, Iterable iterable, EventList eventList, long delay) {
        this.kind = 2;
        this.owner = eventStore;
        this.payload = iterable;
        this.unit = eventList;
        this.delayMillis = delay;
    }

    public DelayedTask2(ExecutorHolder executorHolder, Object task, long delay, TimeUnit timeUnit, int kind) {
        this.kind = kind;
        this.owner = executorHolder;
        this.payload = task;
        this.delayMillis = delay;
        this.unit = timeUnit;
    }

    @Override
    public ScheduledFuture schedule(ResultCallback resultCallback) {
        switch (this.kind) {
            case 0:
                ExecutorHolder executorHolder = (ExecutorHolder) this.owner;
                Runnable runnable = (Runnable) this.payload;
                TimeUnit timeUnit = (TimeUnit) this.unit;
                long delay = this.delayMillis;
                // The executor variant hands TaskWrapper a flag of 1 along with the holder and
                // callback.
                return executorHolder.executor.schedule(new TaskWrapper(executorHolder, runnable, resultCallback, 1), delay, timeUnit);
            default:
                ExecutorHolder executorHolder2 = (ExecutorHolder) this.owner;
                Callable callable = (Callable) this.payload;
                return executorHolder2.executor.schedule(new CallableTask(executorHolder2, callable, resultCallback), this.delayMillis, (TimeUnit) this.unit);
        }
    }

    @Override // unnamed.Task
    public Object execute() {
        EventStore eventStore = (EventStore) this.owner;
        Iterable iterable = (Iterable) this.payload;
        EventList eventList = (EventList) this.unit;
        EventDatabase eventDatabase = (EventDatabase) eventStore.eventDatabase;
        // An empty id list skips all SQL work but still updates the next request time below.
        if (iterable.iterator().hasNext()) {
            String concat = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(EventDatabase.toIdList(iterable));
            SQLiteDatabase database = eventDatabase.getDatabase();
            database.beginTransaction();
            try {
                database.compileStatement(concat).execute();
                // Counts are taken per transport before the delete, so each transport's drops are
                // recorded; the threshold of 16 matches the DELETE.
                Cursor rawQuery = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (rawQuery.moveToNext()) {
                        int i = rawQuery.getInt(0);
                        eventDatabase.recordDropped(i, RetryReason.MAX_RETRIES_REACHED, rawQuery.getString(1));
                    }
                } finally {
                    rawQuery.close();
                }
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                database.setTransactionSuccessful();
            } finally {
                // endTransaction rolls back the update and delete unless setTransactionSuccessful
                // was reached.
                database.endTransaction();
            }
        }
        // Example: a clock at 1,000,000 ms and a delay of 30,000 ms give a next request time of
        // 1,030,000 ms.
        long nextRequestMs = ((Clock) eventStore.clock).getTime() + this.delayMillis;
        eventDatabase.runInTransaction(new TransportContextUpdater(nextRequestMs, eventList));
        return null;
    }
}
