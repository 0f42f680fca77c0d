/*
 * Handles two kinds of click. Kind 0 is a button on a BackupProgressDialog; any other kind opens a
 * color picker for a ColorOption owned by a SettingsBuilder2. target and payload hold different
 * types for each kind, so the casts only work when the constructor arguments match the kind.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tordatia.appmanager.free.R;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public DialogClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                BackupProgressDialog dialog = (BackupProgressDialog) target;

                // A finished operation closes at once, telling the close listener before
                // dismissing. A running one first asks the user to confirm stopping, using the
                // clicked button's context.
                if (dialog.finished) {
                    dialog.closeRequested = true;
                    dialog.closeListener.onClose();
                    dialog.dismiss();
                } else {
                    dialog.confirmDialog = AppDbDialogUtils.showConfirmDialog(((Button) payload).getContext(), dialog.title, dialog.getString(R.string.confirm_stop), dialog.getString(R.string.stop), dialog.getString(R.string.continue_operation), new ResultCallback(15, this));
                }
                break;
            default:
                ColorOption option = (ColorOption) payload;
                int currentColor = (int) option.value;
                Bundle args = new Bundle();
                args.putInt("color", currentColor);

                SettingsBuilder2 presenter = (SettingsBuilder2) target;
                Context activity = presenter.activity;
                args.putString("title", activity.getString(R.string.color));

                // Remembered on the presenter, which is also set as the picker's listener below.
                presenter.item = option;

                ColorPickerDialog dialog2 = new ColorPickerDialog();
                dialog2.setArguments(args);
                // extraFlag keeps its default when the option has no maxValue.
                if (option.maxValue != null) {
                    dialog2.extraFlag = (boolean) option.maxValue;
                }
                dialog2.listener = presenter;
                dialog2.show(((androidx.appcompat.app.AppCompatActivity) activity).getSupportFragmentManager(), "color_picker");
                break;
        }
    }
}
