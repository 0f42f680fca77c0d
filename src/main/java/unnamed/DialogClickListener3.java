/*
 * Button listener for the progress dialog: mode 0 only dismisses it, while any other mode first
 * clears the uninstall manager's queue, when a manager is attached, and then dismisses.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final int mode;
    public final ProgressDialogFragment owner;

    public DialogClickListener3(ProgressDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                owner.dismiss();
                break;
            default:
                UninstallManager manager = owner.listener;
                // A null listener skips the clear, but the dialog is still dismissed.
                if (manager != null)
                    manager.queue.clear();
                owner.dismiss();
        }
    }
}
