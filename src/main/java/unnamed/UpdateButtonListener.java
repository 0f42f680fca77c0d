package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The update dialog's "Update": opens the store page of this app (RestartActivityTask 0 checks
 * the connection first).
 */
public final class UpdateButtonListener implements DialogInterface.OnClickListener {
    public final UpdateDialogFragment fragment;
    public final Activity activity;

    public UpdateButtonListener(UpdateDialogFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new RestartActivityTask(activity, 0).run();
    }
}
