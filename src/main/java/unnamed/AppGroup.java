/*
 * Models one node in a tree of app groups: its id, parent id, a display name or label resource
 * name, an icon path, child groups, and a comma-separated shortcut id list that the constructor
 * parses. The listing and counting methods combine the caller's filter with a GroupMatcher for
 * this group in a CompositeMatcher and query the AppMonitor held by AppPrefs, recursing through
 * children to get totals. rename, resetIcon and updateIconPath first write the row through
 * GroupManager and change fields only when that write succeeds, then call notifyChanged. The title
 * cache, sorted-children cache and soft-referenced icon are reset by the methods that change what
 * they are built from.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tordatia.appmanager.gui.widgets.WidgetGroupShortcut;
import com.tordatia.common.base.ContextHelper;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppGroup {
    /**
     * Thrown when a group with the same name or name id already exists under the same parent.
     */
    public static final class DuplicatedGroup extends Exception {
    }

    /**
     * Sub-groups; null when the group has none, which hasChildren and getSortedChildren treat as
     * empty but countDescendants, countVisibleDescendants and removeChild do not check.
     */
    public ArrayList children;
    public boolean expanded;
    /**
     * Identity of the group: equals compares only this, and it is the row id passed to every
     * database update.
     */
    public final int groupId;
    public String iconPath;
    public ArrayList linkedGroups;
    /**
     * 0 marks a root group, which isRoot, getParentGroup and notifyChanged all rely on.
     */
    public int parentId;
    /**
     * Parsed from the comma list in the constructor and written back by joinShortcutIds; stays
     * null when the constructor gets null.
     */
    public ArrayList shortcutIds;
    public boolean visible;
    public int sortIndex = -1;
    /**
     * getChildCount and hasItems treat null as empty, but getGroupData dereferences it directly,
     * so it must be set before that call.
     */
    public SortableList sorter;
    /**
     * Sorted copy of children, rebuilt on demand when null; setChildren, addChild and removeChild
     * null it so it never outlives a change to children.
     */
    public ArrayList sortedChildren;
    /**
     * Filled once by getIconPath when iconPath is empty and not cleared afterwards, so a later
     * change to labelResName does not change it.
     */
    public String defaultIconPath;
    /**
     * True once getTitle has computed title; rename sets it back to false so the next getTitle
     * recomputes.
     */
    public boolean labelResolved = false;
    /**
     * Set by parseIconPath from the middle segment of a versioned path; resetIcon sets it back to
     * 0.
     */
    public int iconVersion;
    public String iconPrefix;
    public final ActivityDatabase database;
    /**
     * After rename only one of name and labelResName is non-null; getTitle prefers name when both
     * are set.
     */
    public String name;
    public String labelResName;
    public String title;
    /**
     * Soft reference, so the garbage collector may clear the drawable and force loadIcon to load
     * it again.
     */
    public SoftReference cachedIcon;
    /**
     * Null until getSortModeFor loads it from AppRepositoryStore or setSortMode assigns it.
     */
    public SortMode sortMode;
    public boolean deleted;

    public AppGroup(ActivityDatabase activityDatabase, int groupId, String groupName, String groupNameId, String shortcutIds,
                    int parentGroupId) {
        this.database = activityDatabase;
        this.groupId = groupId;
        name = groupName;
        labelResName = groupNameId;
        parentId = parentGroupId;

        // A null argument leaves the list null, while "" gives an empty list because "".split(",")
        // yields one empty segment. Example: "3,,7," splits to ["3","","7"] and yields [3, 7]; a
        // non-numeric segment makes Integer.parseInt throw NumberFormatException out of the
        // constructor.
        if (shortcutIds != null) {
            String[] splitIds = shortcutIds.split(",");
            if (splitIds.length > 0) {
                this.shortcutIds = new ArrayList(splitIds.length);
                for (String splitId : splitIds) {
                    if (splitId.length() > 0)
                        this.shortcutIds.add(Integer.parseInt(splitId));
                }
            }
        }
    }

    /**
     * Sums, over every descendant at any depth but not appGroup itself, the activities that pass
     * matcher and belong to that descendant (GroupMatcher mode 0). It iterates appGroup.children
     * directly, so callers check hasChildren first, as countItems does.
     */
    public static int countDescendants(AppGroup appGroup, ActivityFilter matcher) {
        int itemsCount = 0;
        AppMonitor appMonitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
        for (Object appObject : appGroup.children) {
            AppGroup currentGroup = (AppGroup) appObject;
            itemsCount += appMonitor.countActivities(
                    new CompositeMatcher(matcher,
                                         new GroupMatcher(currentGroup.groupId, 0)));
            if (currentGroup.hasChildren()) {
                itemsCount += countDescendants(currentGroup, matcher);
            }
        }
        return itemsCount;
    }

    /**
     * Same recursion as countDescendants, but it counts packages with GroupMatcher mode 1;
     * countShortcuts uses it for its descendant total.
     */
    public static int countVisibleDescendants(AppGroup appGroup,
                                              ActivityFilter matcher) {
        int itemsCount = 0;
        AppMonitor appMonitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
        for (Object appObject : appGroup.children) {
            AppGroup currentGroup = (AppGroup) appObject;
            itemsCount += appMonitor.countPackages(
                    new CompositeMatcher(matcher,
                                         new GroupMatcher(currentGroup.groupId, 1)));
            if (currentGroup.hasChildren()) {
                itemsCount += countVisibleDescendants(currentGroup, matcher);
            }
        }
        return itemsCount;
    }

    /**
     * Rejects a name, or the name id it maps to, that findGroupId reports under the same parent
     * while excluding this group's own id, so renaming a group to its current name is allowed.
     */
    public final void rename(String newName) throws AppGroup.DuplicatedGroup {
        if (database == null)
            return;
        GroupManager manager = GroupManager.getInstance();
        if (manager.findGroupId("name", newName, parentId, this.groupId) > -1)
            throw new AppGroup.DuplicatedGroup();

        String nameId = AdapterListener.findGroupNameId(newName, false);
        if (nameId != null) {
            if (manager.findGroupId("name_id", nameId, parentId, this.groupId) > -1)
                throw new AppGroup.DuplicatedGroup();
        }

        nameId = AdapterListener.findGroupNameId(newName, false);
        // A name that maps to a name id is stored only as that id, with name null, so getTitle
        // resolves it from string resources; otherwise the raw name is kept and labelResName
        // becomes null.
        String name2 = nameId != null ? null : newName;
        manager = GroupManager.getInstance();
        // Fields change only when the row update succeeds, so a failed write leaves the in-memory
        // group matching the database.
        if (!manager.updateGroupRow(this.groupId,
                              nameId,
                              name2,
                              iconPath,
                              parentId,
                              null,
                              joinShortcutIds()
        ))
            return;

        this.name = name2;
        this.labelResName = nameId;
        labelResolved = false;
        notifyChanged(true);
    }

    /**
     * Returns true only when the mode actually changed. Both the in-memory state and the saved
     * state are written for view mode 1 while holding the repository store's lock, and
     * getSortModeFor(1) returns the newly set non-null mode.
     */
    public final boolean setSortMode(SortMode newSortMode) {
        if (sortMode != newSortMode) {
            sortMode = newSortMode;
            AppRepositoryStore repositoryStore = AppRepositoryStore.getInstance();
            synchronized (repositoryStore) {
                repositoryStore.setGroupState(1, groupId, false, null, getSortModeFor(1));
                repositoryStore.saveGroupState(1, groupId, null, getSortModeFor(1));
            }
            return true;
        }
        return false;
    }

    /**
     * Drops the sorted cache so the next getSortedChildren sorts the new list.
     */
    public final synchronized void setChildren(ArrayList appGroupArrayList) {
        children = appGroupArrayList;
        sortedChildren = null;
    }

    public synchronized final void addChild(AppGroup appGroup) {
        if (children == null) {
            children = new ArrayList();
        }
        children.add(appGroup);
        sortedChildren = null;
    }

    /**
     * Only activities directly in this group; unlike countItems it does not descend into
     * sub-groups.
     */
    public List getChildItems(ActivityFilter appFilter) {
        ActivityFilter filter = new CompositeMatcher(appFilter,
                                                     new GroupMatcher(groupId, 0));
        AppMonitor appMonitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
        return appMonitor.getActivities(filter);
    }

    /**
     * Own activities plus those of every descendant. Example: 2 here and 3 in a child gives 5.
     */
    public int countItems(ActivityFilter appFilter) {
        int count = 0;
        ActivityFilter filter = new CompositeMatcher(appFilter,
                                                     new GroupMatcher(groupId, 0));
        AppMonitor appMonitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
        count += appMonitor.countActivities(filter);
        if (hasChildren()) {
            count += countDescendants(this, appFilter);
        }

        return count;
    }

    /**
     * Depth-first pre-order in getSortedChildren order. Example: children A (with child A1) and B
     * yield [A, A1, B].
     */
    public final synchronized ArrayList getAllDescendants() {
        ArrayList allDescendants = new ArrayList();
        for (Object appObject : getSortedChildren()) {
            AppGroup childGroup = (AppGroup) appObject;
            allDescendants.add(childGroup);
            if (childGroup.hasChildren()) {
                allDescendants.addAll(childGroup.getAllDescendants());
            }
        }

        return allDescendants;
    }

    @Override
    public final boolean equals(Object object) {
        return (object instanceof AppGroup) &&
               (groupId == ((AppGroup) object).groupId);
    }

    /**
     * A null name falls back to the string resource named by labelResName in the app package. If
     * there is no application context or no such resource, title keeps its previous value (null at
     * first), yet labelResolved still becomes true, so the lookup is not retried until rename
     * resets it.
     */
    public final String getTitle() {
        Context applicationContext;
        if (!labelResolved) {
            if (name != null) {
                title = name;
            } else {
                if (labelResName != null) {
                    applicationContext = ContextHelper.instance.application;
                    if (applicationContext != null) {
                        int resId = applicationContext.getResources()
                                                      .getIdentifier(
                                                              labelResName,
                                                              "string",
                                                              applicationContext.getPackageName());
                        if (resId != 0) {
                            title = applicationContext.getString(resId);
                        }
                    }
                }
            }

            labelResolved = true;
        }

        return title;
    }

    /**
     * Packages directly in this group (GroupMatcher mode 1), without sub-groups; countShortcuts
     * adds the descendants.
     */
    public List getShortcuts(ActivityFilter appFilter) {
        ActivityFilter filter = new CompositeMatcher(appFilter,
                                                     new GroupMatcher(groupId, 1));
        AppMonitor appMonitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
        return appMonitor.getPackages(filter);
    }

    public int countShortcuts(ActivityFilter appFilter) {
        int count = 0;
        ActivityFilter filter = new CompositeMatcher(appFilter,
                                                     new GroupMatcher(groupId, 1));
        AppMonitor appMonitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
        count += appMonitor.countPackages(filter);
        if (hasChildren()) {
            count += countVisibleDescendants(this, appFilter);
        }

        return count;
    }

    /**
     * Only view mode 1 has a per-group sort mode; every other mode gets None. The first call loads
     * the stored state, writes None into it when the stored value is null, and caches the result
     * in sortMode.
     */
    public final SortMode getSortModeFor(int viewMode) {
        SortMode none = SortMode.None;
        if (viewMode != 1) {
            return none;
        }
        if (sortMode == null) {
            LazyFlag settings = AppRepositoryStore.getInstance().getGroupState(viewMode, groupId);
            if (settings.owner == null) {
                settings.owner = none;
            }
            sortMode = settings.owner;
        }
        return sortMode;
    }

    /**
     * A global group order of 0 sorts by label, and any other value sorts manually; in manual
     * mode, while the group is collapsed, saved positions are loaded into the sorter first.
     */
    public final synchronized SortableList getGroupData() {
        SortMode mode = GroupManager.getInstance().getGroupOrder() == 0 ? SortMode.ByLabel : SortMode.Manual;
        sorter.setMode(mode, false);
        if ((sorter.mode == SortMode.Manual) && !expanded) {
            AdapterListener.getDatabaseHolder().loadPositions(groupId, sorter);
        }
        return sorter;
    }

    public final synchronized int getChildCount() {
        return sorter != null ? sorter.size() : 0;
    }

    /**
     * Reuses the cached drawable only if its loader's width equals iconWidth and, for an
     * SvgSource, its color field equals iconHeight; otherwise it loads a new drawable (square or
     * view variant) and replaces the cache. A reused drawable is also loaded into imageView when
     * one is given.
     */
    public final DeferredImageDrawable loadIcon(int iconWidth, int iconHeight, ImageView imageView, boolean isSquare) {
        int exact = iconWidth;
        if (cachedIcon != null) {
            DeferredImageDrawable ref = (DeferredImageDrawable) this.cachedIcon.get();
            if (ref != null) {
                ImageLoader key = ref.owner;
                if (exact == key.width && (!(key instanceof SvgSource) || iconHeight == ((SvgSource) key).color)) {
                    if (imageView != null) {
                        ref.loadIntoImageView(imageView);
                    }
                    return ref;
                }
            }
        }

        DeferredImageDrawable ref = isSquare ? AppHelper2.bitmapKeyHelper.loadIconInto(this.getIconPath(), iconWidth, iconHeight, imageView) :
                            AppHelper2.bitmapKeyHelper.loadIconWithView(this
                                    .getIconPath(), iconWidth, iconHeight, imageView);
        this.cachedIcon = new SoftReference(ref);
        return ref;
    }

    /**
     * A non-empty iconPath wins. Otherwise the default comes from labelResName when it is set, or
     * is the fixed folder SVG, and it is computed only on the first call.
     */
    public final String getIconPath() {
        String path = this.iconPath;
        if (path != null && path.length() != 0) {
            return this.iconPath;
        } else {
            if (defaultIconPath == null) {
                if (labelResName != null) {
                    defaultIconPath = AdapterListener.getIconPath(labelResName);
                } else {
                    defaultIconPath = "//svg/themed_icon_set/sys-folder.svg";
                }
            }

            return defaultIconPath;
        }
    }

    public final AppGroup getParentGroup() {
        synchronized (this) {
            return parentId == 0 ? null : GroupManager.getInstance().getGroup(parentId);
        }
    }

    /**
     * With global order 0 it returns a cached copy sorted by SortComparator(1); with any other
     * order it returns the live children list itself, so changes to the result change the group.
     */
    public final synchronized ArrayList getSortedChildren() {
        GroupManager groupManager = GroupManager.getInstance();
        // A group without sub-groups has no children list: it has none to sort.
        if (children == null) {
            return new ArrayList();
        }
        if (groupManager.getGroupOrder() == 0) {
            if (sortedChildren == null) {
                sortedChildren = new ArrayList(children);
                Collections.sort(sortedChildren, new SortComparator(1));
            }

            return sortedChildren;
        } else {
            return children;
        }
    }

    public final boolean hasItems() {
        synchronized (this) {
            return sorter != null && sorter.size() > 0;
        }
    }

    public final boolean hasChildren() {
        synchronized (this) {
            return children != null && !children.isEmpty();
        }
    }

    public final boolean isRoot() {
        synchronized (this) {
            return parentId == 0;
        }
    }

    /**
     * Inverse of the constructor's parsing: [3, 7] becomes "3,7", and a null list becomes "".
     */
    public final String joinShortcutIds() {
        return shortcutIds == null ? "" : TextUtils.join(",", shortcutIds);
    }

    /**
     * Posts an IndexedFlag carrying groupId and nameChanged on the event bus, updates group
     * widgets, refreshes this group and its parent unless it is a root, and posts the id of each
     * linked group.
     */
    public final void notifyChanged(boolean nameChanged) {
        org.greenrobot.eventbus.EventBus bus = ContextHelper.eventBus;
        IndexedFlag indexedFlag = new IndexedFlag();
        indexedFlag.index = groupId;
        indexedFlag.selected = nameChanged;
        bus.post(indexedFlag);
        WidgetGroupShortcut.updateGroupWidgets(groupId);
        ResultUtils.refreshGroup(groupId, false);
        if (parentId != 0) {
            ResultUtils.refreshGroup(parentId, false);
        }
        if (linkedGroups != null) {
            for (Object item : linkedGroups) {
                AppManagerHelper.postGroupId(((AppGroup) item).groupId);
            }
        }
    }

    /**
     * Removes only the first sorter item whose second element is the same object as parent, and
     * removes this group from parent's linkedGroups; it returns right after that first match.
     */
    public final void detachFromParent(AppGroup parent) {
        if (sorter != null) {
            for (Object itemObj : sorter) {
                AppGroupItem item = (AppGroupItem) itemObj;
                if (item.second == parent) {
                    sorter.remove(item);
                    if (parent.linkedGroups != null) {
                        parent.linkedGroups.remove(this);
                    }
                    return;
                }
            }
        }
    }

    /**
     * children must be non-null here; the sorted cache is dropped so it matches the list again.
     */
    public final synchronized void removeChild(AppGroup appGroup) {
        children.remove(appGroup);
        sortedChildren = null;
    }

    /**
     * Writes the row with a null icon path first; only if that succeeds does it zero the version,
     * delete the old cached file, clear the soft-referenced icon and notify.
     */
    public final void resetIcon() {
        if (database == null)
            return;
        GroupManager groupManager = GroupManager.getInstance();
        if (!groupManager.updateGroupRow(this.groupId,
                               labelResName,
                               name,
                               null,
                               parentId,
                               null,
                               joinShortcutIds()
        ))
            return;

        iconVersion = 0;
        if (iconPath != null) {
            AppHelper2.bitmapKeyHelper.deleteCachedFile(iconPath);
            iconPath = null;
        }

        Reference ref = cachedIcon;
        if (ref != null) {
            ref.clear();
        }

        notifyChanged(false);
    }

    public final void updateIconPath(String iconPath) {
        if (database == null)
            return;
        GroupManager manager = GroupManager.getInstance();
        ContentValues values = new ContentValues();
        values.put("icon_path", iconPath);
        String where = "_id = " + Integer.toString(this.groupId);
        // Proceeds only when exactly one row was updated; otherwise local fields and cached files
        // stay untouched.
        if (manager.database.update("Groups", values, where, null) != 1)
            return;
        if (this.iconPath != null) {
            AppHelper2.bitmapKeyHelper.deleteCachedFile(this.iconPath);
            this.iconPath = null;
        }

        // The old cached file is deleted before parsing so the new path or version does not leave
        // it behind.
        parseIconPath(iconPath);
        if (cachedIcon != null) {
            cachedIcon.clear();
        }
        notifyChanged(false);
    }

    public final void parseIconPath(String str) {
        String[] segments;
        if (str == null) {
            return;
        }

        // Format: "prefix|version|path"
        segments = str.split("\\|");
        // split drops trailing empty strings, so "p|3|" has 2 segments and is stored whole as the
        // path.
        if (segments.length != 3) {
            iconPath = str;
        } else {
            int version = 0;
            try {
                version = Integer.parseInt(segments[1]);
            } catch (Exception e) {
            }
            // Example: "abc|5|/x.png" sets prefix "abc", version 5 and path "/x.png"; for
            // "abc|x|/x.png" the parse fails, version stays 0, the prefix and version fields keep
            // their old values, and only the path is set.
            if (version != 0) {
                String prefix = segments[0];
                if (prefix != null) {
                    iconVersion = version;
                    iconPrefix = prefix;
                }
            }
            iconPath = segments[2];
        }
    }
}
