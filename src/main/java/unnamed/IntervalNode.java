/*
 * Holds an integer range with a parent link and a map of children. A constructor call with start
 * greater than end calls ResponseHandler.fail() and then throws a NullPointerException through
 * throw null.
 */
package unnamed;

import java.util.HashMap;

public final class IntervalNode {

    public int start;
    public final int end;
    public final HashMap childrenMap = new HashMap(0);
    public IntervalNode parent;

    public IntervalNode(int start, int end) {
        if (start <= end) {
            this.start = start;
            this.end = end;
            this.parent = null;
            return;
        }
        ResponseHandler.fail();
        throw null;
    }

    @Override
    public final String toString() {
        int h = System.identityHashCode(this);
        int length = String.valueOf(h).length();
        // Capacity is the digit count plus 4 for "Node", so the string needs no regrowth.
        return new StringBuilder(length + 4).append("Node").append(h).toString();
    }
}
