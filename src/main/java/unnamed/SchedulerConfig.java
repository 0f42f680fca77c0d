/*
 * Holds a clock and a per-priority map of ConfigValue entries, and computes a retry-style delay
 * that grows with the attempt number. It also offers value equality, a hash and a string form over
 * the clock and the map.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock2, HashMap map) {
        this.clock = clock2;
        this.values = map;
    }

    /**
     * j minus the clock's now is the time left until j. The attempt count i scales delta by
     * 3^(i-1) times a log factor of at least 1. The result is raised to at least the time left and
     * capped at maxAllowedDelay. For i = 1 the log of 0 is negative infinity, so the factor is 1
     * and the base is just delta. For i = 2 and delta 100: 3 × 100 × (ln 10000 / ln 200 ≈ 1.738) ≈
     * 521. The priority must be a key in the map, or configValue is null and throws.
     */
    public final long computeDelay(Priority priority, long j, int i) {
        long now = j - this.clock.now();

        ConfigValue configValue = (ConfigValue) this.values.get(priority);
        long j2 = configValue.delta;
        return Math.min(Math.max((long) (Math.pow(3.0d, (double) (i - 1)) * ((double) j2) * Math.max(1.0d, Math.log(10000.0d) / Math.log((double) ((j2 > 1 ? j2 : 2) * (i - 1))))), now), configValue.maxAllowedDelay);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SchedulerConfig)) {
            return false;
        }
        SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
        if (!this.clock.equals(schedulerConfig.clock) || !this.values.equals(schedulerConfig.values)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return (((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode());
    }

    public final String toString() {
        Clock clock2 = this.clock;
        HashMap map = this.values;
        StringBuilder sb = new StringBuilder();
        sb.append("SchedulerConfig{clock=");
        sb.append(clock2);
        sb.append(", values=");
        sb.append(map);
        sb.append("}");
        return sb.toString();
    }
}
