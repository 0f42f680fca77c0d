package unnamed;

/**
 * A mutable value passed by reference: an Integer index or id (GroupManager.insertGroup,
 * GroupedListController.insertMatchingChildren) or a Boolean result (IoUtils.waitForResult).
 */
public final class IntHolder2 {
    public Object value;

    public IntHolder2(Object value) {
        this.value = value;
    }
}
