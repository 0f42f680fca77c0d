package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * A tap on a preferences-screen row opens its entry; a pick in a ListSetting's choice dialog
 * stores the picked value.
 */
public final class SettingClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final SettingOption option;

    public SettingClickListener(SettingOption option) {
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        option.open();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((ListSetting) option).select(which);
    }
}
