package unnamed;

import android.widget.CompoundButton;

/**
 * The APK (kind 0) and data (kind 1) switches of the remove-backup dialog: any change re-evaluates
 * the remove button.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final BackupRemoveDialog dialog;
    public final int kind;

    public CheckedListener(BackupRemoveDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        BackupRemoveDialog.updateConfirmButton(dialog);
    }
}
