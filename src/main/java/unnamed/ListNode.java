package unnamed;

import java.util.ArrayList;

/**
 * One group of a grouped list: its section state, whether it is locked (shown without selection
 * toggling) and expanded (dirty). A top-level node holds all of its descendants, flattened, in
 * children.
 */
public final class ListNode {
    public NodeState state;
    public boolean locked;
    public boolean dirty;
    public boolean ready;
    public ArrayList<ListNode> children;
    public ListNode parent;

    public final boolean hasChildren() {
        return this.children != null && !this.children.isEmpty();
    }
}
