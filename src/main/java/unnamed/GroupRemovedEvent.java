package unnamed;

/**
 * A group was removed or hidden.
 */
public final class GroupRemovedEvent {
    public final int groupId;

    public GroupRemovedEvent(int groupId) {
        this.groupId = groupId;
    }
}
