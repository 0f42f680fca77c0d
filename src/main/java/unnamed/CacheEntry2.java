/*
 * Cache entry pairing a key, a persistence flag and an ImmutableSet policy; only cachedName can
 * change, and it is volatile so a write on one thread is seen by others.
 */
package unnamed;

public final class CacheEntry2 {
    public volatile String cachedName = null;
    public final EntryKey key;
    public final boolean persistent;
    public final ImmutableSet policy;

    public CacheEntry2(EntryKey key, boolean persistent, ImmutableSet policy) {
        this.key = key;
        this.persistent = persistent;
        this.policy = policy;
    }
}
