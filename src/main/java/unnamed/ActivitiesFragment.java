/*
 * Drives a list screen of activities taken from the app monitor, with search, five filter modes
 * and several sort options. onCreateView restores the sort order, reverse flag and filter mode
 * from preferences before the base class builds the views. Every list rebuild goes through
 * createSortSource, which combines an optional lowercased search matcher with the mode filter.
 * Flat and sorted adapters wrap that source, while grouped mode uses its own controller. Sort
 * changes are mirrored into the SystemGroupsManager singleton, which reloads the affected groups,
 * and are saved once views are ready; the filter mode is saved on selection change.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;

public class ActivitiesFragment extends AbstractAppListFragment {

    /**
     * Created lazily in onCreateView the first time a tip must be shown, and reused by later
     * calls.
     */
    public TipManager tipManager;

    @Override
    public final String getTitle() {
        return "Activities";
    }

    @Override
    public final boolean selectFilter(int i) {
        // Only the codes 6, 7, 10, 11 and 12 are accepted, and each stores the code and its title
        // string; for example, 10 selects the not-in-repository title. Any other code returns
        // false and leaves filterMode and the title unchanged.
        if (i == 7) {
            this.filterMode = 7;
            this.filterTitleRes = R.string.user;
            return true;
        } else if (i == 6) {
            this.filterMode = 6;
            this.filterTitleRes = R.string.system;
            return true;
        } else if (i == 11) {
            this.filterMode = 11;
            this.filterTitleRes = R.string.disabled;
            return true;
        } else if (i == 12) {
            this.filterMode = 12;
            this.filterTitleRes = R.string.suspended;
            return true;
        } else if (i != 10) {
            return false;
        } else {
            this.filterMode = 10;
            this.filterTitleRes = R.string.not_in_repository;
            return true;
        }
    }

    @Override
    public final void addSortMenuItems(TabList tabList) {
        // Each item carries its SortMode as payload and is checked when it equals sortType, so at
        // most one item is checked.
        ActionItem byLabel = new ActionItem(330, R.string.name, 0, "//svg/gui_icon_set/sort_alph.svg");
        byLabel.payload = SortMode.ByLabel;
        byLabel.setChecked(sortType == SortMode.ByLabel);
        tabList.add(byLabel);
        ActionItem byUsage = new ActionItem(331, R.string.launch_count, 0, "//svg/gui_icon_set/competition.svg");
        byUsage.payload = SortMode.ByUsage;
        byUsage.setChecked(sortType == SortMode.ByUsage);
        tabList.add(byUsage);
        ActionItem byInstallDate = new ActionItem(332, R.string.installation, 0, "//svg/gui_icon_set/clock.svg");
        byInstallDate.payload = SortMode.ByInstallDate;
        byInstallDate.setChecked(sortType == SortMode.ByInstallDate);
        tabList.add(byInstallDate);
        // Manual ordering is offered only in grouped mode, so flat mode shows just the three
        // automatic sorts.
        if (groupedMode) {
            ActionItem manual = new ActionItem(333, R.string.manual, 0, "//svg/common_icon_set/hand30.svg");
            manual.payload = SortMode.Manual;
            manual.setChecked(sortType == SortMode.Manual);
            tabList.add(manual);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // After the base onCreate, turns on search and every menu except add, and enables
        // filtering and sorting.
        AdapterConfig config = this.activityRef;
        config.searchEnabled = true;
        config.filterMenuEnabled = true;
        config.sortMenuEnabled = true;
        config.viewMenuEnabled = true;
        config.selectMenuEnabled = true;
        config.addMenuEnabled = false;
        config.menuEnabled = true;
        this.filterEnabled = true;
        this.sortEnabled = true;
    }

    @Override
    public final String getEmptyFilterText() {
        return null;
    }

    @Override
    public final GroupedListController createGroupedAdapter() {
        return new GroupedActivitiesController(this.activityRef);
    }

    @Override
    public final SortableListAdapter createFlatAdapter() {
        // The flat list uses the current filterMode with no search text, so only the mode filter
        // applies.
        return new AppListAdapter(this.activityRef, createSortSource(this.filterMode, null));
    }

    @Override
    public final SortableListAdapter createSortedAdapter(ObservableArrayList source) {
        return new AppListAdapter(this.activityRef, source);
    }

    @Override
    public final ObservableArrayList createSortSource(int i, String str) {
        // An activity must satisfy every condition added here. When str is non-null, a nested
        // matcher with two SearchFilters on the query is added, and the mode filter is added when
        // there is one.
        CompositeMatcher compositeMatcher = new CompositeMatcher();
        if (str != null) {
            CompositeMatcher searchMatcher = new CompositeMatcher(0);
            SearchFilter firstFilter = new SearchFilter(0);
            // toLowerCase() with no argument uses the default locale.
            firstFilter.searchQuery = str.toLowerCase();
            searchMatcher.addCondition(firstFilter);
            SearchFilter secondFilter = new SearchFilter(2);
            secondFilter.searchQuery = str.toLowerCase();
            searchMatcher.addCondition(secondFilter);
            compositeMatcher.addCondition(searchMatcher);
        }
        ActivityFilter modeFilter = ModeFilter.forMode(i);
        // When forMode returns null, no mode condition is added.
        if (modeFilter != null) {
            compositeMatcher.addCondition(modeFilter);
        }
        // A new SortableList wrapping the monitor's matching activities is built on every call.
        return new SortableList(((AppMonitor) AppPrefs.getInstance().appMonitor).getActivities(compositeMatcher));
    }

    @Override
    public final void addExtraMenuItems(TabList tabList) {
        ActionItem userItem = new ActionItem(307, R.string.user, 0, "//svg/common_icon_set/download.svg");
        // Each filter item's id is 300 plus the filter code it checks, for example 307 for user
        // (mode 7). An item is checked only while filterMode equals that code.
        userItem.setChecked(this.filterMode == 7);
        tabList.add(userItem);
        ActionItem systemItem = new ActionItem(306, R.string.system, 0, "//svg/themed_icon_set/sys-android.svg");
        systemItem.setChecked(this.filterMode == 6);
        tabList.add(systemItem);
        ActionItem disabledItem = new ActionItem(311, R.string.disabled, 0, "//svg/gui_icon_set/remove.svg");
        disabledItem.setChecked(this.filterMode == 11);
        tabList.add(disabledItem);
        ActionItem suspendedItem = new ActionItem(312, R.string.suspended, 0, "//svg/gui_icon_set/pause.svg");
        suspendedItem.setChecked(this.filterMode == 12);
        tabList.add(suspendedItem);
        ActionItem notInRepoItem = new ActionItem(310, R.string.not_in_repository, 0, "//svg/icons/box-remove.svg");
        notInRepoItem.setChecked(this.filterMode == 10);
        tabList.add(notInRepoItem);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // When nothing is stored, the sort code defaults to 1 and reverse to false. Both are
        // applied before super.onCreateView, and setSortOrder writes them back only if viewsReady
        // is already true.
        setSortOrder(SortMode.fromCode(ContextHelper.preferences.getIntPref(1, "pref_activities_view_sorting")), Boolean.valueOf(ContextHelper.preferences.getBoolPref("pref_activities_view_sort_rev", false)));
        // The stored filter defaults to 0, a code that selectFilter does not accept.
        this.filterMode = ContextHelper.preferences.getIntPref(0, "pref_activities_filter");
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.selectionHelper.isAppMode = true;
        // The tip appears only while pref_tips_showed2 is unset or false, and the returned root
        // view is cast to ViewGroup to host it.
        if (!ContextHelper.preferences.getBoolPref("pref_tips_showed2", false)) {
            if (this.tipManager == null) {
                this.tipManager = new TipManager(1);
            }
            this.tipManager.showTip(2, R.string.apps_statistics_message_short, (ViewGroup) onCreateView, new DispatchRunnable(9, this));
        }
        return onCreateView;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public final void onEvent(GroupSortModeChangedEvent event) {
        // The event is ignored while no grouped adapter exists. Otherwise the group's sort mode is
        // reapplied and the adapter is told its data changed.
        if (this.groupedAdapter != null) {
            this.groupedAdapter.applySortMode(event.groupId);
            this.groupedAdapter.notifyDataChanged();
        }
    }

    @Override
    public final void onSelectionChanged() {
        // Saves filterMode so that the next onCreateView restores it.
        ContextHelper.preferences.putIntPref(this.filterMode, "pref_activities_filter");
        ContextHelper.preferences.applyPrefs();
    }

    @Override
    public final void setSortOrder(SortMode sortMode, Boolean bool) {
        // A null argument leaves that part of the order unchanged. A change to the reverse flag
        // reloads the most-used, last-used, last-install and favourites groups, while a change to
        // the sort mode reloads only favourites. If the value already matches, nothing is
        // reloaded.
        if (bool != null) {
            SystemGroupsManager manager = SystemGroupsManager.getInstance();
            boolean reversed = bool;
            if (manager.reverseOrder != reversed) {
                manager.reverseOrder = reversed;
                manager.loadMostUsedGroup();
                manager.loadLastUsedGroup();
                manager.loadLastInstallGroup();
                manager.loadFavGroup();
            }
        }
        if (sortMode != null) {
            SystemGroupsManager manager = SystemGroupsManager.getInstance();
            if (manager.sortOrder != sortMode) {
                manager.sortOrder = sortMode;
                manager.loadFavGroup();
            }
        }
        super.setSortOrder(sortMode, bool);
        // Preferences are written only once views are ready, and applyPrefs then runs even when
        // both arguments are null.
        if (this.viewsReady) {
            if (sortMode != null) {
                ContextHelper.preferences.putIntPref(sortMode.code, "pref_activities_view_sorting");
            }
            if (bool != null) {
                ContextHelper.preferences.putBooleanPref("pref_activities_view_sort_rev", bool);
            }
            ContextHelper.preferences.applyPrefs();
        }
    }

    @Override
    public final void onItemSelected(View view, AppItem3 item) {
        // Taps are ignored while action mode is active.
        if (!isActionModeActive()) {
            String[] stringArray = this.activityRef.getResources().getStringArray(R.array.apps_actions_values);
            // The first value is the default action: launch directly, otherwise open the menu.
            if (appSettings.getStringPref("pref_apps_def_action", stringArray[0]).equals(stringArray[0])) {
                ((AppInfo) item).startFromView(requireContext(), view);
            } else {
                showContextMenu(item);
            }
        }
    }

    @Override
    public final void addGroupMenuItems(AppHelper helper) {
        // Index 0 of apps_actions_values is the launch-directly default. With any other default,
        // launch goes first in the primary list and is prepended to the stored secondary list,
        // unless that list is null or blank.
        String[] stringArray = this.activityRef.getResources().getStringArray(R.array.apps_actions_values);
        String defaultAction = appSettings.getStringPref("pref_apps_def_action", stringArray[0]);
        // buildActionList returns a fresh list, so inserting launch into it affects only this
        // helper.
        helper.primary = ActivitiesFragment.buildActionList(false, groupedMode);
        // This is a custom context-menu list taken from preferences and may be null.
        helper.secondary = ContextHelper.preferences.getStringPref("pref_activities_ctc_mnu", null);
        if (!defaultAction.equals(stringArray[0])) {
            ((ArrayList) helper.primary).add(0, "launch");
            if (!HashUtils.isNullOrBlank((String) helper.secondary)) {
                helper.secondary = "launch," + ((String) helper.secondary);
            }
        }
    }

    /**
     * Returns a new list of 17 entries, or 18 when either flag is true, with exclude_mu inserted
     * after chg_icon.
     */
    public static ArrayList buildActionList(boolean z, boolean z2) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("manage");
        arrayList.add("move");
        arrayList.add("groups");
        arrayList.add("shortcut");
        arrayList.add("uninstall");
        arrayList.add("hide");
        arrayList.add("rename");
        arrayList.add("chg_icon");
        if (z2 || z) {
            arrayList.add("exclude_mu");
        }
        arrayList.add("store");
        arrayList.add("share");
        arrayList.add("fav_add");
        arrayList.add("fav_rem");
        arrayList.add("rep_add");
        arrayList.add("rep_rem");
        arrayList.add("bak_apk");
        arrayList.add("rem_shortcut");
        arrayList.add("prop");
        return arrayList;
    }
}
