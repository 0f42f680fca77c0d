/*
 * Value type wrapping a list of rollout assignments; equality and hash depend on that list alone.
 */
package unnamed;

import java.util.List;

public final class RolloutsState extends RolloutState {
    public final List rolloutAssignments;

    public RolloutsState(List list) {
        this.rolloutAssignments = list;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RolloutState) {
            return this.rolloutAssignments.equals(((RolloutsState) ((RolloutState) obj)).rolloutAssignments);
        }
        return false;
    }

    public final int hashCode() {
        // Example: an empty list has hash 1, so this gives 1 ^ 1000003 = 1000002.
        return this.rolloutAssignments.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "RolloutsState{rolloutAssignments=" + this.rolloutAssignments + "}";
    }
}
