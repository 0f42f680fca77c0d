package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The up to five group ids of one list item (0 = empty slot). save() persists them through the
 * subclass's execute().
 */
public abstract class GroupIdsBase {
    public final AppItem3 owner;
    public final int[] ids = new int[5];

    public GroupIdsBase(AppItem3 owner) {
        this.owner = owner;
    }

    /**
     * Writes the ids of the owner to its store.
     */
    public abstract void execute();

    public final void save() {
        execute();
    }

    public final synchronized int[] getIds() {
        return ids;
    }

    /**
     * Puts a positive id into the first free slot; false when it is already there, not positive or
     * all slots are taken.
     */
    public final synchronized boolean addGroupId(int groupId) {
        if (groupId <= 0 || contains(groupId)) {
            return false;
        }
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == 0) {
                ids[i] = groupId;
                return true;
            }
        }
        return false;
    }

    public final synchronized void addAll(List groupIds) {
        for (Object id : groupIds) {
            addGroupId((Integer) id);
        }
    }

    public final synchronized boolean contains(int groupId) {
        for (int id : ids) {
            if (id == groupId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the slot holding groupId and moves the later ids up.
     */
    public final synchronized boolean remove(int groupId) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == groupId) {
                System.arraycopy(ids, i + 1, ids, i, ids.length - i - 1);
                ids[ids.length - 1] = 0;
                return true;
            }
        }
        return false;
    }

    public final synchronized void clear() {
        for (int i = 0; i < ids.length; i++) {
            ids[i] = 0;
        }
    }

    public final synchronized boolean isEmpty() {
        for (int id : ids) {
            if (id > 0) {
                return false;
            }
        }
        return true;
    }

    public final boolean hasGroups() {
        return !isEmpty();
    }

    public final synchronized void setGroups(int[] groupIds) {
        clear();
        if (groupIds != null) {
            for (int id : groupIds) {
                addGroupId(id);
            }
        }
    }

    /**
     * True when the positive ids here are exactly those of groupIds, in any order.
     */
    public final synchronized boolean matches(int[] groupIds) {
        ArrayList list = new ArrayList();
        if (groupIds != null) {
            for (int id : groupIds) {
                if (id > 0) {
                    list.add(id);
                }
            }
        }
        return matches(list);
    }

    public final synchronized boolean matches(List groupIds) {
        ArrayList own = toList();
        return own.size() == groupIds.size() && own.containsAll(groupIds);
    }

    /**
     * The positive ids in slot order.
     */
    public final synchronized ArrayList toList() {
        ArrayList list = new ArrayList();
        for (int id : ids) {
            if (id > 0) {
                list.add(id);
            }
        }
        return list;
    }
}
