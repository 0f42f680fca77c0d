/*
 * Token record with its key, creation time, persistence flag, expiry and fetch time. registered
 * always starts false and is the only field that can change later.
 */
package unnamed;

public final class TokenEntry {
    public final long createdAt;
    public final String key;
    public boolean registered;
    public final String token;
    public final long expiresAt;
    public final boolean persistent;
    public final long fetchTime;

    /**
     * Short form: not persistent, with expiry and fetch time both 0.
     */
    public TokenEntry(String key, final String token, final long createdAt) {
        this(key, token, createdAt, false, 0L, 0L);
    }

    public TokenEntry(final String key, final String token, final long createdAt, final boolean persistent, final long expiresAt, final long fetchTime) {
        this.key = key;
        this.token = token;
        this.createdAt = createdAt;
        this.registered = false;
        this.persistent = persistent;
        this.expiresAt = expiresAt;
        this.fetchTime = fetchTime;
    }
}
