/*
 * Keeps an in-memory tree of app groups that mirrors the SQLite "Groups" table, and edits both
 * together through one shared instance. getInstance builds the manager, and reload then reads
 * every row in idx order into the root list and the id-keyed map, attaches children and the links
 * from GroupShortcutsTable, and moves the five special categories to root positions 0 to 4.
 * Membership changes go from applyGroupsToItems into applyGroupsToPackage and
 * applyGroupsToShortcut, which mirror each other under the updatingPackages guard. Inserts, moves
 * and deletes run inside dbTransaction and shift the idx of siblings so each level's stored order
 * stays in step. Most entry points synchronize on the instance because groups, groupsById and
 * updatingPackages are shared mutable state.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.widgets.WidgetGroupShortcut;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.tools.ExceptionMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class GroupManager implements ResultListener {

    /**
     * Set while applyGroupsToPackage and applyGroupsToShortcut call each other, so the mirrored
     * call does not call back into the first one.
     */
    public boolean updatingPackages;
    /**
     * Root groups in display order. After fixSpecialOrder, indexes 0 to 4 hold the five special
     * categories, and regular roots start at index 5.
     */
    public ArrayList groups;
    /**
     * Every loaded group, roots and children alike, keyed by groupId. Child groups are reachable
     * only here or through their parent's children.
     */
    public SparseArray groupsById;
    public AppMonitor appRepository;
    public ApplicationMain app;
    /**
     * The GroupCategory rows with groupType 1 to 5, captured by loadAllGroups. fixSpecialOrder
     * keeps them at root indexes 0 to 4 in that order.
     */
    public GroupCategory pinnedOne;
    public GroupCategory pinnedTwo;
    public GroupCategory pinnedThree;
    public GroupCategory pinnedFour;
    public GroupCategory pinnedFive;
    public SQLiteDatabase database;
    public ActivityDatabase dbTransaction;
    public SystemGroupsManager specialPolicy;
    /**
     * Mirrors the pref_group_order preference. With 0, getVisibleGroups sorts with
     * SortComparator(1). With 1, the stored idx order is used and fixSpecialOrder rewrites root
     * indexes.
     */
    public int groupOrder;
    public static GroupManager INSTANCE;

    /**
     * Appends descendants depth-first in pre-order, each child followed by its own subtree, with
     * siblings in getSortedChildren order. For example, A with children B (which has child C) and
     * D appends B, C, D. The group passed in is not itself added.
     */
    public static void addAllChildren(AppGroup t, ArrayList list) {
        Iterator iterator = t.getSortedChildren().iterator();
        while (iterator.hasNext()) {
            AppGroup t2 = (AppGroup) iterator.next();
            list.add(t2);
            if (t2.hasChildren()) {
                addAllChildren(t2, list);
            }
        }
    }

    /**
     * Builds the singleton only once AppPrefs exposes an AppMonitor, so callers get null before
     * that. Later calls return the stored instance without reloading.
     */
    public static GroupManager getInstance() {
        if (INSTANCE == null && (AppMonitor) AppPrefs.getInstance().appMonitor != null) {
            ApplicationMain application = ContextHelper.instance.application;
            GroupManager manager = new GroupManager();
            manager.groups = new ArrayList();
            manager.groupsById = new SparseArray();
            manager.app = application;
            manager.appRepository = (AppMonitor) AppPrefs.getInstance().appMonitor;
            ActivityDatabase helper = DatabaseHolder.instance.getActivityDatabase();
            manager.dbTransaction = helper;
            manager.database = helper.database;
            manager.specialPolicy = SystemGroupsManager.getInstance();
            try {
                manager.reload();
            } catch (SQLiteException e) {
                // This message matches both a schema with no Groups table and the SQLiteException
                // that loadAllGroups raises itself when no type-1 category row exists. Either way
                // the schema is recreated through onCreate and the load is retried once.
                if (e.getMessage() != null && e.getMessage().contains("no such table")) {
                    SQLiteClosable sQLiteClosable = helper.database;
                    if (sQLiteClosable != null) {
                        sQLiteClosable.close();
                    }
                    helper.openDatabase().onCreate(helper.database);
                    // Re-read from the helper after the reopen so later queries use the connection
                    // the helper holds now, not the closed one.
                    manager.database = helper.database;
                    manager.reload();
                    Logger2.warn("init", "result: fixed", null, e);
                } else {
                    Logger2.logError(e);
                }
            } catch (Exception e) {
                Logger2.logError(e);
            }
            // Stored even when reload threw a different exception that was only logged, so later
            // calls get a manager whose lists may be empty or partly filled.
            INSTANCE = manager;
        }
        return INSTANCE;
    }

    /**
     * Returns the highest idx under parent i, or -1 when that parent has no child rows. For i == 0
     * there is no filter, so the maximum covers every row at every level. Children at idx 0, 1, 2
     * give 2, so an insert asking for -1 lands at 3.
     */
    public final int getMaxIndex(int i) {
        String str;
        if (i != 0) {
            str = "parent=" + i;
            Cursor query = this.database.query("Groups", new String[]{"_id"}, str, null, null, null, null);
            if (query != null) {
                try {
                    // max(idx) over no rows still yields one row holding NULL, so this count check
                    // is what makes an empty parent report -1 rather than a value read from that
                    // NULL.
                    if (query.getCount() == 0) {
                        return -1;
                    }
                } finally {
                    query.close();
                }
            }
            if (query != null) {
                query.close();
            }
        } else {
            str = null;
        }
        Cursor query2 = this.database.query("Groups", new String[]{"max(idx)"}, str, null, null, null, null);
        if (query2 != null) {
            try {
                if (query2.moveToFirst()) {
                    return query2.getInt(0);
                }
            } finally {
                query2.close();
            }
        }
        if (query2 != null) {
            query2.close();
        }
        return -1;
    }

    /**
     * Copies only root groups. Plain groups are always kept. A type-1 category is kept only when
     * z2 is true. Types 2 to 5 are dropped whenever z is true, and otherwise dropped when the
     * policy reports that type disabled. For example, z=false and z2=true with type 3 enabled
     * keeps that category.
     */
    public final synchronized ArrayList getVisibleGroups(boolean z, boolean z2) {
        ArrayList arrayList;
        arrayList = new ArrayList(this.groups.size());
        Iterator it = this.groups.iterator();
        while (it.hasNext()) {
            AppGroup t = (AppGroup) it.next();
            if (t instanceof GroupCategory) {
                GroupCategory c = (GroupCategory) t;
                if (!z2 && c.groupType == 1
                        || c.groupType == 2 && (z || !this.specialPolicy.isGroupEnabled(2))
                        || c.groupType == 3 && (z || !this.specialPolicy.isGroupEnabled(3))
                        || c.groupType == 4 && (z || !this.specialPolicy.isGroupEnabled(4))
                        || c.groupType == 5 && (z || !this.specialPolicy.isGroupEnabled(5))) {
                    continue;
                }
            }
            arrayList.add(t);
        }
        // Only order mode 0 re-sorts. In mode 1 the list keeps the stored idx order of groups.
        if (this.groupOrder == 0) {
            Collections.sort(arrayList, new SortComparator(1));
        }
        return arrayList;
    }

    /**
     * Scans groupsById, so child groups count too; only GroupCategory entries are left out.
     */
    public final synchronized int countRegularGroups() {
        int i;
        i = 0;
        for (int i2 = 0; i2 < this.groupsById.size(); i2++) {
            if (!(((AppGroup) this.groupsById.valueAt(i2)) instanceof GroupCategory)) {
                i++;
            }
        }
        return i;
    }

    /**
     * reloadAll clears only the root list, and the map's put calls overwrite entries without
     * removing stale ones. Clearing the map here drops groups whose rows no longer exist.
     */
    public final synchronized void reload() {
        this.groupsById.clear();
        reloadAll();
    }

    public final synchronized void reloadAll() {
        // Read first because fixSpecialOrder at the end of this sequence consults groupOrder.
        this.groupOrder = ContextHelper.preferences.getInt(0, "pref_group_order");
        AppCache.getInstance().items.clear();
        this.appRepository.reloadPackageInfo();
        this.groups.clear();
        loadAllGroups(this.groups, this.groupsById);
        // Needs the pinned fields and at least five roots, both set up by loadAllGroups just
        // before.
        fixSpecialOrder();
    }

    /**
     * Writes list as the group set of the package that owns item and clears component-level sets
     * that would only repeat it. It also drops stored positions for each positive group id the
     * item leaves. Then, unless already inside the mirror, it gives the same list to the label
     * registered under the package name. The early returns in the component branch leave the
     * package set and the label unchanged.
     */
    public final synchronized void applyGroupsToPackage(AppItem3 item, ArrayList list) {
        int[] iArr = item.groupIds.getIds();
        AppItem2 entry = AppItem2.of((AppInfo) item);
        if (item instanceof AppItem2) {
            // With one component the package set alone carries membership. So the component's
            // positions for groups outside list are removed and its own set is emptied.
            if (entry.getComponentCount() == 1) {
                ActivityEntry activity = (ActivityEntry) entry.components.get(0);
                GroupIdsBase groupSet = activity.groupIds;
                for (int i : groupSet.getIds()) {
                    if (i > 0 && !list.contains(i)) {
                        AdapterListener.getDatabaseHolder().deletePosition(activity, i);
                    }
                }
                if (groupSet.hasGroups()) {
                    groupSet.clear();
                    groupSet.save();
                }
            } else {
                Iterator it = entry.components.iterator();
                while (it.hasNext()) {
                    AppItem3 component = (ActivityEntry) it.next();
                    GroupIdsBase groupSet2 = component.groupIds;
                    // whether the component is in each of the first five groups of the item
                    boolean inAllGroups = true;
                    // A component is handled only if it holds each of the first five ids read from
                    // item's group set. Only then are its positions for groups outside list
                    // deleted.
                    for (int index = 0; index < 5; index++) {
                        if (!groupSet2.contains(iArr[index])) {
                            inAllGroups = false;
                            break;
                        }
                    }
                    if (inAllGroups) {
                        for (int i2 : groupSet2.getIds()) {
                            if (i2 > 0 && !list.contains(i2)) {
                                AdapterListener.getDatabaseHolder().deletePosition(component, i2);
                            }
                        }
                    }
                    boolean stillInAllGroups = true;
                    for (int index = 0; index < 5; index++) {
                        if (!groupSet2.contains(iArr[index])) {
                            stillInAllGroups = false;
                            break;
                        }
                    }
                    // After the deletions, the set is emptied when it still holds all five ids or
                    // already matches list. Otherwise the component keeps its own groups.
                    if (!stillInAllGroups && !groupSet2.matches(list)) {
                        continue;
                    }
                    groupSet2.clear();
                    groupSet2.save();
                }
            }
        } else {
            // item is a single component here. Its positions for groups it leaves are removed
            // before its set changes.
            AppItem3 holder = item;
            GroupIdsBase groupSet = item.groupIds;
            for (int i : groupSet.getIds()) {
                if (i > 0 && !list.contains(i)) {
                    AdapterListener.getDatabaseHolder().deletePosition(holder, i);
                }
            }
            // A lone component of any package except "android" defers to the package set, so its
            // own set is emptied rather than given list.
            if (entry.getComponentCount() == 1 && !entry.packageName.equals("android")) {
                groupSet.clear();
                groupSet.save();
            } else {
                groupSet.clear();
                groupSet.addAll(list);
                groupSet.save();
                if (!entry.packageName.equals("android")) {
                    Iterator it2 = entry.components.iterator();
                    while (it2.hasNext()) {
                        AppItem3 component = (ActivityEntry) it2.next();
                        GroupIdsBase groupSet3 = component.groupIds;
                        // Returns as soon as another component disagrees. Membership then stays on
                        // the component, and the package set and the label are left unchanged.
                        if (component != holder && !groupSet3.matches(list)) {
                            return;
                        }
                    }
                    // Reached only when every other component matches list. With more than one
                    // component, membership moves up to the package set and every component set is
                    // emptied.
                    if (entry.getComponentCount() <= 1) {
                        return;
                    }
                    Iterator it3 = entry.components.iterator();
                    while (it3.hasNext()) {
                        GroupIdsBase groupSet4 = ((ActivityEntry) it3.next()).groupIds;
                        groupSet4.clear();
                        groupSet4.save();
                    }
                }
            }
        }
        // Package-level set written for every path that does not return early above.
        GroupIdsBase groupSet6 = entry.groupIds;
        groupSet6.clear();
        groupSet6.addAll(list);
        groupSet6.save();
        if (!this.updatingPackages) {
            LabelItem label = AppRepositoryStore.getEmptyInstance().getItemByName(entry.packageName);
            if (label != null) {
                this.updatingPackages = true;
                applyGroupsToShortcut(label, list);
                this.updatingPackages = false;
            }
        }
    }

    /**
     * Assigns the single group i to every item in list, keeping none of their current groups.
     */
    public final synchronized void applyGroupToItems(int i, List list) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(i));
        applyGroupsToItems(list, arrayList, null);
    }

    /**
     * For each item, the new set is arrayList plus those of the item's current ids that appear in
     * arrayList2. For example, an item in [7, 9] with arrayList [3] and arrayList2 [9] ends in [3,
     * 9]. The ids posted afterwards cover the target groups and each item's previous groups, less
     * arrayList2.
     */
    public final void applyGroupsToItems(List list, ArrayList arrayList, ArrayList arrayList2) {
        synchronized (this) {
            HashSet hashSet = new HashSet();
            // Id 1 is reported in place of an empty target list here, and in place of an empty or
            // 1-led previous set below.
            if (arrayList.size() == 0) {
                hashSet.add(1);
            } else {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    hashSet.add((Integer) it.next());
                }
            }
            if (list != null) {
                for (AppItem3 vc : (List<AppItem3>) list) {
                    // Current ids are read before the item is changed. For an AppInfo they come
                    // from its usage source rather than from the item itself.
                    ArrayList l = (vc instanceof AppInfo ? ((AppInfo) vc).getUsageSource() : vc).groupIds.toList();
                    ArrayList arrayList3 = new ArrayList(arrayList);
                    if (arrayList2 != null) {
                        Iterator it2 = l.iterator();
                        while (it2.hasNext()) {
                            Integer num = (Integer) it2.next();
                            if (arrayList2.contains(num)) {
                                arrayList3.add(num);
                            }
                        }
                    }
                    if (vc instanceof AppInfo) {
                        applyGroupsToPackage(vc, arrayList3);
                    } else {
                        applyGroupsToShortcut((LabelItem) vc, arrayList3);
                    }
                    if (l.size() == 0 || ((Integer) l.get(0)).intValue() == 1) {
                        hashSet.add(1);
                    } else {
                        hashSet.addAll(l);
                    }
                }
            }
            // Kept groups are removed from the posted set after all items are processed, even if
            // they were also targets.
            if (arrayList2 != null) {
                hashSet.removeAll(arrayList2);
            }
            AppManagerHelper.postPackageSet(hashSet);
        }
    }

    /**
     * Replaces the label's groups with arrayList in list order and saves them. Then, unless
     * already mirroring, it applies the same list to the installed package found under the label's
     * key.
     */
    public final synchronized void applyGroupsToShortcut(LabelItem rq, ArrayList arrayList) {
        GroupIdsBase groupSet = rq.groupIds;
        groupSet.clear();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            groupSet.addGroupId((Integer) it.next());
        }
        groupSet.save();
        if (!this.updatingPackages) {
            AppItem2 entry = this.appRepository.getPackage(rq.key);
            if (entry != null) {
                this.updatingPackages = true;
                applyGroupsToPackage(entry, arrayList);
                this.updatingPackages = false;
            }
        }
    }

    /**
     * Returns the ids of loaded groups whose shortcutIds contain i. When there are none, it
     * creates one new root group for i and returns its id, also adding it to hashSet. Insert
     * failures are swallowed, so the result can stay empty.
     */
    public final ArrayList createAutogroup(int i, String str, String str2, HashSet hashSet) {
        ArrayList groupIds;
        int insertGroup;
        String str3;
        String str4;
        groupIds = getGroupsContaining(i);
        if (groupIds.size() == 0) {
            if (str == null && i != 0) {
                String[] stringArray = ((ApplicationMain) AdapterListener.applicationInstance.target).getResources().getStringArray(R.array.group_name_ids);
                // Only ids 10 to 33 map into the name-id array, at offset i - 10. For example, i =
                // 12 takes element 2, and i = 40 leaves the name id null.
                if (i < 10 || i > 33) {
                    str4 = null;
                } else {
                    str4 = stringArray[i - 10];
                }
                str = str4;
            }
            String str5 = str;
            // a predefined name id makes the custom name unnecessary
            if (str2 != null && str5 != null) {
                String[] nameIds = ((ApplicationMain) AdapterListener.applicationInstance.target).getResources().getStringArray(R.array.group_name_ids);
                for (String nameId : nameIds) {
                    if (nameId.equals(str5)) {
                        str2 = null;
                        break;
                    }
                }
            }
            if (str5 != null) {
                str3 = AdapterListener.getIconPath(str5);
            } else {
                str3 = null;
            }
            // -1 asks insertGroup to append after the current maximum idx, with parent 0 and the
            // decimal text of i stored as links.
            IntHolder2 intHolder2 = new IntHolder2(-1);
            try {
                insertGroup = insertGroup(str2, str5, str3, intHolder2, 0, Integer.toString(i));
            } catch (Exception unused) {
                insertGroup = -1;
            }
            // Ids of 1 or less are never returned, and the group must load back from the table
            // before its id is reported.
            if (insertGroup > 1 && loadGroup(insertGroup, this.groups, this.groupsById) != null) {
                groupIds.add(Integer.valueOf(insertGroup));
                hashSet.add(insertGroup);
            }
        }
        return groupIds;
    }

    /**
     * Builds a group from the current cursor row. A globalId of 1 to 5 makes a GroupCategory of
     * that type with no parent. Any other value makes a plain AppGroup with a parent id and links.
     * The two constructors take name and name id in opposite argument order.
     */
    public final AppGroup readGroup(Cursor cursor) {
        AppGroup t;
        int i = cursor.getInt(GroupsTable.idIndex);
        String string = cursor.getString(GroupsTable.nameIdIndex);
        String string2 = cursor.getString(GroupsTable.nameIndex);
        int i2 = cursor.getInt(GroupsTable.globalIdIndex);
        int i3 = cursor.getInt(GroupsTable.positionIndex);
        int i4 = cursor.getInt(GroupsTable.parentIndex);
        String string3 = cursor.getString(GroupsTable.linksIndex);
        if (!(i2 == 1 || i2 == 2 || i2 == 4 || i2 == 3 || i2 == 5)) {
            t = new AppGroup(this.dbTransaction, i, string2, string, string3, i4);
        } else {
            t = new GroupCategory(this.dbTransaction, i, string, string2, i2);
        }
        t.sortIndex = i3;
        t.parseIconPath(cursor.getString(GroupsTable.iconPathIndex));
        return t;
    }

    /**
     * Marks every loaded group, children included, as not visible. The title from getTitle is
     * discarded.
     */
    public final synchronized void resetAllGroups() {
        for (int i = 0; i < this.groupsById.size(); i++) {
            AppGroup t = (AppGroup) this.groupsById.valueAt(i);
            t.visible = false;
            t.getTitle();
        }
    }

    /**
     * r.first is the container and r.second the linked group. Memory, the stored position and the
     * posted update change only when a link row was actually deleted.
     */
    public final synchronized void removeGroupLink(AppGroupItem r) {
        if (deleteGroupLinks(r.second, r.first)) {
            r.first.detachFromParent(r.second);
            AdapterListener.getDatabaseHolder().deletePosition(r, 0);
            AppManagerHelper.postGroupId(r.first.groupId);
        }
    }

    /**
     * Builds the filter from whichever groups are given and returns whether any row was deleted.
     * For example, t = 5 and t2 = 2 give "parent_group_id=2 AND group_id=5".
     */
    public final boolean deleteGroupLinks(AppGroup t, AppGroup t2) {
        String str = "";
        if (t2 != null) {
            str = "parent_group_id=" + t2.groupId;
        }
        if (t != null) {
            if (str.length() > 0) {
                str = str.concat(" AND ");
            }
            str = new StringBuilder(str).append("group_id=").append(t.groupId).toString();
        }
        return this.database.delete("GroupShortcutsTable", str, null) > 0;
    }

    /**
     * Moves group t to idx i among its siblings and returns true when its row ends at i. If i
     * equals the stored idx and z is false, nothing is written and the result is true. With z true
     * only t's own row is written, and the caller must renumber the siblings itself. A group with
     * no row gives false.
     */
    public final boolean setGroupIndex(AppGroup t, int i, boolean z) {
        SQLiteDatabase sQLiteDatabase = this.database;
        String selection = "_id = " + t.groupId;
        Cursor query = this.database.query("Groups", new String[]{"idx"}, selection, null, null, null, null);
        boolean z2 = false;
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    int i2 = query.getInt(0);
                    if (i != i2 || z) {
                        if (!z) {
                            // Siblings between the new and old slot slide by one, excluding t's
                            // old slot. Moving from 5 to 2 raises idx 2, 3, 4 to 3, 4, 5. Moving
                            // from 2 to 5 lowers 3, 4, 5 to 2, 3, 4.
                            if (i < i2) {
                                String str = "UPDATE Groups SET idx = idx + 1  WHERE idx >= " + Integer.toString(i) + " AND idx < " + Integer.toString(i2);
                                // Roots are matched by a null parent column, and children by their
                                // parent's id, so only one level shifts.
                                sQLiteDatabase.execSQL(t.isRoot() ? str.concat(" AND parent is null") : str + " AND parent=" + t.getParentGroup().groupId);
                            } else {
                                String str2 = "UPDATE Groups SET idx = idx - 1  WHERE idx <= " + Integer.toString(i) + " AND idx > " + Integer.toString(i2);
                                sQLiteDatabase.execSQL(t.isRoot() ? str2.concat(" AND parent is null") : str2 + " AND parent=" + t.getParentGroup().groupId);
                            }
                        }
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("idx", Integer.valueOf(i));
                        if (sQLiteDatabase.update("Groups", contentValues, selection, null) == 1) {
                            z2 = true;
                        }
                    } else {
                        z2 = true;
                    }
                }
            } catch (Throwable th) {
                query.close();
                throw th;
            }
        }
        if (query != null) {
            query.close();
        }
        return z2;
    }

    /**
     * Switching to mode 1 writes the current visible root order, then each subtree's sorted child
     * order, into idx. When the old mode was 0 that root list is comparator-sorted, so the sorted
     * order becomes the stored one. Switching to any other mode writes no rows. Only the
     * preference, the event and the refresh follow.
     */
    public final synchronized void setGroupOrder(int order) {
        if (order == this.groupOrder) {
            return;
        }
        if (order == 1) {
            // With z true every category is excluded, so only regular roots are renumbered, and
            // reorderGroups offsets them past the five pinned slots.
            ArrayList visibleGroups = getVisibleGroups(true, false);
            reorderGroups(visibleGroups);
            Iterator it = visibleGroups.iterator();
            while (it.hasNext()) {
                AppGroup t = (AppGroup) it.next();
                if (t.hasChildren()) {
                    sortChildrenRecursive(t);
                }
            }
        }
        this.groupOrder = order;
        ContextHelper.preferences.putInt(order, "pref_group_order");
        ContextHelper.preferences.applyPrefs();
        ContextHelper.eventBus.post(new GroupsChangedEvent());
        ResultUtils.refreshGroup(0, false);
    }

    /**
     * Writes arrayList as the order of regular roots, starting at index 5 after the pinned
     * categories. All index writes share one transaction. The first failed write rolls it back and
     * keeps the old groups list.
     */
    public final synchronized void reorderGroups(ArrayList arrayList) {
        boolean z = true;
        try {
            this.dbTransaction.beginTransaction();
            ArrayList arrayList2 = new ArrayList(this.groups);
            // The last element is skipped because, once every earlier one is placed, it already
            // sits in the only slot left. For example, groups [p1..p5, A, B] with arrayList [B, A]
            // moves B to 5 and leaves A at 6.
            for (int i = 0; i < arrayList.size() - 1; i++) {
                AppGroup t = (AppGroup) this.groupsById.get(((AppGroup) arrayList.get(i)).groupId);
                int indexOf = arrayList2.indexOf(t);
                int i2 = i + 5;
                if (indexOf != i2) {
                    arrayList2.remove(indexOf);
                    arrayList2.add(i2, t);
                    t.sortIndex = i2;
                    if (!setGroupIndex(t, i2, false)) {
                        z = false;
                        break;
                    }
                }
            }
            if (z) {
                this.groups = arrayList2;
            }
        } finally {
            this.dbTransaction.endTransaction(z);
        }
    }

    /**
     * Same scheme as reorderGroups but for one parent's children, with positions starting at 0.
     * The new order is handed to setChildren only when every write succeeded.
     */
    public final synchronized void reorderChildren(AppGroup t, ArrayList arrayList) {
        boolean z = true;
        try {
            this.dbTransaction.beginTransaction();
            ArrayList arrayList2 = new ArrayList(t.getSortedChildren());
            for (int i = 0; i < arrayList.size() - 1; i++) {
                AppGroup t2 = (AppGroup) this.groupsById.get(((AppGroup) arrayList.get(i)).groupId);
                int indexOf = arrayList2.indexOf(t2);
                if (indexOf != i) {
                    arrayList2.remove(indexOf);
                    arrayList2.add(i, t2);
                    t2.sortIndex = i;
                    if (!setGroupIndex(t2, i, false)) {
                        z = false;
                        break;
                    }
                }
            }
            if (z) {
                t.setChildren(arrayList2);
            }
        } finally {
            this.dbTransaction.endTransaction(z);
        }
    }

    /**
     * Stores each level's getSortedChildren order as its idx, recursing only into children that
     * have children of their own.
     */
    public final synchronized void sortChildrenRecursive(AppGroup t) {
        ArrayList arrayList = t.getSortedChildren();
        reorderChildren(t, arrayList);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            AppGroup t2 = (AppGroup) it.next();
            if (t2.hasChildren()) {
                sortChildrenRecursive(t2);
            }
        }
    }

    /**
     * Overwrites the row with id i and returns true when exactly one row changed. Null names or
     * icon path clear their columns, and parent 0 stores a null parent, making the group a root.
     * Links change only when str4 is non-null, and an empty str4 clears them. Sibling idx values
     * are never shifted here.
     */
    public final boolean updateGroupRow(int i, String str, String str2, String str3, int i2, Integer num, String str4) {
        ContentValues contentValues = new ContentValues();
        if (str != null) {
            contentValues.put("name_id", str);
        } else {
            contentValues.putNull("name_id");
        }
        if (str2 != null) {
            contentValues.put("name", str2);
        } else {
            contentValues.putNull("name");
        }
        if (str3 == null) {
            contentValues.putNull("icon_path");
        } else {
            contentValues.put("icon_path", str3);
        }
        if (i2 != 0) {
            contentValues.put("parent", Integer.valueOf(i2));
        } else {
            contentValues.putNull("parent");
        }
        // null leaves idx untouched. -1 stores one past the current highest sibling idx:
        // children at 0..3 give 4.
        if (num != null) {
            if (num.intValue() == -1) {
                num = Integer.valueOf(getMaxIndex(i2) + 1);
            }
            contentValues.put("idx", num);
        }
        if (str4 != null) {
            if (str4.length() > 0) {
                contentValues.put("links", str4);
            } else {
                contentValues.putNull("links");
            }
        }
        return this.database.update("Groups", contentValues, "_id = " + Integer.toString(i), null) == 1;
    }

    /**
     * Handles only autogroup task events and ignores every other tag. A pending task assigns
     * groups to each listed package, or to a label when no installed package has that name, but
     * only if the item has no groups yet. Finished work is handed to the main thread.
     */
    @Override
    public final void onEvent(BackgroundTask2 n) {
        if (!n.tag.equals("autogroup_foreground") && !n.tag.equals("autogroup_background")) {
            return;
        }
        AutoGroupTask r = (AutoGroupTask) n;
        boolean equals = n.tag.equals("autogroup_background");
        synchronized (this) {
            if (r.pending) {
                HashSet hashSet = new HashSet();
                HashSet hashSet2 = new HashSet();
                AppItem2 lastPackage = null;
                Iterator it = r.groupedApps.iterator();
                while (it.hasNext()) {
                    AutogroupRule rule = (AutogroupRule) it.next();
                    AppItem2 entry = this.appRepository.getPackage(rule.packageName);
                    LabelItem label;
                    if (entry != null) {
                        // Items that already have any group are never regrouped by an autogroup
                        // rule.
                        if (entry.groupIds.hasGroups()) {
                            continue;
                        }
                        label = null;
                    } else {
                        label = AppRepositoryStore.getEmptyInstance().getItemByName(rule.packageName);
                        if (label == null || label.groupIds.hasGroups()) {
                            continue;
                        }
                    }
                    String str = rule.groupId;
                    // rule.groupId must be null (taken as 0) or a decimal integer string, since
                    // parseInt throws on anything else. Secondary ids at or below 0 are skipped.
                    ArrayList createAutogroup = createAutogroup(str != null ? Integer.parseInt(str) : 0, rule.groupNameId, rule.groupName, hashSet2);
                    ArrayList extraGroups = rule.secondaryGroups;
                    if (extraGroups != null) {
                        Iterator it2 = extraGroups.iterator();
                        while (it2.hasNext()) {
                            int intValue = (Integer) it2.next();
                            if (intValue > 0) {
                                createAutogroup.addAll(createAutogroup(intValue, null, null, hashSet2));
                            }
                        }
                    }
                    if (entry != null) {
                        applyGroupsToPackage(entry, createAutogroup);
                        // Only background runs remember a package, and it is the last one grouped,
                        // not all of them.
                        if (equals) {
                            lastPackage = entry;
                        }
                    } else {
                        applyGroupsToShortcut(label, createAutogroup);
                    }
                    hashSet.addAll(createAutogroup);
                }
                // hashSet carries every assigned group id, and hashSet2 only the groups created
                // during this run.
                new Handler(Looper.getMainLooper()).post(new AutogroupFinishRunnable(this, hashSet, hashSet2, equals, lastPackage, r));
                return;
            }
            // A task that is not pending and not foreground only triggers the UI update with code
            // 5.
            if (!r.tag.equals("autogroup_foreground")) {
                new Handler(Looper.getMainLooper()).post(new UiUpdateRunnable(5, r));
            }
        }
    }

    /**
     * Reloads every package and activity that lists group t in any of its five group columns, then
     * recurses into t's children. For example, group 7 filters on "group_id = 7 OR group_id_1 = 7
     * … OR group_id_4 = 7".
     */
    public final void refreshPackages(AppGroup t) {
        DbTableSchema packagesTable = (DbTableSchema) AppPrefs.getInstance().packagesTable;
        int groupId = t.groupId;
        ArrayList activities = null;
        String str;
        // Group 0 removes the package filter and queries all packages, while the activity query
        // below always keeps the column filter.
        if (groupId != 0) {
            str = new StringBuilder("group_id = ").append(groupId)
                    .append(" OR group_id_1 = ").append(groupId).append(" OR group_id_2 = ").append(groupId)
                    .append(" OR group_id_3 = ").append(groupId).append(" OR group_id_4 = ").append(groupId).toString();
        } else {
            str = null;
        }
        ArrayList q = packagesTable.queryPackages(str);
        DbTableSchema activitiesTable = (DbTableSchema) AppPrefs.getInstance().activitiesTable;
        int groupId2 = t.groupId;
        String str2 = new StringBuilder("group_id = ").append(groupId2)
                .append(" OR group_id_1 = ").append(groupId2).append(" OR group_id_2 = ").append(groupId2)
                .append(" OR group_id_3 = ").append(groupId2).append(" OR group_id_4 = ").append(groupId2).toString();
        Cursor cursor = ((SQLiteDatabase) AppPrefs.getInstance().database).query("Activities", null, str2, null, null, null, "name");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    activities = new ArrayList();
                    do {
                        activities.add(activitiesTable.readActivity(cursor));
                    } while (cursor.moveToNext());
                }
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (q != null || activities != null) {
            AppMonitor v = this.appRepository;
            HashSet hashSet = new HashSet();
            if (q != null) {
                Iterator it = q.iterator();
                while (it.hasNext()) {
                    AppItem2 entry = (AppItem2) it.next();
                    // The "android" package is skipped in the first pass. Only packages whose
                    // refresh reports true are remembered.
                    if (!entry.packageName.equals("android") && v.refreshPackage(entry, false)) {
                        hashSet.add(entry.packageName);
                    }
                }
            }
            if (activities != null) {
                Iterator it2 = activities.iterator();
                while (it2.hasNext()) {
                    ActivityEntry component = (ActivityEntry) it2.next();
                    // A missing package is made with addSystemPackage for "android", and otherwise
                    // read from the packages table. Activities whose package cannot be found are
                    // skipped.
                    AppItem2 entry = (AppItem2) v.packages.get(component.getPackageName());
                    if (entry == null) {
                        if (component.getPackageName().equals("android")) {
                            entry = v.addSystemPackage();
                        } else {
                            entry = ((DbTableSchema) AppPrefs.getInstance().packagesTable).findPackageByName(component.getPackageName());
                        }
                    }
                    if (entry != null) {
                        // Each package is refreshed with the true flag at most once. The exception
                        // is a package from the first pass that still has no components, which is
                        // refreshed again.
                        if (!component.getPackageName().equals("android") && (!hashSet.contains(entry.packageName) || entry.components.size() == 0)) {
                            v.refreshPackage(entry, true);
                            hashSet.add(entry.packageName);
                        }
                        // Shortcut activities are attached to their package only when no component
                        // of that name is present, so repeated refreshes do not add duplicates.
                        if ((component instanceof ActivityShortcut) && entry.findComponentByName(component.name) == null) {
                            entry.addComponent(component);
                        }
                    }
                }
            }
        }
        if (t.hasChildren()) {
            Iterator it3 = t.children.iterator();
            while (it3.hasNext()) {
                refreshPackages((AppGroup) it3.next());
            }
        }
    }

    /**
     * Inserts a group named str with icon path str2 under parent i (0 for root) and returns it
     * loaded. Errors come back as ExceptionMessage with a localized text, and a constraint
     * violation is also reported as a duplicate.
     */
    public final AppGroup createGroup(String str, String str2, IntHolder2 index, int i) throws ExceptionMessage {
        synchronized (this) {
            // Roots may not take slots 0 to 4. This also turns a -1 append request for a root into
            // slot 5, shifting the existing roots at 5 and above.
            if (i == 0 && ((Integer) index.value).intValue() < 5) {
                index.value = 5;
            }

            AppGroup t = null;
            // A non-zero parent must already be loaded in the map, otherwise the operation is
            // rejected.
            if (!(i == 0 || this.groupsById.get(i) != null)) {
                throw new ExceptionMessage(this.app.getString(R.string.operation_error));
            } else {
                try {
                    // Duplicate titles are checked case-insensitively among the parent's children
                    // only. Root names are left to the table's constraints.
                    if (i != 0 && hasDuplicateName(i, str)) {
                        throw new ExceptionMessage(this.app.getString(R.string.error_duplicated_group));
                    }
                    String findGroupNameId = AdapterListener.findGroupNameId(str, false);
                    // A name resolved by the first lookup is stored only as its name id. Otherwise
                    // the second lookup may add a name id while the typed name is kept as well.
                    if (findGroupNameId != null) {
                        str = null;
                    } else {
                        findGroupNameId = AdapterListener.findGroupNameId(str, true);
                    }
                    String links = null;
                    if (findGroupNameId != null) {
                        int groupId = AdapterListener.getGroupId(findGroupNameId);
                        // A resolved name id with a non-zero mapped group id stores that id as
                        // text in links.
                        links = groupId != 0 ? Integer.toString(groupId) : null;
                    }
                    int insertGroup = insertGroup(str, findGroupNameId, str2, index, i, links);
                    if (insertGroup != -1) {
                        t = loadGroup(insertGroup, this.groups, this.groupsById);
                    }
                    if (t != null) {
                        ContextHelper.eventBus.post(new GroupAddedEvent(t.groupId));
                    }
                    return t;
                } catch (SQLiteConstraintException e) {
                    throw new ExceptionMessage(this.app.getString(R.string.error_duplicated_group));
                }
            }
        }
    }

    /**
     * Inserts one Groups row in its own transaction and returns the new row id. Null text
     * arguments leave their columns out, and an empty str4 stores no links. index.value ends up
     * holding the idx actually used. insertOrThrow errors roll back and are rethrown.
     */
    public final int insertGroup(String str, String str2, String str3, IntHolder2 index, int i, String str4) {
        boolean z;
        SQLiteDatabase sQLiteDatabase = this.database;
        ActivityDatabase transaction = this.dbTransaction;
        int i2;
        try {
            transaction.beginTransaction();
            // -1 appends after the current maximum from getMaxIndex, and that value is written
            // back into the holder for the caller.
            if (((Integer) index.value).intValue() == -1) {
                index.value = Integer.valueOf(getMaxIndex(i) + 1);
            } else {
                // Any other idx first frees the slot by raising every row at or above it. With
                // parent 0 this UPDATE has no parent filter, so it covers rows at every level.
                String str5 = "UPDATE Groups SET idx = idx + 1  WHERE idx >= " + Integer.toString(((Integer) index.value).intValue());
                sQLiteDatabase.execSQL(i != 0 ? str5 + " AND parent=" + i : str5);
            }
            ContentValues contentValues = new ContentValues();
            if (str2 != null) {
                contentValues.put("name_id", str2);
            }
            if (str != null) {
                contentValues.put("name", str);
            }
            if (str3 != null) {
                contentValues.put("icon_path", str3);
            }
            contentValues.put("idx", (Integer) index.value);
            if (i != 0) {
                contentValues.put("parent", Integer.valueOf(i));
            }
            if (str4 != null && str4.length() > 0) {
                contentValues.put("links", str4);
            }
            i2 = (int) sQLiteDatabase.insertOrThrow("Groups", null, contentValues);
            z = i2 != -1;
        } catch (Throwable th) {
            transaction.endTransaction(false);
            throw th;
        }
        transaction.endTransaction(z);
        return i2;
    }

    /**
     * Adds a link row placing group i inside parent group i2 and returns whether the insert
     * succeeded. Any exception is reported as false, and no position is set here.
     */
    public final boolean addShortcut(int i, int i2) {
        int i3;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("parent_group_id", Integer.valueOf(i2));
            contentValues.put("group_id", Integer.valueOf(i));
            i3 = (int) this.database.insert("GroupShortcutsTable", null, contentValues);
        } catch (Exception unused) {
            i3 = -1;
        }
        return i3 > -1;
    }

    /**
     * Puts each pinned category at its root index and stored idx 0 to 4 with forced writes, then
     * in order mode 1 renumbers regular roots from 5 to match their list position. Once one write
     * happens, every later root is rewritten too. Child levels are handled by fixChildOrder.
     */
    public final void fixSpecialOrder() {
        boolean z = false;
        if (this.groups.get(0) != this.pinnedOne || this.pinnedOne.sortIndex != 0) {
            moveSpecialGroup(this.pinnedOne, 0);
            z = true;
        }
        if (this.groups.get(1) != this.pinnedTwo || this.pinnedTwo.sortIndex != 1) {
            moveSpecialGroup(this.pinnedTwo, 1);
            z = true;
        }
        if (this.groups.get(2) != this.pinnedThree || this.pinnedThree.sortIndex != 2) {
            moveSpecialGroup(this.pinnedThree, 2);
            z = true;
        }
        if (this.groups.get(3) != this.pinnedFour || this.pinnedFour.sortIndex != 3) {
            moveSpecialGroup(this.pinnedFour, 3);
            z = true;
        }
        if (this.groups.get(4) != this.pinnedFive || this.pinnedFive.sortIndex != 4) {
            moveSpecialGroup(this.pinnedFive, 4);
            z = true;
        }
        if (this.groupOrder == 1) {
            for (int i = 5; i < this.groups.size(); i++) {
                AppGroup t = (AppGroup) this.groups.get(i);
                // Roots that loadAllGroups promoted from missing parents have parentId 0 and are
                // renumbered too.
                if (t.parentId == 0) {
                    if (t.sortIndex != i || z) {
                        setGroupIndex(t, i, true);
                        t.sortIndex = i;
                        z = true;
                    }
                    if (t.hasChildren()) {
                        fixChildOrder(t);
                    }
                }
            }
        }
    }

    /**
     * Makes each child's stored idx equal its position under t, recursing into grandchildren. The
     * rewrite-all flag is per level, so a change at one level forces rewrites only among later
     * siblings at that level.
     */
    public final void fixChildOrder(AppGroup t) {
        boolean z = false;
        for (int i = 0; i < t.children.size(); i++) {
            AppGroup t2 = (AppGroup) t.children.get(i);
            if (t2.sortIndex != i || z) {
                z = true;
                setGroupIndex(t2, i, true);
                t2.sortIndex = i;
            }
            if (t2.hasChildren()) {
                fixChildOrder(t2);
            }
        }
    }

    /**
     * Removes every id above 1 that has no loaded group from item's set and returns whether any
     * were removed. The set is not saved here. Before the application has started it always
     * returns false and changes nothing.
     */
    public final boolean hasMissingItems(AppItem3 item) {
        if (!this.app.started) {
            return false;
        }
        boolean z = false;
        GroupIdsBase groupSet = item.groupIds;
        int i = 0;
        while (true) {
            // Re-read each pass so the bound follows the set after a removal.
            int[] iArr = (int[]) groupSet.ids;
            if (i >= iArr.length) {
                return z;
            }
            int id = iArr[i];
            if (id > 1 && this.groupsById.get(id) == null) {
                // the same position is checked again after a removal
                if (groupSet.remove(id)) {
                    z = true;
                }
                continue;
            }
            i++;
        }
    }

    /**
     * Deletes every regular group through deleteGroupRow, then clears label groups, all stored
     * positions and the cache before notifying listeners and widgets. Special categories remain.
     */
    public final synchronized void clearAll() {
        // Walks backwards because deleteGroupRow removes the group from groupsById, which would
        // shift later indexes under a forward walk.
        for (int size = this.groupsById.size() - 1; size >= 0; size--) {
            AppGroup t = (AppGroup) this.groupsById.valueAt(size);
            if (!(t instanceof GroupCategory)) {
                deleteGroupRow(t);
            }
        }
        AppRepositoryStore.getInstance().clearGroups();
        AdapterListener storage = AdapterListener.getDatabaseHolder();
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) storage.target;
        sQLiteDatabase.delete("ObjectPositionsTable", null, null);
        AppCache.getInstance().items.clear();
        ContextHelper.eventBus.post(new GroupsChangedEvent());
        WidgetGroupShortcut.updateAll();
    }

    /**
     * Deletes group i and its whole subtree in one transaction. hashSet gathers the parents and
     * link containers whose contents change, and hashSet2 the deleted ids. Notifications go out
     * only when the full tree was deleted.
     */
    public final synchronized void deleteGroup(int i) {
        boolean z;
        AppGroup t = (AppGroup) this.groupsById.get(i);
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        try {
            this.dbTransaction.beginTransaction();
            z = deleteGroupTree(t, hashSet, hashSet2);
        } catch (Throwable th) {
            this.dbTransaction.endTransaction(false);
            throw th;
        }
        this.dbTransaction.endTransaction(z);
        if (z) {
            // Id 1 is always added to the affected set, alongside the parents and containers.
            hashSet.add(1);
            int i2 = i;
            ContextHelper.eventBus.post(new GroupRemovedEvent(i2));
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                WidgetGroupShortcut.update((Integer) it.next());
            }
            AppManagerHelper.postPackageSet(hashSet);
            Iterator it2 = hashSet2.iterator();
            while (it2.hasNext()) {
                ResultUtils.refreshGroup(((Integer) it2.next()).intValue(), false);
            }
        }
    }

    /**
     * Deletes group t's row and closes its idx gap, then removes its states, positions, links,
     * memberships and in-memory entries. Returns true only when exactly one row was deleted, and
     * otherwise leaves memory untouched.
     */
    public final boolean deleteGroupRow(AppGroup t) {
        int f = t.groupId;
        ActivityDatabase transaction = this.dbTransaction;
        SQLiteDatabase sQLiteDatabase = this.database;
        Cursor query = null;
        boolean z;
        try {
            transaction.beginTransaction();
            query = this.database.query("Groups", new String[]{"idx"}, "_id = " + Integer.toString(f), null, null, null, null);
            // A missing row gives MAX_VALUE, so the sibling shift below would match nothing.
            int i = query != null && query.moveToFirst() ? query.getInt(0) : Integer.MAX_VALUE;
            z = sQLiteDatabase.delete("Groups", "_id = " + Integer.toString(f), null) == 1;
            if (z) {
                // Closes the gap left by the deleted row: siblings above its idx each move down by
                // one.
                sQLiteDatabase.execSQL("UPDATE Groups SET idx = idx - 1  WHERE idx > " + Integer.toString(i) + (t.isRoot() ? " AND parent is null" : " AND parent=" + t.parentId));
                sQLiteDatabase.delete("GroupsStates", "group_id = " + Integer.toString(f), null);
                sQLiteDatabase.delete("ObjectPositionsTable", "group_id = " + Integer.toString(f), null);
            }
        } finally {
            if (query != null) {
                query.close();
            }
            transaction.endTransaction(true);
        }
        if (z) {
            t.deleted = true;
            // When links naming t as the linked group were deleted, t is detached from every
            // container that held it.
            if (deleteGroupLinks(t, null)) {
                ArrayList arrayList = t.linkedGroups;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((AppGroup) it.next()).detachFromParent(t);
                    }
                }
            }
            // When links naming t as container were deleted, its sorted list of linked groups is
            // emptied.
            if (deleteGroupLinks(null, t)) {
                SortableList sortableList = t.sorter;
                if (sortableList != null) {
                    sortableList.clear();
                }
            }
            boolean isRoot = t.isRoot();
            AppMonitor v = this.appRepository;
            int f2 = t.groupId;
            // A root group id may sit in any package or component, so all of them are scanned
            // under the AppMonitor lock, and only changed rows are written back.
            if (isRoot) {
                synchronized (v) {
                    Iterator it2 = v.packages.values().iterator();
                    while (it2.hasNext()) {
                        AppItem2 entry = (AppItem2) it2.next();
                        Iterator it3 = entry.components.iterator();
                        while (it3.hasNext()) {
                            ActivityEntry component = (ActivityEntry) it3.next();
                            if (component.groupIds.remove(f2)) {
                                ((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity(component);
                            }
                        }
                        if (entry.groupIds.remove(f2)) {
                            ((DbTableSchema) AppPrefs.getInstance().packagesTable).savePackage(entry);
                        }
                    }
                }
            } else {
                // A child group's members are handed to its parent through replaceGroupId rather
                // than being removed.
                v.replaceGroupId(f2, t.parentId);
            }
            AppRepositoryStore k = AppRepositoryStore.getEmptyInstance();
            int f4 = t.groupId;
            // Labels lose the id in every case, and only labels that actually held it are saved.
            Iterator it4 = ((HashMap) k.holder).values().iterator();
            while (it4.hasNext()) {
                LabelItem rq = (LabelItem) it4.next();
                if (((ExecuteTask) rq.groupIds).remove(f4)) {
                    k.saveItemFlags(rq);
                }
            }
            // Removed from the map and from the root list or its parent's children, so removeChild
            // is what lets deleteGroupTree's loop advance.
            this.groupsById.remove(t.groupId);
            if (t.isRoot()) {
                this.groups.remove(t);
            } else {
                AppGroup t2 = t.getParentGroup();
                if (t2 != null) {
                    t2.removeChild(t);
                }
            }
            AdapterListener storage = AdapterListener.getDatabaseHolder();
            ((SQLiteDatabase) storage.target).delete("ObjectPositionsTable", "group_id=" + t.groupId, null);
        }
        return z;
    }

    /**
     * Deletes t's subtree post-order, children before parent, collecting ids to notify into
     * hashSet and deleted ids into hashSet2. Stops and returns false at the first row that fails
     * to delete.
     */
    public final boolean deleteGroupTree(AppGroup t, HashSet hashSet, HashSet hashSet2) {
        boolean z = false;
        if (t.hasChildren()) {
            // Always takes the last child. A successful delete removes it from t.children, so the
            // loop shrinks the list until it is empty.
            while (t.children.size() > 0) {
                ArrayList arrayList = t.children;
                if (!deleteGroupTree((AppGroup) arrayList.get(arrayList.size() - 1), hashSet, hashSet2)) {
                    return false;
                }
            }
        }
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = t.linkedGroups;
        if (arrayList3 != null) {
            Iterator it = arrayList3.iterator();
            while (it.hasNext()) {
                arrayList2.add(Integer.valueOf(((AppGroup) it.next()).groupId));
            }
        }
        hashSet.addAll(arrayList2);
        if (t.getParentGroup() != null) {
            hashSet.add(t.parentId);
        }
        hashSet2.add(t.groupId);
        boolean deleteGroupRow = deleteGroupRow(t);
        if (deleteGroupRow) {
            z = deleteGroupRow;
        }
        return z;
    }

    /**
     * True when a child of group i already has a title equal to str, ignoring case. Root groups
     * are never compared, so i = 0 always gives false.
     */
    public final boolean hasDuplicateName(int i, String str) {
        SparseArray sparseArray = this.groupsById;
        for (int i2 = 0; i2 < sparseArray.size(); i2++) {
            AppGroup t = (AppGroup) sparseArray.valueAt(i2);
            if (!t.isRoot() && t.parentId == i && t.getTitle().compareToIgnoreCase(str) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forced write of category c's idx with no sibling shift, then moves c to index h of the root
     * list.
     */
    public final void moveSpecialGroup(GroupCategory c, int h) {
        setGroupIndex(c, h, true);
        this.groups.remove(c);
        this.groups.add(h, c);
        c.sortIndex = h;
    }

    /**
     * z true gives regular groups only. z false gives the type-1 category plus enabled types 2 to
     * 5. Each root is followed by its descendants depth-first.
     */
    public final synchronized ArrayList getFlatList(boolean z) {
        ArrayList arrayList;
        ArrayList visibleGroups = getVisibleGroups(z, !z);
        arrayList = new ArrayList();
        Iterator it = visibleGroups.iterator();
        while (it.hasNext()) {
            AppGroup t = (AppGroup) it.next();
            arrayList.add(t);
            if (t.hasChildren()) {
                addAllChildren(t, arrayList);
            }
        }
        return arrayList;
    }

    /**
     * Same as getGroupInternal with loading enabled.
     */
    public final synchronized AppGroup getGroup(int i) {
        return getGroupInternal(i, true);
    }

    /**
     * Once the application has started, lookups use only the map, and z makes special categories
     * other than type 1 load their defaults. Before start, a missing group is loaded from the
     * table. With z, plain and type-1 groups reload their packages, and other categories load
     * their defaults.
     */
    public final synchronized AppGroup getGroupInternal(int i, boolean z) {
        AppGroup t;
        if (this.app.started) {
            t = (AppGroup) this.groupsById.get(i);
            if (t != null && (t instanceof GroupCategory) && z && ((GroupCategory) t).groupType != 1) {
                this.specialPolicy.loadDefaultGroup((GroupCategory) t);
            }
        } else {
            t = (AppGroup) this.groupsById.get(i);
            if (t == null) {
                t = loadGroup(i, this.groups, this.groupsById);
            }
            if (t != null && z) {
                if (!(t instanceof GroupCategory) || ((GroupCategory) t).groupType == 1) {
                    refreshPackages(t);
                } else {
                    this.specialPolicy.loadDefaultGroup((GroupCategory) t);
                }
            }
        }
        return t;
    }

    /**
     * Loads row i and its direct children with one query, registers the group in sparseArray and
     * returns it, or returns null when the row is missing. A root goes into arrayList, and a child
     * joins its parent only when the parent is already in the map. A null map is replaced by a
     * local one, so the caller's map then stays unchanged.
     */
    public final AppGroup loadGroup(int i, ArrayList arrayList, SparseArray sparseArray) {
        if (sparseArray == null) {
            sparseArray = new SparseArray();
        }
        AppGroup t = null;
        Cursor query = this.database.query("Groups", null, "_id=" + i + " OR parent=" + i, null, null, null, null);
        if (AdapterListener.applicationInstance == null) {
            AdapterListener.applicationInstance = new AdapterListener(0, ContextHelper.instance.application);
        }
        if (query != null) {
            try {
                if (query.getCount() >= 1) {
                    if (query.moveToFirst()) {
                        do {
                            int i2 = query.getInt(GroupsTable.idIndex);
                            int i3 = query.getInt(GroupsTable.positionIndex);
                            if (i2 == i) {
                                t = readGroup(query);
                                if (t.isRoot()) {
                                    // The root goes in at its stored idx, clamped so an idx below
                                    // 0 or past the end appends. For example, idx 7 with five
                                    // roots lands at index 5.
                                    arrayList.add(i3 < 0 || i3 > arrayList.size() ? arrayList.size() : i3, t);
                                } else {
                                    AppGroup t2 = (AppGroup) sparseArray.get(t.parentId);
                                    if (t2 != null) {
                                        t2.addChild(t);
                                    }
                                }
                                sparseArray.put(t.groupId, t);
                                break;
                            }
                        } while (query.moveToNext());
                    }
                    // A second pass over the same rows adds every other row as a child of the new
                    // group. These children are not put into sparseArray.
                    if (t != null && query.getCount() > 1 && query.moveToFirst()) {
                        do {
                            if (query.getInt(GroupsTable.idIndex) != i) {
                                t.addChild(readGroup(query));
                            }
                        } while (query.moveToNext());
                    }
                }
            } catch (Throwable th) {
                query.close();
                throw th;
            }
        }
        if (query != null) {
            query.close();
        }
        return t;
    }

    /**
     * Returns the id of the one row whose column str equals str2, optionally limited to parent i
     * and excluding id num. Zero or several matches give -1. For example, ("name", "Games", 4, 12)
     * runs "name=? AND parent=? AND _id<>?" with arguments ["Games", "4", "12"].
     */
    public final int findGroupId(String str, String str2, int i, Integer num) {
        // Only the value is bound as an argument, while the column name is concatenated into the
        // query text.
        String concat = str.concat("=?");
        String[] strArr = new String[3];
        strArr[0] = str2;
        int i2 = 1;
        // A parent of 0 or below drops the parent filter and searches every level.
        if (i > 0) {
            concat = concat.concat(" AND parent=?");
            strArr[1] = Integer.toString(i);
            i2 = 2;
        }
        if (num != null) {
            String concat2 = concat.concat(" AND _id<>?");
            strArr[i2] = num.toString();
            i2++;
            concat = concat2;
        }
        String[] strArr2 = new String[i2];
        for (int i3 = 0; i3 < i2; i3++) {
            strArr2[i3] = strArr[i3];
        }
        Cursor query = this.database.query("Groups", new String[]{"_id"}, concat, strArr2, null, null, null);
        if (query != null) {
            try {
                if (query.getCount() == 1 && query.moveToFirst()) {
                    return query.getInt(0);
                }
            } finally {
                query.close();
            }
        }
        if (query != null) {
            query.close();
        }
        return -1;
    }

    /**
     * Rebuilds the group tree from the table in idx order. Roots go to list in idx order. Children
     * are deferred until all rows are mapped, then attached in idx order, so a parent read after
     * its child is still found.
     */
    public final synchronized void loadAllGroups(List list, SparseArray sparseArray) {
        int i2 = sparseArray != null ? 1 : 0;
        Cursor query = this.database.query("Groups", null, null, null, null, null, "idx");
        ArrayList arrayList2 = new ArrayList();
        if (sparseArray == null) {
            sparseArray = new SparseArray();
        }
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    do {
                        AppGroup readGroup = readGroup(query);
                        if (readGroup.isRoot()) {
                            list.add(readGroup);
                        } else {
                            arrayList2.add(readGroup);
                        }
                        sparseArray.put(readGroup.groupId, readGroup);
                        // Pinned fields are captured only when the caller passed a map.
                        if (i2 != 0 && (readGroup instanceof GroupCategory)) {
                            int i3 = ((GroupCategory) readGroup).groupType;
                            if (i3 == 1) {
                                this.pinnedOne = (GroupCategory) readGroup;
                            } else if (i3 == 2) {
                                this.pinnedTwo = (GroupCategory) readGroup;
                            } else if (i3 == 3) {
                                this.pinnedThree = (GroupCategory) readGroup;
                            } else if (i3 == 4) {
                                this.pinnedFour = (GroupCategory) readGroup;
                            } else if (i3 == 5) {
                                this.pinnedFive = (GroupCategory) readGroup;
                            }
                        }
                    } while (query.moveToNext());
                }
            } finally {
                query.close();
            }
        }
        if (query != null) {
            query.close();
        }
        // A missing type-1 category is reported as a missing table, which getInstance answers by
        // recreating the schema.
        if (this.pinnedOne == null) {
            throw new SQLiteException("no such table");
        }
        boolean z = false;
        // Missing types 2 to 5 are inserted, and then the load starts over from cleared
        // collections so the new rows are read like the rest.
        if (this.pinnedFour == null) {
            GroupsDatabaseHelper.insertGroup(this.database, 4, 1);
            z = true;
        }
        if (this.pinnedThree == null) {
            GroupsDatabaseHelper.insertGroup(this.database, 3, 1);
            z = true;
        }
        if (this.pinnedTwo == null) {
            GroupsDatabaseHelper.insertGroup(this.database, 2, 1);
            z = true;
        }
        if (this.pinnedFive == null) {
            GroupsDatabaseHelper.insertGroup(this.database, 5, 1);
            z = true;
        }
        if (z) {
            list.clear();
            sparseArray.clear();
            loadAllGroups(list, sparseArray);
            return;
        }
        // Link rows are read in position order. The container gets an AppGroupItem at that
        // position, and the linked group records the container. Links naming an unknown group on
        // either side are skipped.
        Cursor query2 = this.database.query("GroupShortcutsTable", null, null, null, null, null, "position");
        if (query2 != null) {
            try {
                if (query2.moveToFirst()) {
                    do {
                        int i4 = query2.getInt(GroupShortcutsTable.idColumn);
                        int i5 = query2.getInt(GroupShortcutsTable.parentIdColumn);
                        int i6 = query2.getInt(GroupShortcutsTable.positionColumn);
                        AppGroup t = (AppGroup) sparseArray.get(i5);
                        AppGroup t2 = (AppGroup) sparseArray.get(i4);
                        if (!(t == null || t2 == null)) {
                            if (t.sorter == null) {
                                t.sorter = new SortableList(1, (byte) 0);
                            }
                            t.sorter.add(i6, new AppGroupItem(t, t2));
                            if (t2.linkedGroups == null) {
                                t2.linkedGroups = new ArrayList();
                            }
                            t2.linkedGroups.add(t);
                        }
                    } while (query2.moveToNext());
                }
            } finally {
                query2.close();
            }
        }
        if (query2 != null) {
            query2.close();
        }
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            AppGroup t3 = (AppGroup) it.next();
            int i7 = t3.parentId;
            if (i7 != 0) {
                AppGroup t4 = (AppGroup) sparseArray.get(i7);
                // A child whose parent row is gone becomes a root, appended after the others. Its
                // parentId is reset only in memory, not in the table.
                if (t4 == null) {
                    t3.parentId = 0;
                    list.add(t3);
                } else {
                    t4.addChild(t3);
                }
            }
        }
    }

    public final synchronized int getGroupOrder() {
        return this.groupOrder;
    }

    /**
     * Joins the titles of the loaded groups among ids with ", ", in array order. Unknown ids are
     * skipped, so [3, 99, 5] with 99 unloaded gives the titles of 3 and 5.
     */
    public final synchronized String describeGroups(int[] is) {
        StringBuilder sb;
        sb = new StringBuilder();
        for (int i : is) {
            AppGroup t = (AppGroup) this.groupsById.get(i);
            if (t != null) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(t.getTitle());
            }
        }
        return sb.toString();
    }

    /**
     * Collects the ids of every loaded group, children included, whose shortcutIds list contains
     * i. The result is empty when none do.
     */
    public final synchronized ArrayList getGroupsContaining(int i) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (int i2 = 0; i2 < this.groupsById.size(); i2++) {
            AppGroup t = (AppGroup) this.groupsById.valueAt(i2);
            ArrayList arrayList2 = t.shortcutIds;
            boolean z = false;
            if (arrayList2 != null && arrayList2.contains(Integer.valueOf(i))) {
                z = true;
            }
            if (z) {
                arrayList.add(Integer.valueOf(t.groupId));
            }
        }
        return arrayList;
    }
}
