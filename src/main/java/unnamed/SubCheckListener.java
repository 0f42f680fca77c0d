package unnamed;

import android.widget.CompoundButton;

/**
 * The app (kind 0) and data (kind 1) switches of the create-backup dialog: any change re-evaluates
 * the confirm button and, for data in advanced mode, the termination row.
 */
public final class SubCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BackupCreateDialog dialog;
    public final int kind;

    public SubCheckListener(BackupCreateDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        BackupCreateDialog.updateConfirmButton(dialog);
    }
}
