package unnamed;

import java.util.ArrayList;

public final class PooledEntry {
    public static final ArrayList pool = new ArrayList<>();
    public PooledEntry next;
    public RegistrationKey owner;
    public Object value;

    public static PooledEntry obtain(RegistrationKey scaler, Object entity) {
        // The pool is shared, so taking from it must hold its lock.
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // Taking from the end avoids shifting; every field is reset so no stale link
                // survives.
                PooledEntry entry = (PooledEntry) pool.remove(size - 1);
                entry.value = entity;
                entry.owner = scaler;
                entry.next = null;
                return entry;
            }
        }
        // Pool empty: allocate a new entry; next already defaults to null.
        PooledEntry entry2 = new PooledEntry();
        entry2.value = entity;
        entry2.owner = scaler;
        return entry2;
    }
}
