/*
 * Keeps an in-memory map of installed packages, keyed by package name, and keeps it in step with
 * PackageManager and the "Activities" SQLite table. Each package holds its launcher activities and
 * stored shortcuts. rescanPackages rebuilds the whole map, and updatePackage handles one package
 * at a time. For one package it drops an app that is gone, adds a new one, and reconciles its
 * activity entries against a MAIN/LAUNCHER query, moving group ids and stored positions from
 * vanished activities to new ones. It then posts a PackageEvent. Most methods hold the instance
 * lock, so scans, updates and queries don't interleave.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * All fields are public and shared by every method. Nearly every method locks on the instance,
 * except the activity and shortcut helpers and the receiver setup, which callers reach from inside
 * locked paths or on their own.
 */
public final class AppMonitor {

    /**
     * Maps package name to AppItem2. It always includes the "android" entry added by
     * clearPackages, which acts as the fallback owner for shortcuts whose intent has no component
     * or names an unknown package.
     */
    public HashMap packages;
    /**
     * Must be set before any scan or update, since every lookup goes through it.
     */
    public PackageManager packageManager;
    /**
     * Stays null until registerReceiver runs. Once set, it stops a second registration.
     */
    public AppBroadcastReceiver receiver;
    /**
     * Locale string passed to applyPackageInfo. reloadPackageInfo refreshes it from the default
     * locale.
     */
    public String sortKey;
    /**
     * False until rescanPackages runs. While false, updatePackage falls back to the stored
     * packages table for names missing from the map.
     */
    public boolean scanned;
    /**
     * runPendingTasks uses its primary list as both lock and loop condition, and its secondary
     * object as the request to run.
     */
    public AppHelper taskQueue;
    /**
     * Read from "pref_auto_grouping" (default false) by loadAutoGrouping. In notifyAppAdded it
     * chooses between AutoGroupTask and the unassigned-app notification.
     */
    public boolean autoGrouping;

    /* ----------------------------------------------------------------
     *  Activity CRUD
     * ---------------------------------------------------------------- */

