package unnamed;

/**
 * A group was expanded or collapsed; groupId 0 means all groups.
 */
public final class ItemStateEvent {
    public final int groupId;
    public final boolean expanded;

    public ItemStateEvent(int groupId, boolean expanded) {
        this.groupId = groupId;
        this.expanded = expanded;
    }
}
