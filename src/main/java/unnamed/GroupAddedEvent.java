package unnamed;

import java.util.HashSet;

/**
 * Groups were added or shown; lists insert the ones they lack.
 */
public final class GroupAddedEvent {
    public final HashSet<Integer> groupIds = new HashSet<>();

    public GroupAddedEvent(int groupId) {
        groupIds.add(groupId);
    }
}
