/*
 * Immutable composite key made of a task queue, a settings object and a name, for hash-based
 * lookups. Two keys are equal when all three parts are equal.
 */
package unnamed;

import java.util.Arrays;

public final class CacheKey {
    public final int hash;
    public final String name;
    public final ClientSettings type;
    public final TaskQueue source;

    public CacheKey(TaskQueue key, ClientSettings type, String str) {
        this.source = key;
        this.type = type;
        this.name = str;
        // The hash is computed once here. Caching it stays consistent because all three fields are
        // final.
        this.hash = Arrays.hashCode(new Object[]{key, type, str});
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal;
        if (obj != null) {
            if (obj == this) {
                equal = true;
            } else if (!(obj instanceof CacheKey)) {
                equal = false;
            } else {
                CacheKey other = (CacheKey) obj;
                equal = ObjectUtils.equal(this.source, other.source) && ObjectUtils.equal(this.type, other.type)
                        && ObjectUtils.equal(this.name, other.name);
            }
        } else {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
