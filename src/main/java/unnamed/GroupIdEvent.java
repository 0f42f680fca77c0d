package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The content of some groups changed; id 0 stands for all groups.
 */
public final class GroupIdEvent {
    public ArrayList<Integer> groupIds;

    public GroupIdEvent() {
    }

    public GroupIdEvent(int groupId) {
        groupIds = new ArrayList<>(1);
        groupIds.add(groupId);
    }

    public GroupIdEvent(Collection ids) {
        groupIds = ids == null ? new ArrayList<Integer>() : new ArrayList<Integer>(ids);
    }
}
