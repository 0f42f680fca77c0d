/*
 * Keeps an in-memory copy of two SQLite tables and writes changes back to them. The first is a
 * SparseArray of LazyFlag expand and sort states, keyed by group id and indexed by owner id,
 * backed by GroupsStates. The second is a HashMap of LabelItem entries keyed by package name,
 * backed by Repository. The same class also runs an in-app billing flow and writes purchase flags
 * to preferences, reusing the holder, active, pendingItems, repositoryTracker and database slots
 * with different types in each role, so every method assumes the instance was built for its role.
 * Group states are read lazily, changed in memory and written back by flushGroupStates, which
 * release calls. Repository rows are loaded by init or loadRepositories; the insert and remove
 * methods change the map only after the row write succeeds, and backup, update and refresh work is
 * posted to RepositoryStore with codes 1, 5 and 7.
 */
package unnamed;

import android.content.ContentValues;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.repository.RepositoryStore;
import com.tordatia.common.base.ContextHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.StreamResetException;

import org.json.JSONObject;

public final class AppRepositoryStore
{
    /**
     * Built once by getInstance for the group-state role, with a SparseArray holder.
     */
    public static AppRepositoryStore instance;
    public static AppRepositoryStore sharedInstance;
    /**
     * Built once by getEmptyInstance for the repository-item role, with a HashMap holder; findItem
     * creates items on this store.
     */
    public static AppRepositoryStore emptyInstance;

    // These slots hold different objects depending on the role the instance plays
    public Object holder;
    /**
     * Meaning depends on the role. For repository items it is set once init has loaded the rows,
     * and addItem queues entries until then. release flushes only when it is true. runWhenReady
     * runs its task at once when it is true, and launchPurchase uses it to ignore a repeated
     * launch.
     */
    public boolean active;
    /**
     * Either AppItem2 entries that addItem queued before init (replayed by init), or the list of
     * Cookie products that consumePurchases reads.
     */
    public Object pendingItems;
    /**
     * Holds the ActivityDatabase helper set by getInstance, the BackupManager set by init, or the
     * ContextWrapper that runWhenReady builds a billing client from.
     */
    public Object repositoryTracker;
    /**
     * Holds a SQLiteDatabase in the table roles, another AppRepositoryStore in launchPurchase, or
     * the BillingClient that runWhenReady creates and reuses.
     */
    public Object database;


    /**
     * Builds the group-state store on first call. The helper is kept in repositoryTracker so that
     * readGroupState can take its database later if the database is not set here.
     */
    public static AppRepositoryStore getInstance()
    {
        if (instance == null) {
            AppRepositoryStore store = new AppRepositoryStore();
            store.holder = new SparseArray<>();
            ActivityDatabase helper = DatabaseHolder.instance.getActivityDatabase();
            store.repositoryTracker = helper;

            // A new store's database is always null, so the helper's database is taken whenever a
            // helper exists.
            if ((SQLiteDatabase) store.database == null && helper != null)
                store.database = helper.database;
            instance = store;
        }
        return instance;
    }

    /**
     * Sets up only the map of LabelItem entries keyed by package name; database stays unset here
     * and init assigns it before any rows are read.
     */
    public static AppRepositoryStore getEmptyInstance()
    {
        if (emptyInstance == null) {
            AppRepositoryStore store = new AppRepositoryStore();
            store.holder = new HashMap<String, LabelItem>();
            emptyInstance = store;
        }
        return emptyInstance;
    }



    // Writes every group state whose expanded flag changed since it was last stored
    public static boolean flushGroupStates(AppRepositoryStore store)
    {
        boolean changed;
        // The store's lock is held for the whole walk, so synchronized callers such as
        // getGroupState and setGroupStateSafe cannot change the map between a state being written
        // and being marked as written.
        synchronized (store) {
            int size = ((SparseArray) store.holder).size();
            changed = false;
            for (int i = 0; i < size; i++) {
                ArrayList list = (ArrayList) ((SparseArray) store.holder).valueAt(i);
                if (list != null) {
                    // The list index is the owner id, because ensureGroupList pads each group's
                    // list so that slot n holds owner n's state; null slots are skipped below.
                    for (int owner = 0; owner < list.size(); owner++) {
                        LazyFlag groupState = (LazyFlag) list.get(owner);
                        if (groupState != null) {
                            Boolean saved = groupState.initialValue;
                            // initialValue is the last value written to or read from GroupsStates.
                            // Null means it was never stored, so the state is written.
                            // initialValue is updated right after the write, so each change is
                            // written once.
                            if (saved == null || saved != groupState.value) {
                                int groupId = groupState.state;
                                Boolean expanded = groupState.value;
                                // saveGroupState writes the sort column only for a non-null mode,
                                // so SortMode.None is filled in here and kept on the state, giving
                                // the row a sort value.
                                if (groupState.owner == null) {
                                    groupState.owner = SortMode.None;
                                }
                                store.saveGroupState(owner, groupId, expanded, groupState.owner);
                                groupState.initialValue = groupState.value;
                                changed = true;
                            }
                        }
                    }
                }
            }
        }
        // True when at least one row was written during this call.
        return changed;
    }

    /**
     * Wraps one package in a list so it follows the same path as requestBackups: a single code-1
     * post of BackupRequest objects with both trailing flags true.
     */
    public static void requestBackup(AppItem2 appEntry, boolean includeData, boolean includeExtra, boolean overwrite)
    {
        RepositoryStore repositoryStore = RepositoryStore.getInstance();
        ArrayList requests = new ArrayList<>();
        requests.add(new BackupRequest(appEntry.packageName, includeData, includeExtra, overwrite));
        repositoryStore.post(1, requests, true, true);
    }

