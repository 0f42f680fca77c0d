package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Listener of the header "show" switch in WidgetSettingsDialog (kind 0: a group's header, kind 1: the
 * widget's header). The dialog found in the fragment manager passes the changed key on to the screen
 * behind it, which previews the header shown or hidden.
 */
public final class TabInfo implements DrawerStateListener {
    public final PrefStore prefStore;
    public final FragmentManager fragmentManager;
    public final int kind;

    public TabInfo(PrefStore prefStore, FragmentManager fragmentManager, int kind) {
        this.prefStore = prefStore;
        this.fragmentManager = fragmentManager;
        this.kind = kind;
    }

    @Override
    public void onPreferenceChanged(String key) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof WidgetSettingsDialog && ((WidgetSettingsDialog) fragment).initialSettings != null) {
                ((WidgetSettingsDialog) fragment).initialSettings.onPreferenceChanged(key);
            }
        }
    }
}