    public static ActivityEntry getOrCreateActivity(AppItem2 item, ActivityInfo activity) {
        // Reuses a stored non-shortcut row with the same package and class name only when exactly
        // one row matches. Otherwise it builds a fresh LauncherActivityEntry that is not saved
        // here. Either way the entry is attached to item and refreshed from the ActivityInfo.
        // Example: if two rows match, getCount() is 2, so a new entry is created.
        DbTableSchema activityTable = (DbTableSchema) AppPrefs.getInstance().activitiesTable;
        String[] selectionArgs = new String[]{item.packageName, activity.name};
        Cursor cursor = ((SQLiteDatabase) AppPrefs.getInstance().database).query("Activities", null,
                "pname = ? AND name = ? AND is_shortcut IS NULL", selectionArgs, null, null, null);
        ActivityEntry existing;
        if (cursor != null) {
            try {
                // Zero or several matching rows both count as "not found".
                if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                    existing = activityTable.readActivity(cursor);
                } else {
                    existing = null;
                }
            } finally {
                cursor.close();
            }
        } else {
            existing = null;
        }
        if (existing != null) {
            // A stored entry is written back when GroupManager reports missing items for it, so
            // the saved row matches what was found.
            if (GroupManager.getInstance().hasMissingItems(existing)) {
                ((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity(existing);
            }
            // Hidden entries are also registered in AppCache as soft references, which lets the
            // cache drop them under memory pressure.
            if (existing.isHidden()) {
                AppCache.getInstance().items.add(new SoftReference<>(existing));
            }
        }
        if (existing == null) {
            existing = new LauncherActivityEntry();
            existing.owner = item;
            existing.name = activity.name;
            // GroupIds is bound to the new entry so later group changes can refer back to it.
            existing.groupIds = new GroupIds(existing);
        }
        // The entry is attached before updateFrom, so the refresh runs with its owner set.
        item.addComponent(existing);
        existing.updateFrom(activity);
        return existing;
    }

    public final void deleteActivity(ActivityEntry existing) {
        // Removes the entry's stored position, clears its groups, detaches it from its owner and
        // deletes its row by _id. The owner is read before clearOwner(null) detaches it, because
        // the list removal needs it.
        AdapterListener.getDatabaseHolder().deletePosition(existing, 0);
        existing.groupIds.clear();
        existing.getPackageName();
        existing.getPackageName();
        AppItem2 owner = existing.owner;
        // Locks the owner while changing its component list, as removePackage does.
        synchronized (owner) {
            owner.components.remove(existing);
        }
        existing.clearOwner(null);
        ((SQLiteDatabase) AppPrefs.getInstance().database).delete("Activities", "_id=" + existing.id, null);
    }

    public final void migrateActivity(ActivityEntry oldActivity, ActivityEntry newActivity) {
        // Carries an old activity's group ids and stored positions over to its replacement, then
        // saves the replacement. updatePackage calls this before deleteActivity, so the old data
        // still exists when it is copied.
        final GroupIdsBase oldGroups = oldActivity.getSnapshot();
        final GroupIdsBase newGroups = newActivity.getSnapshot();
        final int[] array = oldGroups.getIds();
        if (array != null && array.length > 0) {
            // Zero marks an empty slot. Example: ids {3,0,7,0,0} add groups 3 and 7 to the new
            // entry.
            for (int i = 0; i < 5; i++) {
                int groupId = array[i];
                if (groupId != 0) {
                    newGroups.addGroupId(groupId);
                }
            }
        }
        // Stored positions follow the activity to its new key
        AdapterListener positions = AdapterListener.getDatabaseHolder();
        int objectType = oldActivity.getType();
        String oldKey = oldActivity.getKey();
        String newKey = newActivity.getKey();
        ContentValues values = new ContentValues();
        values.put("object_key", newKey);
        // Positions rows are matched by type and old key. The key is bound as an argument, and
        // only the key is rewritten, so the type stays the same.
        String selection = "object_type=" + objectType + " AND object_key = ?";
        ((SQLiteDatabase) positions.target).update("ObjectPositionsTable", values, selection, new String[]{oldKey});
        ((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity(newActivity);
    }

    public final ActivityShortcut addOrUpdateShortcut(String tag, String name, Object iconSource, Intent intent) {
        // Picks the owner from the intent's component package, falling back to the "android" entry
        // when there is no component or the package isn't mapped. With no component, the intent
        // action becomes the shortcut name. Example: a VIEW intent with no component gets owner
        // "android" and name "android.intent.action.VIEW".
        ComponentName component = intent.getComponent();
        HashMap packages = this.packages;
        AppItem2 item;
        String className;
        if (component == null) {
            item = (AppItem2) packages.get("android");
            className = intent.getAction();
        } else {
            item = (AppItem2) packages.get(intent.getComponent().getPackageName());
            className = intent.getComponent().getClassName();
            if (item == null) {
                item = (AppItem2) packages.get("android");
            }
        }
        // An existing shortcut is returned as is, so tag, name and icon are ignored for it.
        ActivityShortcut shortcut = item.findShortcut(intent, className);
        if (shortcut == null) {
            // The intent is stored as a URI string built with flags 0.
            String uri = intent.toUri(0);
            shortcut = new ActivityShortcut();
            shortcut.owner = item;
            shortcut.name = className;
            shortcut.intent = uri;
            shortcut.groupIds = new GroupIds(shortcut);
            shortcut.tag = tag;
            shortcut.shortcutName = name;
            // Only icon resources and strings are kept, via toString(). Any other icon source
            // leaves icon unset.
            if (iconSource instanceof Intent.ShortcutIconResource || iconSource instanceof String) {
                shortcut.icon = iconSource.toString();
            }
            item.addComponent(shortcut);
        }
        return shortcut;
    }

    public static void applyAppState(AppItem2 item, PkgInfo resolved) {
        // A null state leaves disabledByUser untouched. Otherwise it is true only for a disabled
        // app whose state is DISABLED_UNTIL_USED. Example: enabled=false with state DISABLED_USER
        // gives false.
        if (resolved != null) {
            if (!item.enabled && resolved.state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                item.disabledByUser = true;
                return;
            }
            item.disabledByUser = false;
        }
    }

    /* ----------------------------------------------------------------
     *  Package Builder
     * ---------------------------------------------------------------- */

    public final PkgInfo buildPkgInfo(PackageInfo pkgInfo) {
        PackageManager pm = packageManager;
        // For a disabled app, the enabled setting decides whether the app counts at all. Any state
        // other than the three disabled ones returns the PkgInfo as its constructor left it.
        // Otherwise the state is recorded and launcher activities are queried for this package
        // only.
        PkgInfo pkgInfoRef = new PkgInfo(0);
        if (!pkgInfo.applicationInfo.enabled) {
            int state = pm.getApplicationEnabledSetting(pkgInfo.packageName);
            if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return pkgInfoRef;
            }
            pkgInfoRef.state = state;
        }
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pkgInfo.packageName);
        pkgInfoRef.resolveInfos = pm.queryIntentActivities(intent, 0);
        resolveActiveActivities(pkgInfo, pkgInfoRef, intent);
        return pkgInfoRef;
    }

    public final boolean queryLauncherActivities(PackageInfo pkgInfo, PkgInfo pkgInfoRef, Intent intent) {
        // Works like buildPkgInfo but fills the caller's PkgInfo and intent, so scanPackages can
        // reuse one of each. It returns false with resolveInfos null when the app's state is none
        // of the disabled ones.
        PackageManager pm = packageManager;
        if (!pkgInfo.applicationInfo.enabled) {
            int state = pm.getApplicationEnabledSetting(pkgInfo.packageName);
            if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                pkgInfoRef.resolveInfos = null;
                return false;
            }
            pkgInfoRef.state = state;
        }
        // Changes the shared intent, so each call overrides the package set by the previous one.
        intent.setPackage(pkgInfo.packageName);
        pkgInfoRef.resolveInfos = pm.queryIntentActivities(intent, 0);
        resolveActiveActivities(pkgInfo, pkgInfoRef, intent);
        return true;
    }