    /**
     * Builds one BackupRequest per entry, all sharing the three options, and posts them together
     * as a single code-1 message; an empty list still posts an empty request list.
     */
    public static void requestBackups(ArrayList list, boolean includeData, boolean includeExtra, boolean overwrite)
    {
        RepositoryStore repositoryStore = RepositoryStore.getInstance();
        ArrayList requests = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AppItem2 ref = (AppItem2) list.get(i);
            requests.add(new BackupRequest(ref.packageName, includeData, includeExtra, overwrite));
        }
        repositoryStore.post(1, requests, true, true);
    }

    /**
     * Valid only for the HashMap role; returns null for a name that has not been loaded.
     */
    public synchronized LabelItem getItemByName(String name)
    {
        return (LabelItem) ((HashMap) this.holder).get(name);
    }

    /**
     * Reads the icon blob of the Repository row whose name equals the item's key and decodes it.
     * The result is null when there is no row, when the blob is null, or when BitmapFactory cannot
     * decode the bytes.
     */
    public Bitmap loadIcon(final LabelItem appItem)
    {
        Bitmap decodeStream = null;
        final String[] retCols = { "icon" };
        final String[] whereArgs = { appItem.key };
        final Cursor query = ((SQLiteDatabase) this.database)
                .query("Repository", retCols, "name = ?", whereArgs, null, null, "name");
        try {
            if (query != null) {
                if (query.moveToFirst()) {
                    final byte[] blob = query.getBlob(0);
                    if (blob != null) {
                        decodeStream = BitmapFactory.decodeStream(new ByteArrayInputStream(blob));
                    }
                    return decodeStream;
                }
            }
            return null;
        }
        finally {
            // The cursor is closed in finally, so it is released on every return path, including
            // the early return inside the try.
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Owner -1 is mapped to owner 1. The state is looked up in memory first and then in its
     * GroupsStates row, and a row that is found is cached. When neither exists, a new LazyFlag
     * with only its group id set is returned without being cached, so a change to it is kept only
     * through setGroupState or setGroupStateSafe.
     */
    public synchronized LazyFlag getGroupState(int ownerId, int groupId)
    {
        if (ownerId == -1) {
            ownerId = 1;
        }
        ArrayList list = (ArrayList) ((SparseArray) this.holder).get(groupId);
        // The size check guards the index; for example owner 3 needs a list of at least four
        // slots.
        if (list != null && list.size() > ownerId) {
            LazyFlag groupState = (LazyFlag) list.get(ownerId);
            if (groupState != null) {
                return groupState;
            }
        }
        LazyFlag groupState = this.readGroupState(ownerId, groupId);
        if (groupState != null) {
            // ensureGroupList pads the list first, so set at ownerId cannot go past its end.
            this.ensureGroupList(ownerId, groupId).set(ownerId, groupState);
            return groupState;
        }
        LazyFlag fresh = new LazyFlag();
        fresh.state = groupId;
        return fresh;
    }

    public LazyFlag readGroupState(final int ownerId, final int groupId)
    {
        // When no database is set yet, the helper's database is taken on demand; null is returned
        // when it is still unavailable.
        if ((SQLiteDatabase) this.database == null) {
            ActivityDatabase helper = (ActivityDatabase) this.repositoryTracker;
            if (helper != null) {
                this.database = helper.database;
            }
        }
        SQLiteDatabase db = (SQLiteDatabase) this.database;
        LazyFlag groupState = null;
        if (db == null) {
            return null;
        }
        final String[] retCols = {"expanded", "sort"};
        // Both ids are ints, so the selection is built by concatenation; for example owner 0 and
        // group 12 give owner_id=0 AND group_id=12.
        final String selection = "owner_id=" + ownerId + " AND group_id=" + groupId;
        Cursor cursor = ((SQLiteDatabase) this.database).query("GroupsStates", retCols, selection, null, null, null, null);
        if (cursor != null) {
            try {
                // Only a single matching row counts. Zero or several rows give null, which
                // getGroupState treats as no stored state.
                if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                    boolean expanded = false;
                    // Only the value 1 means expanded; NULL or any other number is collapsed.
                    // initialValue is set equal to the read value, so flushGroupStates does not
                    // rewrite an unchanged state.
                    if (!cursor.isNull(0) && cursor.getInt(0) == 1) {
                        expanded = true;
                    }
                    SortMode sort = SortMode.None;
                    if (!cursor.isNull(1)) {
                        sort = SortMode.fromCode(cursor.getInt(1));
                    }
                    groupState = new LazyFlag();
                    groupState.state = groupId;
                    groupState.value = expanded;
                    groupState.owner = sort;
                    groupState.initialValue = expanded;
                }
            }
            finally {
                cursor.close();
            }
        }
        return groupState;
    }

    /**
     * Creates the group's list on first use and pads it with nulls up to ownerId. For example an
     * empty list and owner 2 end with three null slots, so set(2, ...) is valid; filling the slot
     * is left to the caller.
     */
    public ArrayList ensureGroupList(final int ownerId, final int groupId)
    {
        final SparseArray groups = (SparseArray) this.holder;
        ArrayList list = (ArrayList) groups.get(groupId);

        if (list == null) {
            list = new ArrayList<>();
            groups.put(groupId, list);
        }
        while (list.size() <= ownerId) {
            list.add(null);
        }
        return list;
    }


    /**
     * Reads Repository rows into the holder map: every row when name is null, otherwise only the
     * row with that name. Each row replaces any entry already stored for its key.
     */
    public void loadRepositories(final String name)
    {
        String[] retCols = {
                "_id", "name", "label", "home_link", "favorite", "version_code",
                "group_id_0", "group_id_1", "group_id_2",
                "group_id_3", "group_id_4",
                "auto_backup", "backup_history"
        };

        String sql = null;
        String[] whereArgs = null;
        if (name != null) {
            whereArgs = new String[]{name};
            sql = "name = ?";
        }

        final GroupManager groupManager = GroupManager.getInstance();

        Cursor query = ((SQLiteDatabase) this.database)
                        .query("Repository", retCols, sql, whereArgs, null, null, "name");
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    do {
                        String key = query.getString(1);
                        final LabelItem appItem = new LabelItem(key);
                        final GroupIdsBase groupSet = (GroupIdsBase) appItem.groupIds;

                        query.getInt(0);
                        // Column names and fields differ: home_link goes to subtitle, favorite to
                        // selected and version_code to priority; below, auto_backup goes to pinned
                        // and backup_history to sortOrder.
                        appItem.label = query.getString(2);
                        appItem.subtitle    = query.getString(3);
                        appItem.selected    = (query.getInt(4) != 0);
                        appItem.priority    = query.getInt(5);

                        // Columns 6 to 10 fill the five group slots in order, so groupSet.ids must
                        // have at least five entries.
                        int[] groups = (int[]) groupSet.ids;
                        for (int column = 0; column < 5; ++column) {
                            groups[column] = query.getInt(column + 6);
                        }
                        // 0 to false/disabled and 1 to true/enabled
                        if (!query.isNull(11))
                            appItem.pinned = query.getInt(11) != 0;
                        // get backup history
                        if (!query.isNull(12))
                            appItem.sortOrder = query.getInt(12);

                        ((HashMap) this.holder).put(key, appItem);

                        // A NULL version_code marks a row that has not been synced. If the package
                        // is installed, its groups are copied over and saved when they differ, and
                        // syncVersion can then raise the version, label and icon.
                        if (query.isNull(5)) {
                            final AppItem2 packageObj = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(key);
                            if (packageObj != null) {
                                final GroupIdsBase packageGroups = packageObj.groupIds;
                                if (!groupSet.matches((int[]) packageGroups.ids)) {
                                    groupSet.setGroups((int[]) packageGroups.ids);
                                    groupSet.save();
                                }
                                this.syncVersion(packageObj, appItem);
                            }
                        }
                        // Items that GroupManager reports through hasMissingItems have their flag
                        // columns rewritten by saveItemFlags.
                        if (groupManager.hasMissingItems(appItem))
                            saveItemFlags(appItem);
                    } while (query.moveToNext());
                }
            } finally {
                query.close();
            }
        }
    }

    /**
     * Returns the keys of items whose group set is empty; this is the same test as the visibleOnly
     * flag in filterItems.
     */
    public synchronized ArrayList getVisibleNames() {
        ArrayList names = new ArrayList<>();
        for (final LabelItem appItem : (Collection<LabelItem>) ((HashMap) this.holder).values()) {
            if (((GroupIdsBase) appItem.groupIds).isEmpty())
                names.add(appItem.key);
        }
        return names;
    }


    /**
     * Runs once per store, guarded by active. It takes the activity database, sets up the
     * BackupManager and shares it with RepositoryStore, loads every Repository row, then marks the
     * store active and replays the entries that addItem queued.
     */
    public void init() {
        if (!active) {
            this.database = DatabaseHolder.instance.getActivityDatabase().database;

            BackupManager backupManager = new BackupManager();
            this.repositoryTracker = backupManager;
            backupManager.initLocalPath();
            RepositoryStore.getInstance().backupManager = (BackupManager) this.repositoryTracker;
            this.loadRepositories(null);
            // active is set before the replay so that addItem processes each queued entry instead
            // of queueing it again.
            active = true;
            final ArrayList list = (ArrayList) this.pendingItems;
            if (list != null) {
                final int size = list.size();
                for (int i = 0; i < size; ++i)
                    addItem((AppItem2) list.get(i));
            }
        }
    }

    /**
     * Entries flagged justInstalled or system are skipped. With deferred loading, entries are
     * queued until init has run. Otherwise init runs (it does nothing after the first time) and
     * this package's row is reloaded. An entry that has a row then has its version synced and a
     * backup considered.
     */
    public synchronized void addItem(final AppItem2 appEntry)
    {
        if (appEntry.justInstalled || appEntry.system)
            return;

        if (ContextHelper.instance.application.deferLoading) {
            // Queue the entry until the repository has been loaded
            if (!active) {
                if (this.pendingItems == null)
                    this.pendingItems = new ArrayList<>();
                ((ArrayList) this.pendingItems).add(appEntry);
                return;
            }
        } else {
            init();
            // Reloading only this package's row makes the map match the row's current contents
            // before the lookup below.
            loadRepositories(appEntry.packageName);
        }

        final LabelItem byName = getItemByName(appEntry.packageName);
        if (byName == null)
            return;
        syncVersion(appEntry, byName);
        scheduleBackup(appEntry, byName);
    }

    /**
     * A response code of 0 with a non-empty list acknowledges the purchases and passes only the
     * first one to the MultiTask in holder, unless its purchaseState is 4; a missing purchaseState
     * counts as 1. Any other result, or an empty list, passes null to the callback.
     */
    public void onPurchasesUpdated(BillingResponse result, List list) {
        if (result.responseCode == 0 && list != null && list.size() > 0) {
            acknowledgePurchases(list);
            PurchaseData purchase = (PurchaseData) list.get(0);
            if (purchase.parsedJson.optInt("purchaseState", 1) != 4) {
                MultiTask callback = (MultiTask) this.holder;
                if (callback == null) return;
                callback.handleResult(purchase);
            }
            return;
        }
        MultiTask callback = (MultiTask) this.holder;
        if (callback != null) {
            callback.handleResult(null);
        }
    }

    /**
     * A second call is ignored while active is set. In this role database holds the billing store.
     * A MultiTask for the event is stored as that store's holder, where onPurchasesUpdated finds
     * it, and the SwitchRunnable is handed to runWhenReady with a BackgroundRunnable as the second
     * task.
     */
    public void launchPurchase(final androidx.appcompat.app.AppCompatActivity activity, final Cookie event)
    {
        if (active) {
            return;
        }
        active = true;

        final AppRepositoryStore billing = (AppRepositoryStore) this.database;
        final String productId = event.productId;
        final MultiTask callback = (MultiTask) (billing.holder = new MultiTask(6, this, event));

        final SwitchRunnable switchRunnable = new SwitchRunnable(billing, productId, activity, callback, 0);
        final BackgroundRunnable backgroundRunnable = new BackgroundRunnable(2);
        billing.runWhenReady(switchRunnable, backgroundRunnable);
    }

    /**
     * Reads every owner-0 row of GroupsStates into memory with safe set to true, so a loaded state
     * matches the table and the next flush does not rewrite it. For a state that is already
     * cached, the table value overwrites the cached one.
     */
    public void loadGroupStates() {
        final String[] retCols = { "group_id", "expanded", "sort" };
        final String rawWhereClause = "owner_id=0";
        final Cursor cursor = ((SQLiteDatabase) this.database)
                .query("GroupsStates", retCols, rawWhereClause, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        boolean expanded;
                        // Same rule as in readGroupState: only 1 means expanded.
                        if (!cursor.isNull(1) && cursor.getInt(1) == 1) {
                            expanded = true;
                        } else {
                            expanded = false;
                        }
                        SortMode sort;
                        if (!cursor.isNull(2)) {
                            sort = SortMode.fromCode(cursor.getInt(2));
                        } else {
                            sort = SortMode.None;
                        }
                        final int ownerId = 0;
                        final int groupId = cursor.getInt(0);
                        this.setGroupState(ownerId, groupId, true, expanded, sort);
                    } while (cursor.moveToNext());
                }
            }
            finally {
                cursor.close();
            }
        }
    }

    /**
     * Loads the row when the item is not in the map and returns null when no row exists. Each
     * non-null argument is compared with the item and applied when it differs, and one
     * saveItemFlags call then writes all the flags if anything changed. saveItemFlags has no label
     * column, so a changed label is kept only on the item.
     */
    public LabelItem updateItem(final String s,
                                final String label,
                                final Boolean selected,
                                final int[] upd, final Boolean pinned, final Integer sortOrder)
    {
        final HashMap items = (HashMap) this.holder;

        LabelItem appItem = (LabelItem) items.get(s);
        if (appItem == null) {
            this.loadRepositories(s);
            appItem = (LabelItem) items.get(s);
        }
        if (appItem != null) {
            final GroupIdsBase groups = (GroupIdsBase) appItem.groupIds;
            boolean dirty = false;
            if (label != null) {
                final String label2 = appItem.label;
                if (label2 == null || !label2.equals(label)) {
                    appItem.label = label;
                    dirty = true;
                }
            }
            // if any group is set
            if (upd != null) {
                if (!groups.matches(upd)) {
                    groups.setGroups(upd);
                    dirty = true;
                }
            }
            // Favorite boolean flag
            if (selected != null)
                if (appItem.selected != selected) {
                    appItem.selected = selected;
                    dirty = true;
                }

            if (pinned != null)
                if (appItem.pinned != pinned) {
                    appItem.pinned = pinned;
                    dirty = true;
                }

            if (sortOrder != null)
                if (appItem.sortOrder != sortOrder) {
                    appItem.sortOrder = sortOrder;
                    dirty = true;
                }

            // Save all changes
            if (dirty) {
                saveItemFlags(appItem);
            }
        }
        return appItem;
    }


    /**
     * Clears each item's cache under the lock; no table rows are touched.
     */
    public synchronized void refreshAll() {
        for (final LabelItem appItem : (Collection<LabelItem>) ((HashMap) this.holder).values())
            appItem.clearCache();
    }

    /**
     * Clears every item's groups in memory, then sets the five group columns of every Repository
     * row to 0 in one update with no where clause.
     */
    public void resetGroups() {
        for (final LabelItem appItem : (Collection<LabelItem>) ((HashMap) this.holder).values())
            ((GroupIdsBase) appItem.groupIds).clear();
        ContentValues cv = new ContentValues();
        Integer zero = 0;
        cv.put("group_id_0", zero);
        cv.put("group_id_1", zero);
        cv.put("group_id_2", zero);
        cv.put("group_id_3", zero);
        cv.put("group_id_4", zero);
        ((SQLiteDatabase) this.database).update("Repository", cv, null, null);
    }

    /**
     * Posts code 5 with an UpdateRequest that carries the list and both flags; unlike the backup
     * and refresh posts, the third argument is false here.
     */
    public synchronized void requestUpdate(List apps, boolean force, boolean notify) {
        RepositoryStore repositoryStore = RepositoryStore.getInstance();
        UpdateRequest request = new UpdateRequest();
        request.apps = apps;
        request.force = force;
        request.notify = notify;
        repositoryStore.post(5, request, false, true);
    }

    /**
     * The map entry is removed, its cache cleared and the item passed to BackupManager.processJob
     * only when the delete removed a row.
     */
    public synchronized void removeItem(final String s) {
        final String[] whereArgs = {s};
        if (((SQLiteDatabase) this.database).delete("Repository", "name = ?", whereArgs) > 0) {
            final LabelItem byName = (LabelItem) ((HashMap) this.holder).remove(s);
            byName.clearCache();
            ((BackupManager) this.repositoryTracker).processJob(byName);
        }
    }

    /**
     * Posts the BackupFileInfo unchanged as code 7, with both flags true.
     */
    public synchronized void requestRefresh(BackupFileInfo arg) {
        RepositoryStore.getInstance().post(7, arg, true, true);
    }

    /**
     * A null expanded or sort value leaves that column out of the write. A single existing row is
     * updated; otherwise the owner and group ids are added and a new row is inserted.
     */
    public void saveGroupState(final int ownerId, final int groupId, final Boolean b, final SortMode sortMode) {
        final ContentValues contentValues = new ContentValues();
        if (b != null) {
            // true is stored as 1 and false as 0, which matches how readGroupState and
            // loadGroupStates decode the column.
            contentValues.put("expanded", Integer.valueOf(b.booleanValue() ? 1 : 0));
        }

        if (sortMode != null) {
            contentValues.put("sort", Integer.valueOf(sortMode.code));
        }
        final String selection = "owner_id=" + ownerId + " AND group_id=" + groupId;
        final Cursor query = ((SQLiteDatabase) this.database).query("GroupsStates", null, selection, null, null, null, null);
        try {
            // A null cursor or zero matching rows leads to the insert branch.
            if (query != null && query.getCount() == 1) {
                ((SQLiteDatabase) this.database).update("GroupsStates", contentValues, selection, null);
            } else {
                contentValues.put("owner_id", Integer.valueOf(ownerId));
                contentValues.put("group_id", Integer.valueOf(groupId));
                ((SQLiteDatabase) this.database).insert("GroupsStates", null, contentValues);
            }
        }
        finally {
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Preferences role: holder is an AppSettings and pendingItems a list of Cookie. Each product's
     * purchased flag is stored under in_app_product_ followed by its id, and applyPrefs is called
     * once after the loop.
     */
    public void consumePurchases() {
        AppSettings editablePrefs = (AppSettings) this.holder;
        ArrayList products = (HeaderList) this.pendingItems;

        int size = products.size();
        for (int i = 0; i < size; i++) {
            Cookie cookie = (Cookie) products.get(i);
            editablePrefs.putBooleanPref("in_app_product_".concat(cookie.productId), cookie.purchased);
        }
        editablePrefs.applyPrefs();
    }

    /**
     * A new state defaults to collapsed. safe means the value already matches the table, so
     * initialValue is set; otherwise it stays null and the next flush writes the state. For a
     * cached state, null arguments keep the current fields and initialValue is left alone, so a
     * changed value is flushed later.
     */
    public void setGroupState(int ownerId, int groupId, boolean safe, Boolean value, SortMode sortMode) {
        // loadGroupStates passes safe as true and setGroupStateSafe passes false, so a state first
        // set by the user is written on the next flush while a loaded one is not.
        ArrayList ensured = ensureGroupList(ownerId, groupId);
        LazyFlag groupState = (LazyFlag) ensured.get(ownerId);
        if (groupState == null) {
            if (value == null)
                value = Boolean.FALSE;
            groupState = new LazyFlag();
            groupState.state = groupId;
            groupState.value = value;
            groupState.owner = sortMode;
            // If saved then backing value
            if (safe)
                groupState.initialValue = value;
            ensured.set(ownerId, groupState);
            return;
        }
        // Update value and sort mode
        if (value != null)
            groupState.value = value;
        if (sortMode != null)
            groupState.owner = sortMode;
    }

    /**
     * Acknowledges each purchase whose JSON has acknowledged set to false; a missing field counts
     * as acknowledged. The token comes from token, falling back to purchaseToken. Any exception is
     * logged and ends the loop, so later purchases in the list are not acknowledged in this call.
     */
    public void acknowledgePurchases(List<PurchaseData> list) {
        try {
            for (final PurchaseData purchaseData : list) {
                if (!purchaseData.parsedJson.optBoolean("acknowledged", true)) {
                    final JSONObject parsedJson = purchaseData.parsedJson;

                    final String s = parsedJson.optString("token", parsedJson.optString("purchaseToken"));
                    if (s == null)
                        throw new IllegalArgumentException("Purchase token must be set");

                    ((BillingClient) this.database).acknowledge(s, new MultiTypeAdapter(1));
                }
            }
        }
        catch (Exception e) {
            Logger2.log(e);
        }
    }

    /**
     * Owner -1 is mapped to 1, as in getGroupState. safe is false so the new value is flushed
     * later, and active is set so that release performs that flush.
     */
    public synchronized void setGroupStateSafe(int ownerId, int groupId, boolean expanded) {
        if (ownerId == -1)
            ownerId = 1;
        setGroupState(ownerId, groupId, false, expanded, null);
        active = true;
    }

    /**
     * Tries to insert a full row built from the installed package: icon as PNG, store id, version
     * code, favorite and groups. On success the map entry is built from the same values. When the
     * insert fails, for example because the row exists, updateItem applies the label, favorite and
     * groups instead.
     */
    public LabelItem insertOrUpdate(final AppItem2 appEntry) {
        synchronized (this) {
            final byte[] drawableToPngBytes = AppUiUtils2.drawableToPngBytes(appEntry.loadIconSafely());
            final AppStore store = StoreRegistry.INSTANCE
                    .findStoreSupporting(appEntry.getInstallerPackage());
            String storeLink;
            // Only a store that is not a WebStore supplies an id for home_link; otherwise the
            // column is left out of the insert.
            if (store != null && !(store instanceof WebStore)) {
                storeLink = store.getStoreId();
            } else {
                storeLink = null;
            }

            final GroupIdsBase groups = appEntry.groupIds;

            // pinned and backupHistory are passed as null, so auto_backup and backup_history are
            // written as NULL on insert.
            if (insertItem(appEntry.packageName, appEntry.getLabel(),
                    storeLink, appEntry.versionCode, appEntry.favorite,
                    drawableToPngBytes, (int[]) groups.ids, null, null))
            {
                final String name = appEntry.packageName;
                final LabelItem byName = new LabelItem(name);
                ((GroupIdsBase) byName.groupIds).setGroups((int[]) groups.ids);
                byName.label    = appEntry.getLabel();
                byName.subtitle = storeLink;
                ((HashMap) this.holder).put(name, byName);
                return byName;
            }

            return updateItem(
                    appEntry.packageName, appEntry.getLabel(), appEntry.favorite,
                               (int[]) groups.ids, null, null
                    );
        }
    }

    /**
     * Uses the same insert-then-update pattern as insertOrUpdate, but from plain values and
     * without a version code. After an insert only the label, selected, groups and subtitle are
     * copied to the new map entry, although pinned and sortOrder also go into the row.
     */
    public synchronized LabelItem createItem(final String s, final String label, final String subtitle,
                                final byte[] drawable, final Boolean selected, final int[] upd,
                                final Boolean pinned, final Integer sortOrder)
    {
        if (insertItem(s, label, subtitle, null, selected, drawable, upd, pinned, sortOrder)) {
            final LabelItem appItem = new LabelItem(s);
            final GroupIdsBase groups = (GroupIdsBase) appItem.groupIds;
            appItem.label = label;
            if (selected != null)
                appItem.selected = selected;
            if (upd != null)
                groups.setGroups(upd);
            if (subtitle != null) {
                appItem.subtitle = subtitle;
            }
            ((HashMap) this.holder).put(s, appItem);
            return appItem;
        }

        return updateItem(s, label, selected, upd, pinned, sortOrder);
    }


    public LabelItem findItem(String name) {
        // AppMonitor is asked before this store is locked: its addPackage holds AppMonitor while it
        // calls addItem here, so the two locks are always taken in that order.
        final AppItem2 packageObj = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(name);
        synchronized (this) {
            // An installed package is inserted or updated on this store from its current data.
            if (packageObj != null)
                return this.insertOrUpdate(packageObj);

            GroupManager.getInstance();

            // Otherwise the groups come from the packages table when the name is found there (null
            // when it is not), and the item is created on the emptyInstance store with favorite
            // false.
            final AppItem3 packageByName = ((DbTableSchema) AppPrefs.getInstance().packagesTable).findPackageByName(name);
            int[] array = packageByName != null ? packageByName.groupIds.getIds() : null;

            return getEmptyInstance()
                    .createItem(name, null, null, null, Boolean.FALSE, array, null, null);
        }
    }


    /**
     * Builds a Repository row from the non-null values. favorite is written only when true, the
     * group slots only as far as the array reaches (at most five), auto_backup as 1, 0 or NULL,
     * and backup_history only when positive, otherwise NULL. insertOrThrow throws on a constraint
     * failure such as a duplicate name; that and any other exception give false, and callers then
     * fall back to an update.
     */
    public boolean insertItem(final String s,
                       final String label,
                       final String subtitle,
                       final Integer versionCode,
                       final Boolean selected,
                       final byte[] downloadLink,
                       final int[] array2,
                       final Boolean pinned,
                       final Integer backupHistory)
    {
        final ContentValues cv = new ContentValues();
        cv.put("name", s);
        if (label != null)
            cv.put("label", label);
        if (downloadLink != null) {
            cv.put("icon", downloadLink);
        }
        if (subtitle != null)
            cv.put("home_link", subtitle);
        if (selected != null && selected) {
            cv.put("favorite", Integer.valueOf(1));
        }
        if (versionCode != null)
            cv.put("version_code", versionCode);
        // For example a two-element array sets group_id_0 and group_id_1 and leaves the other
        // three columns out of the row.
        if (array2 != null && array2.length > 0) {
            cv.put("group_id_0", Integer.valueOf(array2[0]));
            if (array2.length > 1)
                cv.put("group_id_1", Integer.valueOf(array2[1]));
            if (array2.length > 2)
                cv.put("group_id_2", Integer.valueOf(array2[2]));
            if (array2.length > 3)
                cv.put("group_id_3", Integer.valueOf(array2[3]));
            if (array2.length > 4)
                cv.put("group_id_4", Integer.valueOf(array2[4]));
        }

        if (pinned != null)
            cv.put("auto_backup", Integer.valueOf(pinned ? 1 : 0));
        else
            cv.putNull("auto_backup");

        if (backupHistory != null && backupHistory > 0)
            cv.put("backup_history", backupHistory);
        else
            cv.putNull("backup_history");

        try {
            if (((SQLiteDatabase) this.database).insertOrThrow("Repository", null, cv) > -1L) {
                return true;
            }
        }
        catch (Exception ex) {
            // The row could not be inserted, e.g. it already exists
        }
        return false;
    }


    /**
     * A null pinned defers to "pref_rep_auto_update_backup", which is off by default. false never
     * schedules a backup; true always does, unless a backup with the md5 of the installed APK
     * already exists. The task runs on the main looper.
     */
    public synchronized void scheduleBackup(final AppItem2 appEntry, final LabelItem appItem)
    {
        // For example pinned null with the preference on goes on to the md5 check below, just as
        // pinned true does.
        final Boolean pinned = appItem.pinned;
        if (pinned == null) {
            if (!ContextHelper.preferences.getBoolean("pref_rep_auto_update_backup", false))
                return;
        }
        // pinned must be true
        else if (!pinned)
            return;

        // The APK at sourceDir is hashed with MD5 and looked up among the item's entries by that
        // key; a match ends here without scheduling.
        if (appItem.findByKey(IoUtils.md5Digest(StorageFile.fromPathOrUri(DatabaseHolder.getInstance().getStorageContext(), appEntry.sourceDir, null, false, false), null)) != null)
            return;

        // Run in main(UI) thread
        new Handler(Looper.getMainLooper()).post(new SectionRefreshTask(0, appEntry));
    }

    /**
     * Writes the version code (taken from priority), the label and, when given, the icon to the
     * row named by the key. Returns true when a row changed; callers use this to decide whether to
     * clear the item's cache.
     */
    public boolean updateItemRow(LabelItem item, byte[] drawable) {
        final String[] args = { item.key };
        final ContentValues values = new ContentValues();
        values.put("version_code", Integer.valueOf(item.priority));
        values.put("label", item.label);
        if (drawable != null)
            values.put("icon", drawable);
        return ((SQLiteDatabase) this.database).update("Repository", values, "name = ?", args) > 0;
    }

    /**
     * Rewrites all five group slots, favorite (1 or NULL), auto_backup (1, 0 or NULL),
     * backup_history (the value when positive, otherwise NULL) and home_link for the key's row.
     * Label, icon and version are left to updateItemRow. groupSet.ids must have at least five
     * entries.
     */
    public void saveItemFlags(LabelItem appItem) {
        final GroupIdsBase groupSet = (GroupIdsBase) appItem.groupIds;
        final String[] args = {appItem.key};
        final ContentValues values = new ContentValues();
        values.put("group_id_0", Integer.valueOf(((int[]) groupSet.ids)[0]));
        final int[] groups = (int[]) groupSet.ids;
        values.put("group_id_1", Integer.valueOf(groups[1]));
        values.put("group_id_2", Integer.valueOf(groups[2]));
        values.put("group_id_3", Integer.valueOf(groups[3]));
        values.put("group_id_4", Integer.valueOf(groups[4]));
        if (appItem.selected)
            values.put("favorite", Integer.valueOf(1));
        else
            values.putNull("favorite");

        if (appItem.pinned != null)
            values.put("auto_backup", Integer.valueOf(appItem.pinned ? 1 : 0));
        else
            values.putNull("auto_backup");

        if (appItem.sortOrder > 0) {
            values.put("backup_history", Integer.valueOf(appItem.sortOrder));
        }
        else
            values.putNull("backup_history");

        if (appItem.subtitle != null)
            values.put("home_link", appItem.subtitle);
        else
            values.putNull("home_link");

        ((SQLiteDatabase) this.database).update("Repository", values, "name = ?", args);
    }

    public synchronized void applyFetchedData(LabelItem appInfo, BackupFileName backupFileName) {
        if (backupFileName == null)
            return;

        // Reads version, label and icon from the backup APK (at once: they are used below).
        new UiUpdateRunnable(6, backupFileName).run();

        // The backup file's version and label replace the item's without any comparison, unlike
        // syncVersion.
        appInfo.priority = backupFileName.versionCode;
        appInfo.label = backupFileName.label;

        // The cache is cleared only when the row update changed a row.
        if (updateItemRow(appInfo, AppUiUtils2.drawableToPngBytes(backupFileName.icon)))
            appInfo.clearCache();
    }


    /**
     * Only a higher installed version replaces priority, label and icon. For example an installed
     * 42 over a stored 40 updates the item, while an equal or lower version leaves it unchanged.
     */
    public synchronized void syncVersion(AppItem2 appInfo, LabelItem appItem) {
        int versionCode = appInfo.versionCode;
        if (versionCode > appItem.priority) {
            appItem.priority = versionCode;
            appItem.label = appInfo.getLabel();

            if (updateItemRow(appItem, AppUiUtils2.drawableToPngBytes(appInfo.loadIconSafely()))) {
                appItem.clearCache();
            }
        }
    }

    /**
     * Each element must be an AppInfo or a LabelItem. When checked, each is resolved to an
     * installed package (an AppInfo directly, others looked up by key) and inserted or updated
     * unless it is a system or just-installed entry. When unchecked, each item's row is removed.
     * The group ids of all items are collected and posted once through
     * AppManagerHelper.postPackageSet.
     */
    public void applyItemChanges(List list, boolean isChecked) {
        synchronized (this) {
            synchronized (this) {
                HashSet set = new HashSet<>();

                for (AppItem3 appItem3 : (List<AppItem3>) list) {
                    GroupIdsBase groupSet = appItem3.groupIds;
                    if (isChecked) {
                        AppItem2 appEntry;
                        if (appItem3 instanceof AppInfo) {
                            appEntry = AppItem2.of((AppInfo) appItem3);
                        }
                        else {
                            appEntry = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(((LabelItem) appItem3).key);
                        }

                        if (appEntry != null && !appEntry.system && !appEntry.justInstalled) {
                            this.insertOrUpdate(appEntry);
                        }
                    }
                    else {
                        this.removeItem(appItem3 instanceof AppInfo ? AppItem2.of((AppInfo) appItem3).packageName : ((LabelItem) appItem3).key);
                    }

                    set.addAll(groupSet.toList());
                }

                AppManagerHelper.postPackageSet(set);
            }
        }
    }

    /**
     * Null entries are skipped. An item's row is saved only when its flag actually changes, but
     * the installed package's favorite mark is set or cleared for every non-null entry, and the
     * groups of all those entries are posted once at the end.
     */
    public void setFavoriteFlags(final ArrayList list, final boolean selected) {
        synchronized (this) {
            final HashSet set = new HashSet<>();
            final int size = list.size();
            for (int i = 0; i < size; i++) {
                final LabelItem appItem = (LabelItem) list.get(i);
                if (appItem == null)
                    continue;
                if (appItem.selected != selected) {
                    appItem.selected = selected;
                    this.saveItemFlags(appItem);
                }
                final AppItem2 packageObj = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(appItem.key);
                if (packageObj != null) {
                    if (selected) {
                        packageObj.addFavorite();
                    }
                    else {
                        packageObj.clearFavorite();
                    }
                }
                set.addAll(((GroupIdsBase) appItem.groupIds).toList());
            }
            AppManagerHelper.postPackageSet(set);
        }
    }

    /**
     * Reads BackupManager.pending under that object's lock. When it is not pending,
     * RepositoryStore.refresh runs and false is returned. The result is true when a job is pending
     * or when there is no BackupManager.
     */
    public boolean ensureLoaded(final boolean nextWakeupEnabled) {
        final BackupManager backupManager = (BackupManager) this.repositoryTracker;
        if (backupManager != null) {
            boolean pending;
            synchronized (backupManager) {
                pending = backupManager.pending;
            }
            if (!pending) {
                RepositoryStore.getInstance().refresh(nextWakeupEnabled);
                return false;
            }
        }
        return true;
    }

    /**
     * Drops every cached state and deletes every GroupsStates row, so the next getGroupState
     * returns a fresh LazyFlag.
     */
    public synchronized void clearGroups() {
        ((SparseArray) this.holder).clear();
        ((SQLiteDatabase) this.database).delete("GroupsStates", null, null);
    }

    /**
     * Clears both item lists of every entry, then posts a ResultEvent on the event bus so that
     * listeners can react.
     */
    public synchronized void clearItems() {
        for (final LabelItem appItem : (Collection<LabelItem>) ((HashMap) this.holder).values()) {
            appItem.setPrimaryItems(null);
            appItem.setSecondaryItems(null);
        }
        ContextHelper.eventBus.post(new ResultEvent());
    }

    /**
     * Looks up by package name only, in the HashMap role.
     */
    public synchronized boolean containsItem(final AppItem2 appEntry) {
        return ((HashMap) this.holder).containsKey(appEntry.packageName);
    }





    /**
     * Billing role. When active is set, the first task runs at once. Otherwise a BillingClient is
     * built once from the context in repositoryTracker, with this store as the purchases listener,
     * and both tasks are passed to startConnection. Later calls reuse the client kept in database.
     */
    public void runWhenReady(final Runnable runnable, final Runnable runnable2)
    {
        if (active) {
            runnable.run();
            return;
        }
        if ((BillingClient) this.database == null) {
            final ContextWrapper context = (ContextWrapper) this.repositoryTracker;
            final BillingClientImpl builder = new BillingClientImpl(context);
            builder.listener = new ProviderAdapter(19);
            builder.serviceHelper = this;
            // A null context stops the build without a client, so database stays null.
            if (context == null) {
                MultiTypeAdapter.throwIllegalArgumentMessage("Please provide a valid Context.");
                return;
            }
            if ((AppRepositoryStore) builder.serviceHelper == null) {
                MultiTypeAdapter.throwIllegalArgumentMessage("Please provide a valid listener for purchases updates.");
                return;
            }
            if ((ProviderAdapter) builder.listener == null) {
                MultiTypeAdapter.throwIllegalArgumentMessage("Pending purchases for one-time products must be supported.");
                return;
            }
            final AppRepositoryStore purchasesListener = (AppRepositoryStore) builder.serviceHelper;
            final ProviderAdapter adapter = (ProviderAdapter) builder.listener;
            BillingClient client;
            if (purchasesListener != null) {
                final AppRepositoryStore listener = (AppRepositoryStore) builder.serviceHelper;
                // useExtended on the builder chooses between ExtendedBillingClient and
                // BillingClient.
                client = builder.useExtended()
                        ? new ExtendedBillingClient(adapter, context, listener, builder)
                        : new BillingClient(adapter, context, listener, builder);
            } else {
                client = builder.useExtended()
                        ? new ExtendedBillingClient(adapter, context, builder)
                        : new BillingClient(adapter, context, builder);
            }
            this.database = client;
        }
        ((BillingClient) this.database)
        .startConnection(runnable, runnable2);
    }

    /**
     * The repository notification's action ("show_repository_operation"): the progress dialog of
     * every running repository task is shown again.
     */
    public void showRepositoryOperation() {
        RepositoryStore repository = RepositoryStore.getInstance();
        // Iterates RepositoryStore.tasks while holding that object's lock; only callbacks that are
        // BackupProgressController instances are shown.
        synchronized (repository) {
            for (BackgroundTask3 task : repository.tasks) {
                if (task.callbacks != null) {
                    for (Object callback : task.callbacks) {
                        if (callback instanceof BackupProgressController) {
                            ((BackupProgressController) callback).showDelayed();
                        }
                    }
                }
            }
        }
    }

    /**
     * Flushes group states only after something has set active. flushGroupStates takes this
     * store's lock again, which Java allows because monitors are reentrant.
     */
    public synchronized void release() {
        if (!active) {
            return;
        }
        flushGroupStates(this);
    }

    /**
     * Returns the matching items of one group for the given flags with no text query.
     */
    public synchronized SortedItemList getFilteredResult(final AppGroup groupSelection, final int flags) {
        return (SortedItemList) filterItems(groupSelection.groupId, flags, null, false);
    }

    /**
     * Returns an Integer count when countOnly is set, otherwise a SortedItemList of matches. Flag
     * bits: 0x1 selected, 0x2 empty group set, 0x4 with items, 0x8 without items, 0x10 isStored,
     * 0x20 not isStored, 0x40 not stored with items, 0x80 stored without items. Every set bit must
     * hold; for example flags 0x11 keep only selected items for which isStored is true.
     */
    public Serializable filterItems(int groupId, int flags, String query, boolean countOnly) {
        Integer count = 0;
        String text = null;
        SortedItemList result;
        if (!countOnly) {
            result = new SortedItemList();
        } else {
            result = null;
        }

        // A query starting with # only searches the tag text
        String tag;
        // The query is lowercased once. A query starting with # keeps the # in tag and is matched
        // against the note text, so #work needs a note containing #work; any other query becomes
        // text.
        if (query != null) {
            tag = query.toLowerCase();
            if (!tag.startsWith("#")) {
                text = tag;
                tag = null;
            }
        }
        else {
            tag = null;
            // A null query leaves both text and tag null, so neither text filter applies.
            text = query;
        }

        boolean favoritesOnly = (flags & 0x1) > 0;
        boolean visibleOnly = (flags & 0x2) > 0;
        boolean withItems = (flags & 0x4) > 0;
        boolean withoutItems = (flags & 0x8) > 0;
        boolean storedOnly = (flags & 0x10) > 0;
        boolean notStored = (flags & 0x20) > 0;
        boolean itemsNotStored = (flags & 0x40) > 0;
        boolean storedWithoutItems = (flags & 0x80) > 0;
        for (final LabelItem appItem : (Collection<LabelItem>) ((HashMap) this.holder).values()) {
            if ((!favoritesOnly || appItem.selected)
                    && (!visibleOnly || ((GroupIdsBase) appItem.groupIds).isEmpty())
                    && (!withItems || appItem.hasAnyItems())
                    && (!withoutItems || !appItem.hasAnyItems())
                    && (!storedOnly || appItem.isStored())
                    && (!notStored || !appItem.isStored())
                    && (!itemsNotStored || (!appItem.isStored() && appItem.hasAnyItems()))
                    && (!storedWithoutItems || (appItem.isStored() && !appItem.hasAnyItems())))
            {
                // Text is matched against the display name, then the note, then the group names
                // (or the unassigned label when there are none), then the key; the first match
                // keeps the item.
                if (text != null && text.length() != 0) {
                    boolean contains = appItem.getDisplayName().toLowerCase().contains(text);
                    if (!contains) {
                        final String notes = appItem.note.getText();
                        if (notes != null && notes.toLowerCase().contains(text)) {
                            contains = true;
                        } else {
                            int[] groupArray = appItem.groupIds.getIds();
                            String groupNames = GroupManager.getInstance().describeGroups(groupArray);
                            if (groupNames.isEmpty()) {
                                groupNames = ContextHelper.instance.application.getString(R.string._group_unassigned_);
                            }
                            if (groupNames.toLowerCase().contains(text)) {
                                contains = true;
                            }
                        }
                    }
                    if (!contains) {
                        contains = appItem.key.toLowerCase().contains(text);
                    }
                    if (!contains) {
                        continue;
                    }
                }
                if (tag != null) {
                    final String notes = appItem.note.getText();
                    if (notes == null || !notes.toLowerCase().contains(tag)) {
                        continue;
                    }
                }
                // group filter
                if (groupId == 0 || ((GroupIdsBase) appItem.groupIds).contains(groupId)) {
                    if (countOnly) {
                        count = count.intValue() + 1;
                    }
                    else {
                        result.add(appItem);
                    }
                }
            }
        }
        if (countOnly) {
            return count;
        }
        return result;
    }

    /**
     * Adds the counts of all descendant groups, so an item that is in both a group and its child
     * is counted once for each of them.
     */
    public synchronized int countItems(final AppGroup groupSelection, final int flags) {
        int count = (Integer) this.filterItems(groupSelection.groupId, flags, null, true);
        return groupSelection.hasChildren() ? count + this.countChildItems(groupSelection, flags) : count;
    }

    /**
     * Walks the children depth first in sorted order. For example a child A with 3 matches, whose
     * own child B has 2, adds 5.
     */
    public int countChildItems(final AppGroup groupSelection, final int flags) {
        int count = 0;
        final ArrayList sortedChildren = groupSelection.getSortedChildren();
        final int size = sortedChildren.size();
        for (int i = 0; i < size; i++) {
            final AppGroup child = (AppGroup) sortedChildren.get(i);
            count = ((Integer) this.filterItems(child.groupId, flags, null, true)).intValue() + count;
            if (child.hasChildren()) {
                count = this.countChildItems(child, flags) + count;
            }
        }
        return count;
    }



    /**
     * Fields are left unset; the factory methods or the caller fill them according to the role.
     */
    public AppRepositoryStore() {}
}
