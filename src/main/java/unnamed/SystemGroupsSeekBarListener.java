package unnamed;

import android.widget.SeekBar;

/**
 * Shows the count the system-groups seek bar stands for (progress 0 to 22 = 3 to 25 items); the
 * count is saved by the dialog's OK button (DialogClickHandler 2).
 */
public final class SystemGroupsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SystemGroupsDialog dialog;

    public SystemGroupsSeekBarListener(SystemGroupsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.maxCountView.setText(Integer.toString(progress + 3));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
