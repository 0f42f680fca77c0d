/*
 * Reports a confirm dialog's answer. Choice 0 cancels the dialog and passes true to the owner's
 * listener; any other choice cancels it and passes false.
 */
package unnamed;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final ConfirmDialogFragment2 owner;

    public ConfirmClickListener(ConfirmDialogFragment2 confirmDialogFragment2, int i) {
        this.choice = i;
        this.owner = confirmDialogFragment2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // choice is fixed per button when the listener is built, so onClick ignores its own int
        // argument.
        int choice = this.choice;
        ConfirmDialogFragment2 confirmDialogFragment2 = this.owner;
        switch (choice) {
            case 0:
                dialogInterface.cancel();
                // The listener is read from the owner only after cancel and may be null; then the
                // dialog just closes and no result is reported.
                BooleanCallback2 callback = confirmDialogFragment2.listener;
                if (callback != null) {
                    callback.onResult(true);
                    return;
                }
                return;
            default:
                dialogInterface.cancel();
                BooleanCallback2 otherCallback = confirmDialogFragment2.listener;
                if (otherCallback != null) {
                    otherCallback.onResult(false);
                    return;
                }
                return;
        }
    }
}
