/*
 * Lazily created singleton managing four system groups, types 2 to 5, each switched on or off by
 * its own boolean preference. reloadGroups takes the group objects from GroupManager and loadGroup
 * fills each group's cached list from AppMonitor activities: sorted, capped and optionally
 * reversed. The count, sort mode and direction are read once, when the instance is created. Group
 * additions, removals and list changes are announced through the event bus or AppManagerHelper,
 * but only after the first reload has finished.
 */
package unnamed;

import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class SystemGroupsManager {
    public static SystemGroupsManager instance;
    public GroupCategory mostUsedGroup, lastUsedGroup, lastInstalledGroup, favGroup;
    public AppSettings prefs;
    public org.greenrobot.eventbus.EventBus eventBus;
    public SortMode sortOrder;
    /**
     * initialized becomes true at the end of the first reloadGroups and stays true; before that,
     * no add or change notifications are sent.
     */
    public boolean initialized, reverseOrder;
    public int maxCount;

    /**
     * First call reads maxCount (default 5), sort code (default 1) and reverse flag (default
     * false); later preference changes are not picked up by this instance.
     */
    public static SystemGroupsManager getInstance() {
        if(instance == null) {
            SystemGroupsManager manager = new SystemGroupsManager();
            manager.prefs = ContextHelper.preferences;
            manager.eventBus = ContextHelper.eventBus;
            manager.maxCount = manager.prefs.getIntPref(
                    5,
                    "pref_system_groups_max_count");
            manager.sortOrder = SortMode.fromCode(manager.prefs.getIntPref(
                    1, "pref_activities_view_sorting"));
            manager.reverseOrder = manager.prefs.getBoolPref(
                    "pref_activities_view_sort_rev", false);
            instance = manager;
        }
        return instance;
    }

    /**
     * Types other than 2 to 5 get a null key.
     */
    private String getPrefKey(int groupType) {
        String key = null;
        switch(groupType) {
            case 2 :
                key = "pref_sys_group_most_used_is_on";
                break;
            case 3 :
                key = "pref_sys_group_last_used_is_on";
                break;
            case 4 :
                key = "pref_sys_group_last_inst_is_on";
                break;
            case 5 :
                key = "pref_sys_group_fav_is_on";
                break;
        }
        return key;
    }

    public final boolean isGroupEnabled(int groupType) {
        // With no saved value, only the most-used group (type 2) counts as enabled.
        return prefs.getBoolPref(getPrefKey(groupType), groupType == 2);
    }

    /**
     * The preference is saved before anything else. Enabling rebuilds all four groups through
     * reloadGroups. Disabling clears only that type's cached list, drops it, and posts
     * GroupRemovedEvent with its id; if that group was not loaded, no event is posted.
     */
    public final void setGroupEnabled(int groupType, boolean enabled) {
        AppSettings displayIt = prefs;
        displayIt.putBooleanPref(getPrefKey(groupType), enabled);
        displayIt.applyPrefs();

        if(enabled) {
            reloadGroups();
        } else {
            AppGroup group = null;

            if(groupType == 2 && mostUsedGroup != null) {
                ArrayList itemList = mostUsedGroup.cachedList;
                if(itemList != null) itemList.clear();
                group = mostUsedGroup;
                mostUsedGroup = null;

            }

            if(groupType == 3 && lastUsedGroup != null) {
                ArrayList itemList2 = lastUsedGroup.cachedList;
                if(itemList2 != null) itemList2.clear();
                group = lastUsedGroup;
                lastUsedGroup = null;
            }

            if(groupType == 4 && lastInstalledGroup != null) {
                ArrayList itemList3 = lastInstalledGroup.cachedList;
                if(itemList3 != null) itemList3.clear();
                group = lastInstalledGroup;
                lastInstalledGroup = null;
            }

            if(groupType == 5 && favGroup != null) {
                ArrayList itemList5 = favGroup.cachedList;
                if(itemList5 != null) itemList5.clear();
                group = favGroup;
                favGroup = null;
            }

            if(group != null)
                eventBus.post(new GroupRemovedEvent(group.groupId));
        }
    }

    public final void reloadGroups() {
        // Clearing all four first makes every enabled group be fetched again from GroupManager and
        // reloaded.
        mostUsedGroup = null;
        lastUsedGroup = null;
        lastInstalledGroup = null;
        favGroup = null;
        org.greenrobot.eventbus.EventBus busProvider = eventBus;

        // During the first reload initialized is false, so groups are added without
        // GroupAddedEvent; later reloads announce each enabled group before loading it.
        if(isGroupEnabled(2) && mostUsedGroup == null) {
            mostUsedGroup = GroupManager.getInstance().pinnedTwo;
            if(initialized) busProvider.post(new GroupAddedEvent(mostUsedGroup.groupId));
            loadMostUsedGroup();
        }

        if(isGroupEnabled(3) && lastUsedGroup == null) {
            lastUsedGroup = GroupManager.getInstance().pinnedThree;
            if(initialized) busProvider.post(new GroupAddedEvent(lastUsedGroup.groupId));
            loadLastUsedGroup();
        }

        if(isGroupEnabled(4) && lastInstalledGroup == null) {
            lastInstalledGroup = GroupManager.getInstance().pinnedFour;
            if(initialized) busProvider.post(new GroupAddedEvent(lastInstalledGroup.groupId));
            loadLastInstallGroup();
        }

        if(isGroupEnabled(5) && favGroup == null) {
            favGroup = GroupManager.getInstance().pinnedFive;
            if(initialized) busProvider.post(new GroupAddedEvent(favGroup.groupId));
            loadFavGroup();
        }

        initialized = true;
    }

    /**
     * Loads a passed-in group only if this manager holds no group of that type. For example, a
     * type-3 group is skipped while lastUsedGroup is set. Types 2 to 4 use fixed sort modes;
     * favorites use the user's sortOrder.
     */
    public final void loadDefaultGroup(GroupCategory group) {
        if(group.groupType == 2
                && mostUsedGroup == null)
            loadGroup(group, SortMode.ByUsage);
        else if(group.groupType == 3
                && lastUsedGroup == null)
            loadGroup(group, SortMode.ByLastUsageTime);
        else if(group.groupType == 4
                && lastInstalledGroup == null)
            loadGroup(group, SortMode.ByInstallDate);
        else if(group.groupType == 5
                && favGroup == null)
            loadGroup(group, sortOrder);
    }

    public final void loadMostUsedGroup() {
        if(mostUsedGroup == null) return;
        loadGroup(mostUsedGroup, SortMode.ByUsage);
    }

    public final void loadLastUsedGroup() {
        if(lastUsedGroup == null) return;
        loadGroup(lastUsedGroup, SortMode.ByLastUsageTime);
    }

    public final void loadLastInstallGroup() {
        if(lastInstalledGroup == null) return;
        loadGroup(lastInstalledGroup, SortMode.ByInstallDate);
    }

    public final void loadFavGroup() {
        if(favGroup == null) return;
        loadGroup(favGroup, sortOrder);
    }

    public final void loadGroup(GroupCategory group, SortMode sortMode) {
        AppMonitor storage = ((AppMonitor) AppPrefs.getInstance().appMonitor);
        List activities = null;
        int type = group.groupType;
        ReentrantLock lock = group.lock;

        // Each type picks its ItemTypeFilter code; type 4 combines two filters in a
        // CompositeMatcher.
        switch (type) {
            case 2 :
                activities = storage.getActivities(new ItemTypeFilter(8));
                break;
            case 3 :
                activities = storage.getActivities(new ItemTypeFilter(7));
                break;
            case 4 :
                activities = storage.getActivities(new CompositeMatcher(
                        new ItemTypeFilter(11), new ItemTypeFilter(9)));
                break;
            case 5 :
                activities = storage.getActivities(new ItemTypeFilter(4));
                break;
        }

        SortableList list = new SortableList(activities);
        // The list is sorted first, and the cap then keeps its leading entries. With maxCount 5
        // and 12 activities, the most-used group keeps the first 5, while favorites keep all 12.
        list.setMode(sortMode, false);
        SortableList list2 = new SortableList(0, 2);
        for(Iterator i = list.iterator(); i.hasNext();) {
            DataSource ai = (DataSource) i.next();
            // Only the favorites group is not limited in size.
            if(list2.size() == maxCount && group.groupType != 5)
                break;
            list2.add(ai);
        }

        // Reversing happens after the cap, so the kept items appear in the opposite order rather
        // than being replaced by the tail of the full list.
        if(reverseOrder)
            Collections.reverse(list2);

        // The group's lock guards both the comparison with cachedList and its replacement.
        lock.lock();
        try {
            ArrayList itemList = group.cachedList;

            // An equal-sized list whose entries match position by position is left as is, and no
            // change is posted; the finally block still unlocks.
            if(itemList != null && itemList.size() == list2.size()) {
                boolean notEqual = false;
                for(int i = 0; i < itemList.size(); i++) {
                    if(!((ActivityEntry) itemList.get(i)).equals((ActivityEntry) list2.get(i))) {
                        notEqual = true;
                        break;
                    }
                }
                if(!notEqual) return;
            }

            group.cachedList = list2;

            // Only after the first reload is a change posted; because reloadGroups sets
            // initialized at its end, the initial fill stays silent.
            if(initialized)
                AppManagerHelper.postGroupId(group.groupId);
        } finally {
            lock.unlock();
        }
    }
}
