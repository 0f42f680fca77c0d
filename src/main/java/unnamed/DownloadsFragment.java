/*
 * Lists the packages known to the app monitor, narrowed by optional search text and a mode filter,
 * with sorting, filtering and a default click action driven by preferences. onCreateView loads the
 * sort order and filter mode from preferences before the base class builds its views. setSortOrder
 * and onSelectionChanged write those values back. A click outside action mode runs the action
 * chosen in pref_downloads_def_action, or opens the context menu when no known action is stored.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;

public class DownloadsFragment extends AbstractAppListFragment {
    @Override
    public final void addExtraMenuItems(TabList tabs) {
        // Filter entry 310, the one selectFilter maps to mode 10.
        ActionItem p = new ActionItem(310, R.string.not_in_repository, 0, "//svg/icons/box-remove.svg");
        // Checked when filter mode 10 is active, which selectFilter(10) sets.
        p.setChecked(filterMode == 10);
        tabs.add(p);
    }

    @Override
    public final void addGroupMenuItems(AppHelper menu) {
        // The primary keys are the fixed list from getActionKeys; the secondary value is the
        // stored pref_downloaded_ctc_mnu string, or null if it is not set.
        menu.primary = getActionKeys();
        menu.secondary = ContextHelper.preferences.getStringPref("pref_downloaded_ctc_mnu", null);
    }

    @Override
    public final void addSortMenuItems(TabList tabs) {
        // Each sort entry carries its SortMode as payload, and only the entry matching the current
        // sortType is checked.
        ActionItem p = new ActionItem(330, R.string.name, 0, "//svg/gui_icon_set/sort_alph.svg");
        p.payload = SortMode.ByLabel;
        p.setChecked(sortType == SortMode.ByLabel);
        tabs.add(p);
        ActionItem p2 = new ActionItem(331, R.string.size, 0, "//svg/gui_icon_set/order.svg");
        p2.payload = SortMode.BySize;
        p2.setChecked(sortType == SortMode.BySize);
        tabs.add(p2);
        ActionItem p3 = new ActionItem(332, R.string.installation, 0, "//svg/gui_icon_set/clock.svg");
        p3.payload = SortMode.ByInstallDate;
        p3.setChecked(sortType == SortMode.ByInstallDate);
        tabs.add(p3);
    }

    @Override
    public final GroupedListController createGroupedAdapter() {
        return new TypedListLoader(activityRef, 0);
    }

    /**
     * A non-null query adds a nested matcher holding two SearchFilters (kinds 1 and 2) with the
     * lowercased text. A mode filter is added only when ModeFilter.forMode returns one, so a null
     * query with no mode filter matches through an empty matcher.
     */
    @Override
    public final ObservableArrayList createSortSource(int i, String str) {
        CompositeMatcher t = new CompositeMatcher();
        if (str != null) {
            CompositeMatcher t2 = new CompositeMatcher(0);
            SearchFilter r = new SearchFilter(1);
            r.searchQuery = str.toLowerCase();
            t2.addCondition(r);
            SearchFilter r2 = new SearchFilter(2);
            r2.searchQuery = str.toLowerCase();
            t2.addCondition(r2);
            t.addCondition(t2);
        }
        ActivityFilter activityFilter = ModeFilter.forMode(i);
        if (activityFilter != null) {
            t.addCondition(activityFilter);
        }
        return new SortableList(((AppMonitor) AppPrefs.getInstance().appMonitor).getPackages(t));
    }

    @Override
    public final SortableListAdapter createFlatAdapter() {
        // The flat list uses the current filterMode with no search text.
        ObservableArrayList c = createSortSource(filterMode, null);
        return new AppListAdapter(activityRef, c);
    }

    @Override
    public final SortableListAdapter createSortedAdapter(ObservableArrayList c) {
        return new AppListAdapter(activityRef, c);
    }

    /**
     * Ignored in action mode. Otherwise the item is held in selectionHelper while the stored
     * default action runs: array entries 0, 1 and 2 map to actions 30, 35 and 39, any other value
     * opens the context menu, and the held item is cleared afterwards.
     */
    @Override
    public final void onItemSelected(View view, AppItem3 vc) {
        if (!isActionModeActive()) {
            selectionHelper.setSelectedItem2(vc);
            String[] stringArray = activityRef.getResources().getStringArray(R.array.downloads_actions_values);
            // When nothing is stored, the first array entry is used, which means action 30.
            String s = appSettings.getStringPref("pref_downloads_def_action", stringArray[0]);
            if (s.equals(stringArray[0])) {
                selectionHelper.processSelectedItem(30);
            } else if (s.equals(stringArray[1])) {
                selectionHelper.processSelectedItem(35);
            } else if (s.equals(stringArray[2])) {
                selectionHelper.processSelectedItem(39);
            } else {
                showContextMenu(vc);
            }
            selectionHelper.selectedItem = null;
        }
    }

    @Override
    public final void onSelectionChanged() {
        // Stores the current filter mode so onCreateView can restore it next time.
        ContextHelper.preferences.putIntPref(filterMode, "pref_downloaded_filter");
        ContextHelper.preferences.applyPrefs();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // activityRef doubles as the adapter configuration; the flags here turn on icons, labels,
        // compact rows and multi-select.
        AdapterConfig config = activityRef;
        config.showIcons = true;
        config.showLabels = true;
        config.compact = true;
        config.enabled = true;
        config.multiSelect = true;
        filterEnabled = true;
        sortEnabled = true;
    }

    @Override
    public final void setCurrentPage(boolean z) {
        super.setCurrentPage(z);
        // When it becomes the current page and usage access is missing, the user is asked to grant it.
        if (z && !UsageStatsScanner.instance.hasUsageAccess(getContext())) {
            UsageAccessPrompt.show(getContext(), null);
        }
    }

    @Override
    public final void setSortOrder(SortMode d, Boolean b) {
        super.setSortOrder(d, b);
        // Values are written back only once viewsReady is set; a null sort mode or null direction
        // leaves that stored value untouched.
        if (viewsReady) {
            if (d != null) {
                ContextHelper.preferences.putIntPref(d.code, "pref_downloaded_view_sorting");
            }
            if (b != null) {
                ContextHelper.preferences.putBooleanPref("pref_downloaded_view_sort_rev", b);
            }
            ContextHelper.preferences.applyPrefs();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppSettings prefs = ContextHelper.preferences;
        // Defaults are sort code 3, not reversed, and filter 0. Both are set before
        // super.onCreateView, so the first adapter is built with them.
        setSortOrder(SortMode.fromCode(prefs.getIntPref(3, "pref_downloaded_view_sorting")), prefs.getBoolPref("pref_downloaded_view_sort_rev", false));
        filterMode = prefs.getIntPref(0, "pref_downloaded_filter");
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        selectionHelper.isAppMode = true;
        return onCreateView;
    }

    @Override
    public final String getEmptyFilterText() {
        return null;
    }

    /**
     * Only mode 10 is handled here; any other id returns false and changes nothing.
     */
    @Override
    public final boolean selectFilter(int i) {
        if (i != 10) {
            return false;
        }
        filterMode = 10;
        filterTitleRes = R.string.not_in_repository;
        return true;
    }

    @Override
    public final String getTitle() {
        return "Downloads";
    }

    /**
     * Returns a new list on each call, in a fixed order, used as the group menu's primary keys.
     */
    public static ArrayList getActionKeys() {
        ArrayList list = new ArrayList();
        list.add("launch");
        list.add("manage");
        list.add("move");
        list.add("groups");
        list.add("shortcut");
        list.add("uninstall");
        list.add("rename");
        list.add("chg_icon");
        list.add("store");
        list.add("share");
        list.add("fav_add");
        list.add("fav_rem");
        list.add("rep_add");
        list.add("rep_rem");
        list.add("bak_apk");
        list.add("prop");
        return list;
    }
}
