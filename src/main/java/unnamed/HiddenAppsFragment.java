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
        toolbar.setTitle(z(com.tordatia.appmanager.free.R.string.hidden_applications));
    }

    @Override
    public final TabList createActionCallback() {
        AppHelper shortcuts = new AppHelper(2);
        ((ArrayList) shortcuts.primary).add("show");
        return AppUtils2.buildShortcutItems(shortcuts);
    }

    @Override
    public final SortableListAdapter createAdapter(c01 data) {
        return new AppListAdapter(adapterOptions, data);
    }

    @Override
    public final c01 getDataSource() {
        return HiddenItemsStore.getInstance().getItems();
    }

    @Override
    public final void onItemBound(View view, AppItem3 appInfo) {
        ((AppInfo) appInfo).bindView(r(), view);
    }

    public HiddenAppsFragment(AppListConfig config) {
        super(config);
    }
}
