/*
 * Plays one of two roles, depending on the constructor. It either wraps an AppService, whose
 * connection releaseCurrent releases and finishes, or holds a ConcurrentHashMap that getOrCreate
 * fills from createValue. The cache field is cast by each method, so releaseCurrent needs the
 * first kind and getOrCreate needs the second. The ServiceEnvironment getters throw a
 * NullPointerException unless a subclass overrides them.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ScopedCache implements ServiceEnvironment {
    public final Object cache;

    public ScopedCache(AppService service) {
        DrawableUtils.checkNotNull(service);
        this.cache = service;
    }

    public ScopedCache() {
        this.cache = new ConcurrentHashMap();
    }

    public void releaseCurrent() {
        ConnectionHandle connection = ((AppService) this.cache).connection;
        AppService.release(connection);
        connection.finish();
    }

    @Override
    public ConnectionHandle getConnection() {
        throw null;
    }

    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public Dispatchers getConfig() {
        throw null;
    }

    @Override
    public ProviderAdapter getClock() {
        throw null;
    }

    @Override
    public TaskScheduler getScheduler() {
        throw null;
    }

    public abstract Object createValue();

    public Object getOrCreate(CacheKey key, ErrorReporter reporter) {
        ConcurrentHashMap map = (ConcurrentHashMap) this.cache;
        Object existing = map.get(key);
        if (existing != null) {
            return existing;
        } else {
            // Two threads may both create a value for the same key. putIfAbsent keeps whichever
            // was stored first, and the other value is dropped.
            Object created = this.createValue();
            existing = map.putIfAbsent(key, created);
            if (existing == null) {
                // Only the caller whose value was stored clears the reporter entries equal to
                // CacheMarkers.DEFAULT.
                int count = reporter.count();

                for (int index = 0; index < count; ++index) {
                    if (CacheMarkers.DEFAULT.equals(reporter.itemAt(index))) {
                        reporter.clearAt(index);
                    }
                }

                return created;
            } else {
                return existing;
            }
        }
    }
}
