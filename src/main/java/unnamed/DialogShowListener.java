/*
 * Forwards a dialog's show event to the host activity of the given fragment, casting the dialog to
 * an AppCompat AlertDialog, so any other dialog type fails with ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ActivityDialogFragment fragment;

    public DialogShowListener(final ActivityDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(final DialogInterface dialog) {
        ActivityDialogFragment dialogFragment = this.fragment;
        final BaseDialogActivity dialogHost = dialogFragment.hostActivity;
        dialogHost.onDialogShown((androidx.appcompat.app.AlertDialog) dialog);
    }
}
