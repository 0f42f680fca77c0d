/*
 * Immutable value holding a delta, a maximum allowed delay and a set of flags. Equality, hashing
 * and text form are all derived from those three fields. Two instances are equal only when both
 * longs match and the flag sets are equal.
 */
package unnamed;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final Set flags;
    public final long maxAllowedDelay;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigValue) {
            ConfigValue configValue = (ConfigValue) obj;
            if (this.delta == configValue.delta && this.maxAllowedDelay == configValue.maxAllowedDelay && this.flags.equals(configValue.flags)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        long delta = this.delta;
        // Each long is folded by XORing its high 32 bits into its low 32 bits before mixing.
        // Example: delta 0 and maxAllowedDelay 0 give flags.hashCode() ^ (1000003 * 1000003 as an
        // overflowing int).
        int deltaHash = (int) (delta ^ (delta >>> 32));
        long maxDelay = this.maxAllowedDelay;
        return this.flags.hashCode() ^ ((((deltaHash ^ 1000003) * 1000003) ^ ((int) (maxDelay ^ (maxDelay >>> 32)))) * 1000003);
    }

    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}