    public final void resolveActiveActivities(PackageInfo pkgInfo, PkgInfo pkgInfoRef, Intent intent) {
        // Expects resolveInfos to be non-null. When activities were found, each one with
        // enabled=false is switched on in its ResolveInfo if its component setting is DEFAULT or
        // ENABLED. When none were found and the app is disabled, the query is repeated with
        // MATCH_DISABLED_COMPONENTS so a disabled app still lists its launcher activities.
        PackageManager pm = packageManager;
        if (pkgInfoRef.resolveInfos.size() > 0) {
            for (ResolveInfo activity : (List<ResolveInfo>) pkgInfoRef.resolveInfos) {
                if (!activity.activityInfo.enabled) {
                    ComponentName componentName = new ComponentName(
                            pkgInfo.packageName, activity.activityInfo.name);
                    int state = pm.getComponentEnabledSetting(componentName);
                    if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                            || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        activity.activityInfo.enabled = true;
                    }
                }
            }
            return;
        }
        if (!pkgInfo.applicationInfo.enabled) {
            pkgInfoRef.resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DISABLED_COMPONENTS);
        }
    }

    /* ----------------------------------------------------------------
     *  Package CRUD
     * ---------------------------------------------------------------- */

    public final void removePackage(AppItem2 item) {
        String packageName = item.packageName;
        // The flag is set before the map removal, so it is set even when the package was not
        // mapped.
        item.justInstalled = true;
        if (packages.remove(packageName) == null) {
            return;
        }
        // Locks the item while clearing its components, as deleteActivity does when removing one.
        synchronized (item) {
            item.components.clear();
        }
        for (ActivityEntry activity : (ArrayList<ActivityEntry>) item.components) {
            activity.clearOwner(null);
        }
        // Releases the custom icon last, after the components are dealt with.
        item.setCustomIcon(null);
    }

    public final void unassignFromGroups(AppItem2 item) {
        // The user ids are read before groupIds is cleared at the end, so the event still carries
        // the package's former groups.
        ArrayList userIds = item.getUserIds();
        String packageName = item.packageName;
        org.greenrobot.eventbus.EventBus eventBus = ContextHelper.eventBus;
        PackageEvent event = new PackageEvent();
        event.packageName = packageName;
        event.groupIds = userIds;
        eventBus.post(event);
        SystemGroupsManager subject = SystemGroupsManager.getInstance();
        // Each system group (most used, last used, last installed, favorites) is reloaded only
        // when it exists and currently lists this package.
        boolean check = subject.mostUsedGroup != null
                && subject.mostUsedGroup.getChildItems(null).containsPackage(item);
        if (check) {
            subject.loadMostUsedGroup();
        }
        boolean hasLastUsed = (subject.lastUsedGroup != null
                && subject.lastUsedGroup.getChildItems(null).containsPackage(item));
        if (hasLastUsed) {
            subject.loadLastUsedGroup();
        }
        boolean hasLastInstalled = (subject.lastInstalledGroup != null
                && subject.lastInstalledGroup.getChildItems(null).containsPackage(item));
        if (hasLastInstalled) {
            subject.loadLastInstallGroup();
        }
        boolean hasFavorites = (subject.favGroup != null
                && subject.favGroup.getChildItems(null).containsPackage(item));
        if (hasFavorites) {
            subject.loadFavGroup();
        }
        item.groupIds.clear();
    }

    public final boolean updatePackage(String uri, PackageInfo pkg, AppItem2 refItem,
                                       boolean forceUpdate, boolean needCallback, Object needCompleted) {
        // Returns true when the package or its activities changed or forceUpdate was set, and
        // false when the package was dropped. Everything runs under the instance lock.
        synchronized (this) {
            // A missing package leaves pkg null, and null is then treated as "uninstalled".
            if (pkg == null) {
                try {
                    pkg = packageManager.getPackageInfo(uri, 0);
                } catch (PackageManager.NameNotFoundException e) {}
            }
            PkgInfo resolved = null;
            AppItem2 pkgItem = refItem;
            // The item is looked up from refItem first, then the map, then, before the first full
            // scan only, the packages table. A table hit is re-mapped and forces reconciliation.
            if (pkgItem == null) {
                pkgItem = (AppItem2) packages.get(uri);
                if (pkgItem == null && !scanned) {
                    pkgItem = ((DbTableSchema) AppPrefs.getInstance().packagesTable).findPackageByName(uri);
                    if (pkgItem != null) {
                        if (pkg != null) {
                            addPackage(pkg, pkgItem, null);
                        }
                        forceUpdate = true;
                    }
                }
            }
            // A package that is gone or left only as data is dropped
            if ((pkg == null || pkg.applicationInfo == null
                    || (pkg.applicationInfo.flags & ApplicationInfo.FLAG_IS_DATA_ONLY) > 1)
                    && (pkgItem != null && !pkgItem.justInstalled)) {
                // The item is removed from the map, and its groups are released only when the
                // caller asked for callbacks.
                removePackage(pkgItem);
                if (needCallback) {
                    unassignFromGroups(pkgItem);
                }
                return false;
            }

            boolean updated = false;
            boolean append = false;
            SwitchFlags installState = null;
            if (pkg != null && pkg.applicationInfo != null) {
                // For a new item, system and updated-system apps are added only when they have
                // launcher activities, while user apps are always added. Example: a system app
                // with no launcher activity leaves pkgItem null, so nothing is reconciled or
                // posted.
                if (pkgItem == null) {
                    append = true;
                    if ((pkg.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM
                            | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                        resolved = buildPkgInfo(pkg);
                        if (resolved.resolveInfos.size() > 0) {
                            pkgItem = addPackage(pkg, null, resolved);
                            updated = true;
                        } else {
                            updated = false;
                        }
                    } else {
                        pkgItem = addPackage(pkg, null, null);
                        updated = true;
                        resolved = null;
                    }
                } else {
                    // An existing item takes the new PackageInfo. Its flags decide whether
                    // something changed (active) and whether vanished activities may be deleted
                    // (hidden).
                    installState = pkgItem.applyPackageInfo(pkg, sortKey);
                    updated = installState.active;
                }
                if (pkgItem != null && (updated || forceUpdate)) {
                    // Reuses the query result from the system-app branch rather than querying
                    // twice.
                    if (resolved == null) {
                        resolved = buildPkgInfo(pkg);
                    }
                    applyAppState(pkgItem, resolved);
                    boolean requireSave = false;
                    if (resolved.resolveInfos != null) {
                        ArrayList actual = new ArrayList();
                        // New activity names are collected into actual in query order. Known ones
                        // are only refreshed.
                        for (ResolveInfo resolveInfo : (List<ResolveInfo>) resolved.resolveInfos) {
                            ActivityEntry ai = pkgItem.findComponentByName(resolveInfo.activityInfo.name);
                            ActivityInfo activityInfo = resolveInfo.activityInfo;
                            if (ai == null) {
                                actual.add(getOrCreateActivity(pkgItem, activityInfo));
                                updated = true;
                                requireSave = true;
                                continue;
                            }
                            ai.updateFrom(activityInfo);
                        }

                        ArrayList<ActivityEntry> components = pkgItem.copyComponents();
                        // The components count includes shortcuts, so a package with shortcuts
                        // enters this pass even when its activities match. Class names are
                        // compared without case. Example: Main renamed to Home gives actual=[Home]
                        // and components=[Main, Home]. Main is missing, so with canDelete it is
                        // migrated to Home and then deleted.
                        if (resolved.resolveInfos.size() != components.size()) {
                            boolean canDelete = forceUpdate || (installState != null && installState.hidden);
                            int i = 0;
                            for (ActivityEntry current : components) {
                                if (current instanceof ActivityShortcut) {
                                    continue;
                                }
                                boolean existsOnDevice = false;
                                for (ResolveInfo checkItem : (List<ResolveInfo>) resolved.resolveInfos) {
                                    if (checkItem.activityInfo.name.compareToIgnoreCase(current.name) == 0) {
                                        existsOnDevice = true;
                                        break;
                                    }
                                }
                                if (!existsOnDevice) {
                                    if (canDelete) {
                                        // The i-th vanished activity hands its groups and
                                        // positions to the i-th new one. Vanished activities
                                        // beyond the count of new ones are only deleted.
                                        if (i < actual.size()) {
                                            migrateActivity(current, (ActivityEntry) actual.get(i));
                                            ++i;
                                        }
                                        deleteActivity(current);
                                        updated = true;
                                        requireSave = true;
                                    }
                                }
                            }
                        }
                    }
                    if (requireSave) {
                        // Cached data of the item is dropped whenever an activity was added or
                        // deleted.
                        pkgItem.clearCache();
                    }
                    // Re-attaches stored shortcuts that reconciliation may not hold.
                    pruneShortcuts(pkgItem);
                }
                // The callback also runs for unchanged existing items. append is true only when
                // this call created the item.
                if (pkgItem != null && needCallback) {
                    notifyAppAdded(pkgItem, needCompleted, append);
                }
            }
            return updated || forceUpdate;
        }
    }

    public static void pruneShortcuts(AppItem2 item) {
        // Loads every stored shortcut row of the package, sorted by name, and attaches any whose
        // id isn't already a component. Components already present are left alone.
        DbTableSchema activityTable = (DbTableSchema) AppPrefs.getInstance().activitiesTable;
        String selection = "pname = '" + item.packageName + "' AND is_shortcut=1";
        Cursor cursor = ((SQLiteDatabase) AppPrefs.getInstance().database)
                .query("Activities", null, selection, null, null, null, "name");
        ArrayList shortcuts;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    shortcuts = new ArrayList();
                    do {
                        shortcuts.add(activityTable.readActivity(cursor));
                    } while (cursor.moveToNext());
                } else {
                    shortcuts = null;
                }
            } finally {
                cursor.close();
            }
        } else {
            shortcuts = null;
        }
        if (shortcuts == null) {
            return;
        }
        for (ActivityEntry shortcut : (ArrayList<ActivityEntry>) shortcuts) {
            if (item.findComponentById(shortcut.id) == null) {
                item.addComponent(shortcut);
            }
        }
    }

    public final boolean refreshPackage(AppItem2 appItem, boolean forceUpdate) {
        boolean flag;
        synchronized (this) {
            // An unmapped package is re-added from PackageManager using the given item, with
            // forceUpdate set. If it is gone, the item is removed. pi stays null for a mapped
            // item, so updatePackage fetches the info itself.
            AppItem2 appItem2 = (AppItem2) packages.get(appItem.packageName);
            PackageInfo pi = null;
            if (appItem2 == null) {
                try {
                    pi = packageManager.getPackageInfo(appItem.packageName, 0);
                    addPackage(pi, appItem, null);
                    appItem2 = appItem;
                    forceUpdate = true;
                } catch (PackageManager.NameNotFoundException e) {
                    removePackage(appItem);
                }
            }
            flag = updatePackage(appItem.packageName, pi, appItem2, forceUpdate, false, null);
        }
        return flag;
    }

    public final void notifyAppAdded(AppItem2 item, Object isNewObj, boolean isNew) {
        // The PackageEvent is always posted. Group handling runs only for items that pass the
        // check below.
        String packageName = item.packageName;
        ArrayList userIds = item.getUserIds();
        org.greenrobot.eventbus.EventBus eventBus = ContextHelper.eventBus;
        PackageEvent event = new PackageEvent();
        event.packageName = packageName;
        event.groupIds = userIds;
        eventBus.post(event);
        // Only apps without any group get a group assigned or a notification
        if ((isNewObj != null && (Boolean) isNewObj || Build.VERSION.SDK_INT >= 26)
                && (!item.system || item.getComponentCount() > 0) && item.groupIds.isEmpty()
                && !item.inForeground && !item.justInstalled) {
            // Groups saved on the stored label entry are copied onto the item, and the entry is
            // then released from the cache.
            LabelItem entry = AppRepositoryStore.getEmptyInstance().getItemByName(item.packageName);
            if (entry != null && entry.groupIds.hasGroups()) {
                GroupIdsBase result = entry.groupIds;
                item.groupIds.setGroups(result.getIds());
                entry.releaseFromCache();
            } else if (autoGrouping) {
                GroupManager groupManager = GroupManager.getInstance();
                synchronized (groupManager) {
                    // The task starts under the GroupManager lock with the manager as its success
                    // callback. Setting inForeground makes later calls fail the check above, so no
                    // second task starts for the item.
                    BackgroundTask2 task = new AutoGroupTask(groupManager.app, item);
                    task.addSuccessCallback(groupManager);
                    task.start();
                }
                item.inForeground = true;
            } else {
                // The notification is shown unless "pref_notify_unassigned" is turned off (default
                // on).
                if (ContextHelper.preferences.getBoolean("pref_notify_unassigned", true)) {
                    AppUiUtils2.showAssignedAppNotification(item, true);
                }
            }
        }

        if (isNew) {
            // A new item reloads the last-installed system group.
            SystemGroupsManager.getInstance().loadLastInstallGroup();
        }
    }

    public final void rescanPackages() {
        synchronized (this) {
            // Order matters. Clearing re-adds "android". User apps are added next, then the
            // launcher scan adds system apps that have launcher activities. Shortcuts are restored
            // last because they attach only to mapped packages. The receiver is registered once.
            clearPackages();
            scanned = true;
            List<PackageInfo> pkgList = packageManager.getInstalledPackages(131072);
            addPackages(pkgList);
            scanPackages(pkgList);
            restoreActivities();
            registerReceiver();
        }
    }

    // Runs queued tasks until the queue is empty
    public final void runPendingTasks() {
        AppHelper queue = taskQueue;
        // The primary list is both the lock and the loop condition. Each pass calls run() on the
        // secondary request and re-checks the size.
        synchronized ((LinkedList) queue.primary) {
            while (((LinkedList) queue.primary).size() > 0) {
                ((ApiRequest) queue.secondary).run();
            }
        }
    }

    /* ----------------------------------------------------------------
     *  Activity Queries
     * ---------------------------------------------------------------- */

    public final synchronized ActivityEntry findActivity(String pn, String name) {
        // Returns null for an unknown package or an unknown class name.
        AppItem2 item = (AppItem2) packages.get(pn);
        return item != null ? item.findComponentByName(name) : null;
    }

    public final synchronized List getAllActivities() {
        // The wrappers cast the Serializable from queryActivities to a list, or unbox it to an int
        // for the count.
        return (List) queryActivities(false, null);
    }

    public final synchronized List getActivities(ActivityFilter filter) {
        return (List) queryActivities(false, filter);
    }

    public final synchronized int countActivities(ActivityFilter filter) {
        return (Integer) queryActivities(true, filter);
    }

    public final synchronized Serializable queryActivities(boolean countOnly, ActivityFilter f) {
        // A null filter matches every activity; disabled and hidden activities (or of a hidden app) are always skipped.
        // Returns an Integer count or an ArrayList, depending on countOnly.
        ActivityFilter filter = f;
        if (filter == null) {
            filter = new PassThroughFilter();
        }
        int count = 0;
        ArrayList result = null;
        if (!countOnly) {
            result = new ArrayList();
        }
        // Also walks the "android" entry, so its shortcuts are listed and counted too.
        for (AppItem2 item : (Collection<AppItem2>) packages.values()) {
            for (ActivityEntry activity : (ArrayList<ActivityEntry>) item.components) {
                // A hidden app hides all its activities, whatever their own flags are. Example:
                // three enabled activities under a hidden app count 0.
                if (!activity.isEnabled() || activity.isHidden() || item.isHidden() || !filter.matches(activity)) {
                    continue;
                }
                if (countOnly) {
                    ++count;
                } else {
                    result.add(activity);
                }
            }
        }
        if (countOnly) {
            return count;
        }
        return result;
    }

    /* ----------------------------------------------------------------
     *  Package Queries
     * ---------------------------------------------------------------- */

    public final synchronized AppItem2 getPackage(String pn) {
        return (AppItem2) packages.get(pn);
    }

    public final synchronized List getPackages(ActivityFilter filter) {
        return (List) queryPackages(false, filter);
    }

    public final synchronized int countPackages(ActivityFilter filter) {
        return (Integer) queryPackages(true, filter);
    }

    public final synchronized ArrayList getAllPackages() {
        // Returns a copy, so callers can iterate it outside the lock.
        return new ArrayList(packages.values());
    }

    public final synchronized ArrayList getVisiblePackages() {
        ArrayList result = new ArrayList();
        for (AppItem2 item : (Collection<AppItem2>) packages.values()) {
            // Leaves out the "android" entry and items whose justInstalled flag is set.
            if (!item.justInstalled && !item.packageName.equals("android")) {
                result.add(item);
            }
        }
        return result;
    }

    public final synchronized Serializable queryPackages(boolean countOnly, ActivityFilter filter) {
        int count = 0;
        ArrayList result = null;
        if (!countOnly) {
            result = new ArrayList();
        }
        for (AppItem2 item : (Collection<AppItem2>) packages.values()) {
            // System items, including "android", are never listed. Unlike queryActivities, there
            // is no default filter, so filter must not be null.
            if (item.system || item.justInstalled) {
                continue;
            }
            if (!filter.matches(item)) {
                continue;
            }
            if (countOnly) {
                ++count;
            } else {
                result.add(item);
            }
        }
        if (countOnly) {
            return count;
        }
        return result;
    }

    /* ----------------------------------------------------------------
     *  Scan / Load
     * ---------------------------------------------------------------- */

    public final synchronized void addPackages(List packages) {
        // The parameter shadows the field, but addPackage writes to the field. System and
        // updated-system apps are skipped here, and scanPackages adds them only if they have
        // launcher activities.
        for (PackageInfo pkgInfo : (List<PackageInfo>) packages) {
            if ((pkgInfo.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM
                    | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                continue;
            }
            addPackage(pkgInfo, null, null);
        }
    }

    public final synchronized void scanPackages(List pkgList) {
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // One PkgInfo and one intent serve every package. resolveInfos is reset each pass so a
        // skipped package doesn't reuse the previous list.
        PkgInfo pkgInfo = new PkgInfo(0);
        for (PackageInfo pkg : (List<PackageInfo>) pkgList) {

            pkgInfo.resolveInfos = null;
            boolean launchersExists = false;
            try {
                // Any exception from the query counts as "no launcher activities", and the package
                // is skipped.
                launchersExists = queryLauncherActivities(pkg, pkgInfo, intent);
            } catch (Exception e) {
            }
            if (!launchersExists) {
                continue;
            }
            // Items created by addPackages are reused. Only apps not yet mapped, which are system
            // apps, are created here.
            AppItem2 item = (AppItem2) packages.get(pkg.packageName);
            if (item == null) {
                item = addPackage(pkg, null, null);
            }
            applyAppState(item, pkgInfo);
            for (ResolveInfo appInfo : (List<ResolveInfo>) pkgInfo.resolveInfos) {
                getOrCreateActivity(item, appInfo.activityInfo);
            }
        }
    }

    public final synchronized void reloadPackageInfo() {
        // The locale is refreshed first so every item is re-sorted with the same key. Packages
        // that can no longer be found are logged and stay in the map.
        sortKey = java.util.Locale.getDefault().toString();
        for (AppItem2 item : (Collection<AppItem2>) this.packages.values()) {
            try {
                PackageInfo localPackageInfo = packageManager.getPackageInfo(item.packageName, 0);
                item.applyPackageInfo(localPackageInfo, sortKey);
                item.refresh();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public final synchronized void restoreActivities() {
        // Shortcuts whose package isn't mapped are dropped.
        ArrayList shortcuts = ((DbTableSchema) AppPrefs.getInstance().activitiesTable).loadShortcuts();
        if (shortcuts == null) {
            return;
        }
        for (ActivityEntry shortcut : (ArrayList<ActivityEntry>) shortcuts) {
            AppItem2 item = (AppItem2) packages.get(shortcut.getPackageName());
            if (item != null) {
                item.addComponent(shortcut);
            }
        }
    }

    /* ----------------------------------------------------------------
     *  Schema / Register
     * ---------------------------------------------------------------- */

    public final void registerReceiver() {
        // Package actions need the "package" data scheme. External-storage and suspension
        // broadcasts carry no package URI, so a filter with a scheme would not match them, which
        // is why they get a second filter. Suspension actions are added only on Android N and
        // later.
        if (receiver != null) {
            return;
        }
        Context ctx = ContextHelper.instance.application;
        AppBroadcastReceiver r = new AppBroadcastReceiver();
        r.target = this;
        IntentFilter appActionsFilter = new IntentFilter();
        appActionsFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        appActionsFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        appActionsFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        appActionsFilter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        appActionsFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        appActionsFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        appActionsFilter.addDataScheme("package");
        IntentFilter externalActionsFilter = new IntentFilter();
        externalActionsFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        externalActionsFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            externalActionsFilter.addAction(Intent.ACTION_PACKAGES_SUSPENDED);
            externalActionsFilter.addAction(Intent.ACTION_PACKAGES_UNSUSPENDED);
        }
        ctx.registerReceiver(r, appActionsFilter);
        ctx.registerReceiver(r, externalActionsFilter);

        // Stored only after both registrations, so a failed registration leaves receiver null.
        receiver = r;
    }

    public final synchronized void clearPackages() {
        // Re-adds "android" right away, so the fallback owner survives every clear.
        packages.clear();
        addSystemPackage();
    }

    public final synchronized AppItem2 addSystemPackage() {
        AppItem2 item = AppPrefs.getInstance().itemFactory.createPackage("android");
        // Marked enabled and system, so queryPackages and getVisiblePackages never list it.
        item.enabled = true;
        item.system = true;
        packages.put(item.packageName, item);
        return item;
    }

    public final synchronized AppItem2 addPackage(PackageInfo pkg,
                                                  AppItem2 itemRef, PkgInfo pkgInfoRef) {
        // The item is chosen from itemRef, then the stored packages table, then a new one from the
        // factory. It replaces any mapped item with the same name. With pkg null, the item is only
        // mapped.
        AppItem2 item = itemRef;
        if (item == null) {
            item = ((DbTableSchema) AppPrefs.getInstance().packagesTable).findPackageByName(pkg.packageName);
            if (item == null) {
                item = AppPrefs.getInstance().itemFactory.createPackage(pkg.packageName);
            }
        }
        packages.put(item.packageName, item);
        if (pkg != null) {
            item.enabled = pkg.applicationInfo.enabled;
            applyAppState(item, pkgInfoRef);
            // Updated system apps also count as system.
            item.system = (pkg.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM
                    | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
            item.applyPackageInfo(pkg, sortKey);
        }
        return item;
    }

    public final synchronized boolean replaceGroupId(int oldGroupId, int groupId) {
        // Adds groupId to every activity and package that holds oldGroupId and saves each one.
        // oldGroupId is not removed here. Returns true if anything was changed.
        boolean changed = false;
        for (AppItem2 item : (Collection<AppItem2>) packages.values()) {
            for (ActivityEntry activity : (ArrayList<ActivityEntry>) item.components) {
                GroupIdsBase componentGroupPack = activity.groupIds;
                if (componentGroupPack.contains(oldGroupId)) {
                    componentGroupPack.addGroupId(groupId);
                    ((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity(activity);
                    changed = true;
                }
            }
            GroupIdsBase appGroupPack = item.groupIds;
            if (appGroupPack.contains(oldGroupId)) {
                appGroupPack.addGroupId(groupId);
                ((DbTableSchema) AppPrefs.getInstance().packagesTable).savePackage(item);
                changed = true;
            }
        }
        return changed;
    }

    public final synchronized void loadAutoGrouping() {
        // Takes effect from the next notifyAppAdded call.
        autoGrouping = ContextHelper.preferences.getBoolean("pref_auto_grouping", false);
    }

    public final synchronized void clearAllCaches() {
        for (AppItem2 item : (Collection<AppItem2>) packages.values()) {
            item.clearCache();
        }
    }

    public final synchronized void clearAllActivities() {
        // Entries are detached and custom icons released, but components stay listed. The icon
        // cache directory is then deleted, and a failure there is only logged.
        for (AppItem2 item : (Collection<AppItem2>) packages.values()) {
            for (ActivityEntry entry : (ArrayList<ActivityEntry>) item.components) {
                entry.clearOwner(null);
            }
            item.setCustomIcon(null);
        }
        try {
            AppUtils2.deleteRecursively((File) TaskDispatcher.getIconCache().target);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public final void addShortcut(final String tag, String name, Object iconSource,
                                  Intent intent, AppGroup group) {
        // Creates or reuses the shortcut, adds it to group when one is given, bumps its launch
        // count, shows which group it landed in and posts a PackageEvent. Any exception is logged
        // with the intent URI and shows a generic error toast.
        final ActivityShortcut shortcut;
        try {
            shortcut = addOrUpdateShortcut(tag, name, iconSource, intent);
            AppItem2 item = shortcut.owner;
            GroupIdsBase groupIds = shortcut.groupIds;

            if (group != null) {
                groupIds.addGroupId(group.groupId);
            }
            shortcut.updateLaunchCount();
            ArrayList userIds = groupIds.toList();
            String groupTitle;
            if (groupIds.isEmpty()) {
                groupTitle = ContextHelper.instance.application.getString(R.string._group_unassigned_);
                // With no group, the toast says unassigned and the event's id list gets 1.
                userIds.add(Integer.valueOf(1));
            } else {
                // With groups, the title of the first id is shown.
                groupTitle = GroupManager.getInstance().getGroup(groupIds.getIds()[0]).getTitle();
            }
            ToastUtils.show(ContextHelper.instance.application.getString(R.string.app_auto_group_hint,
                    '"' + shortcut.getTitle() + '"', '"' + groupTitle + '"'));
            String packageName = item.packageName;
            org.greenrobot.eventbus.EventBus eventBus = ContextHelper.eventBus;
            PackageEvent event = new PackageEvent();
            event.packageName = packageName;
            event.groupIds = userIds;
            eventBus.post(event);
        } catch (Exception ex) {
            Logger2.warn("AppMonitorExt", "addShortcut", new String[][]{
                    {"Info", intent.toUri(0)}}, ex);
            Context ctx = ContextHelper.instance.application;
            ToastUtils.show(ctx.getString(R.string.operation_error) + "\n"
                    + ctx.getString(R.string.contact_support));
        }
    }

}
