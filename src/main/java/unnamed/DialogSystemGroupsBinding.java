package unnamed;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

/**
 * The views of dialog_system_groups.xml, found by SystemGroupsDialog.onCreateDialog.
 */
public final class DialogSystemGroupsBinding {
    public final ScrollView rootView;
    public final LinearLayout messageLayout;
    public final SeekBar seekBar;
    public final Switch favoritesSwitch;
    public final Switch mostUsedSwitch;
    public final Switch recentlyInstalledSwitch;
    public final Switch recentlyUsedSwitch;
    public final TextView maxCountView;
    public final TextView messageView;

    public DialogSystemGroupsBinding(ScrollView rootView, LinearLayout messageLayout, SeekBar seekBar, Switch favoritesSwitch,
            Switch mostUsedSwitch, Switch recentlyInstalledSwitch, Switch recentlyUsedSwitch, TextView maxCountView,
            TextView messageView) {
        this.rootView = rootView;
        this.messageLayout = messageLayout;
        this.seekBar = seekBar;
        this.favoritesSwitch = favoritesSwitch;
        this.mostUsedSwitch = mostUsedSwitch;
        this.recentlyInstalledSwitch = recentlyInstalledSwitch;
        this.recentlyUsedSwitch = recentlyUsedSwitch;
        this.maxCountView = maxCountView;
        this.messageView = messageView;
    }
}
