/*
 * Keeps a process-wide list of soft references to hidden apps and activities and changes their
 * hidden flag. applyHidden writes the flag to the activities table or to the package row, and it
 * updates the list only after that write succeeds. setHiddenAll runs this over a batch, then posts
 * the affected group ids and reloads the system groups. collectHiddenItems and hasVisible read the
 * list and skip entries whose referents were cleared.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class AppCache implements BooleanCallback {
	public static AppCache instance;
	public ArrayList items;

	public AppCache(ArrayList list) {
		this.items = list;
	}

	public AppCache() {
	}

	/**
	 * Creates the shared instance with an empty list on first use; the null check here is not
	 * synchronized.
	 */
	public static AppCache getInstance() {
		if (instance == null) {
			instance = new AppCache(new ArrayList());
		}
		return instance;
	}

	/**
	 * Builds a list of the still-reachable hidden entries, sorted by label and reversed when the
	 * pref_activities_view_sort_rev preference is true.
	 */
	public SortableList collectHiddenItems() {
		SortableList activities = new SortableList(0, 2);
		final ArrayList items = this.items;
		for (Object item : items) {
			AppInfo ref = (AppInfo) ((SoftReference) item).get();
			if (ref != null && ref.isHidden()) {
				// An item with a single component is listed by that component
				if (ref instanceof AppItem2) {
					AppItem2 value = (AppItem2) ref;
					if (value.getComponentCount() == 1) {
						activities.add(value.copyComponents().get(0));
						continue;
					}
				}
				activities.add(ref);
			}
		}

		activities.setMode(SortMode.ByLabel, ContextHelper.preferences.getBoolean("pref_activities_view_sort_rev", false));
		return activities;
	}

	/**
	 * Returns true at the first still-reachable hidden entry, and false for an empty list or when
	 * every referent was cleared.
	 */
	public boolean hasVisible() {
		synchronized (this) {
			final ArrayList items = this.items;
			for (Object item : items) {
				AppInfo set = (AppInfo) ((SoftReference) item).get();
				if (set != null && set.isHidden()) {
					return true;
				}
			}
			return false;
		}
	}

	public synchronized boolean setHidden(AppInfo app, boolean hidden) {
		return applyHidden(app, hidden, false);
	}

	// Persists the hidden flag and keeps the list of hidden items in sync
	public boolean applyHidden(AppInfo app, boolean hidden, boolean isChild) {
		// On a top-level call, an activity whose app has exactly one component is handled as that
		// app; isChild turns this swap off for the recursive calls below.
		AppItem2 wrapped = AppItem2.of(app);
		if (!isChild && app instanceof ActivityEntry && wrapped.getComponentCount() == 1) {
			app = wrapped;
		}
		// Unhiding an app first unhides each of its components.
		if ((app instanceof AppItem2) && !hidden) {
			final ArrayList components = wrapped.copyComponents();
			int size = components.size();
			for (int i = 0; i < size; i++) {
				applyHidden((ActivityEntry) components.get(i), false, true);
			}
		}

		final boolean updated;
		if (app instanceof ActivityEntry) {
			ActivityEntry activity = (ActivityEntry) app;
			if (activity.hidden != hidden) {
				app.hidden = hidden;
				// An id of -1 means the activity has no stored row, so the flag changes only in
				// memory and still counts as updated.
				if (app.id != -1L) {
					updated = ((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity(activity);
					if (!updated) {
						app.hidden = !hidden;
					}
				} else {
					updated = true;
				}
			} else {
				updated = false;
			}
		} else {
			long id = ((AppItem2) app).id;
			updated = AppDbDialogUtils.updatePackageField((SQLiteDatabase) AppPrefs.getInstance().database, Long.toString(id), "hidden", hidden);
		}

		if (updated) {
			app.hidden = hidden;
			final ArrayList catalog = this.items;
			// Hiding appends a new entry, while unhiding removes only the first reachable entry
			// that matches and then stops.
			if (hidden) {
				catalog.add(new SoftReference(app));
				return true;
			}
			Iterator iterator2 = catalog.iterator();
			while (iterator2.hasNext()) {
				AppInfo value = (AppInfo) ((SoftReference) iterator2.next()).get();
				if (value != null && (value == app || value instanceof ActivityEntry && value == ((ActivityEntry) value).owner)) {
					iterator2.remove();
					break;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns true if at least one item changed. Items already in the wanted state are skipped,
	 * and each changed item adds its group ids, or 1 when it has none. The groups are posted and
	 * reloaded even when nothing changed.
	 */
	public synchronized boolean setHiddenAll(ArrayList items, boolean hidden) {
		HashSet set = new HashSet();
		boolean updated = false;
		// The size is taken once, items added to the list while hiding are not visited
		int size = items.size();
		for (int i = 0; i < size; i++) {
			AppInfo appInfo = (AppInfo) items.get(i);
			// An app with one activity is hidden as a whole, so its activity counts as hidden with it
			if ((appInfo.isHidden() || AppItem2.of(appInfo).isHidden()) != hidden && setHidden(appInfo, hidden)) {
				if (appInfo.groupIds.isEmpty()) {
					set.add(Integer.valueOf(1));
				} else {
					set.addAll(appInfo.groupIds.toList());
				}
				updated = true;
			}
		}

		AppManagerHelper.postPackageSet(set);
		SystemGroupsManager systemGroupsManager = SystemGroupsManager.getInstance();
		systemGroupsManager.loadMostUsedGroup();
		systemGroupsManager.loadLastInstallGroup();
		systemGroupsManager.loadLastUsedGroup();
		systemGroupsManager.loadFavGroup();
		return updated;
	}

	@Override
	public void onChanged(boolean z) {
		// True hides every item of this instance's list through the shared instance and shows a
		// toast only if something changed; false shows the cancelled toast.
		if (z) {
			if (AppCache.getInstance().setHiddenAll(this.items, true)) {
				ToastUtils.show(R.string.completed);
			}
			return;
		}
		ToastUtils.show(R.string.cancelled);
	}
}
