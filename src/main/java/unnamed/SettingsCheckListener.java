package unnamed;

import android.widget.CompoundButton;

/**
 * Switch of the details page. Mode 1: "exclude from most used" of the shown item; the most-used
 * group is reloaded and grouped lists are told.
 */
public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final AppDetailsFragment fragment;

    public SettingsCheckListener(int mode, AppDetailsFragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        AppInfo item = fragment.installedApp;
        if (item == null || item.isFlagged() == checked) {
            return;
        }
        item.setFlagged(checked);
        SystemGroupsManager.getInstance().loadMostUsedGroup();
        AppManagerHelper.postGroupId(2);
    }
}
