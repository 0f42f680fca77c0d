/*
 * A state with no state list whose only data is the active flag. toString prints Empty{Active} or
 * Empty{New}.
 */
package unnamed;

public final class EmptyState implements ActiveState2 {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final StateList getStateList() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        String str;

        if (this.active) {
            str = "Active";
        } else {
            str = "New";
        }
        return "Empty{" + str + '}';
    }
}
