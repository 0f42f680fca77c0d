/*
 * Shows the flagged activities as an app list. getDataSource reads every activity from the app
 * monitor, keeps the flagged ones and sorts them by label. The adapter binds the items, binding
 * starts an item from its view, and the toolbar offers a single restore_exclude_mu action.
 */
package unnamed;

import android.view.View;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExcludedMostUsedFragment extends BaseAppListFragment {
	public ExcludedMostUsedFragment() {
	}

	public ExcludedMostUsedFragment(ActivityHost host) {
		super(host);
	}

	@Override
	public final String getFragmentTag() {
		return "FragmentExcludedMostUsed";
	}

	@Override
	public final void attachToolbar(ActionBarController holder) {
		holder.setTitle(getString(R.string.exclude_most_used));
	}

	@Override
	public final TabList createActionCallback() {
		AppHelper locatorHelper = new AppHelper(2);
		((ArrayList) locatorHelper.primary).add("restore_exclude_mu");
		return AppUtils2.buildShortcutItems(locatorHelper);
	}

	@Override
	public final SortableListAdapter createAdapter(ObservableArrayList list) {
		return new AppListAdapter(settings, list);
	}

	@Override
	public final SortableList getDataSource() {
		SortableList items = new ObjectArrayList2(0);
		// The cast assumes that the app monitor stored in AppPrefs is an AppMonitor.
		final List activities = ((AppMonitor) AppPrefs.getInstance().appMonitor).getAllActivities();
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Object activity = iterator.next();
			ActivityEntry activityEntry = (ActivityEntry) activity;
			if (activityEntry.isFlagged()) {
				// Excluded entries are assumed to be LauncherActivityEntry; any other type throws
				// ClassCastException.
				items.add((LauncherActivityEntry) activityEntry);
			}
		}

		// The order here is always ascending, and no sort preference is read.
		items.setMode(SortMode.ByLabel, false);
		return items;
	}

	@Override
	public final void onItemBound(View item, AppItem3 itemView) {
		((AppInfo) itemView).startFromView(getContext(), item);
	}

}
