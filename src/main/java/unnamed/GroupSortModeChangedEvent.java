package unnamed;

/**
 * The sort mode of one group changed.
 */
public final class GroupSortModeChangedEvent {
    public final int groupId;

    public GroupSortModeChangedEvent(int groupId) {
        this.groupId = groupId;
    }
}
