/*
 * App list screen filled from AppCache's collected hidden items, titled with the
 * hidden_applications string and tagged "FragmentHiddenApps". Its action items are built from a
 * shortcut list that holds only "show", rows use an AppListAdapter over the shared settings, and
 * binding an item calls startFromView on it with the bound view.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public class HiddenAppsFragment extends BaseAppListFragment {
    public HiddenAppsFragment() {
    }

    @Override
    public final String getFragmentTag() {
        return "FragmentHiddenApps";
    }

    @Override
    public final void attachToolbar(ActionBarController toolbar) {
        toolbar.setTitle(getString(com.tordatia.appmanager.free.R.string.hidden_applications));
    }

    @Override
    public final TabList createActionCallback() {
        AppHelper shortcuts = new AppHelper(2);
        ((ArrayList) shortcuts.primary).add("show");
        return AppUtils2.buildShortcutItems(shortcuts);
    }

    @Override
    public final SortableListAdapter createAdapter(ObservableArrayList data) {
        return new AppListAdapter(settings, data);
    }

    @Override
    public final ObservableArrayList getDataSource() {
        return AppCache.getInstance().collectHiddenItems();
    }

    @Override
    public final void onItemBound(View view, AppItem3 appInfo) {
        ((AppInfo) appInfo).startFromView(requireContext(), view);
    }

    public HiddenAppsFragment(ActivityHost config) {
        super(config);
    }
}
