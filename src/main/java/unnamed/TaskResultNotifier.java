/*
 * Reports a background task's result to the user according to state: 2 shows a long toast, 3 a
 * ToastUtils message, and 4 a confirmation dialog whose answer is forwarded to listener, while the
 * default state 1 shows nothing. Messages are read through getMessage, which first runs the update
 * reminder's stale-install check.
 */
package unnamed;

import android.widget.Toast;

import com.tordatia.common.base.ContextHelper;

public class TaskResultNotifier implements BooleanCallback2 {
    public final BackgroundTask2 owner;
    public int state = 1;
    public String message;
    public int actionResId;
    public final int dialogType;
    public BooleanCallback2 listener;
    public String title;

    /**
     * The two-argument form sets dialogType 3, which enables the five-second or action variant for
     * state 3; mode is not stored.
     */
    public TaskResultNotifier(BackgroundTask2 owner, int mode) {
        this.owner = owner;
        this.dialogType = 3;
    }

    public TaskResultNotifier(BackgroundTask2 owner) {
        this.dialogType = 1;
        this.owner = owner;
    }

    public final String getMessage() {
        // Double-checked creation gives all callers one UpdateReminder, and its check runs on
        // every call before message is returned.
        if (UpdateReminder.instance == null) {
            synchronized (UpdateReminder.class) {
                if (UpdateReminder.instance == null)
                    UpdateReminder.instance = new UpdateReminder();
            }
        }
        UpdateReminder.instance.checkStaleInstall(this);
        return message;
    }

    public final void setMessageResource(int resId) {
        message = ContextHelper.instance.application.getString(resId);
    }

    public void notifyResult(LoadingController controller) {
        try {
            if (state == 2) {
                Toast.makeText(ContextHelper.instance.application, getMessage(), Toast.LENGTH_LONG).show();
            } else if (state == 3) {
                if (dialogType == 3) {
                    // With no action resource the message shows for 5000 ms; otherwise an action
                    // button is attached.
                    if (actionResId == 0)
                        ToastUtils.show(getMessage(), 5000);
                    else
                        ToastUtils.showWithAction(getMessage(), actionResId, new ActionClickListener(19, this));
                } else
                    ToastUtils.show(getMessage());
            } else if (state == 4) {
                String tempTitle = title;
                // The dialog title falls back to the owning task's message when no title is set.
                if (tempTitle == null)
                    tempTitle = this.owner.message;
                androidx.fragment.app.FragmentManager manager = ContextHelper.instance.currentActivity.getSupportFragmentManager();
                String tempMessage = getMessage();
                ConfirmDialogFragment2 dialog = ConfirmDialogFragment2.newInstance(actionResId, 0, 0, tempTitle, tempMessage);
                // Setting this object as the dialog's listener routes the user's answer through
                // onResult to the outer listener.
                dialog.listener = this;
                dialog.show(manager, "task_res_message_dialog");
            }
        } catch (Exception ex) {
            // Any failure while showing is printed and swallowed, so reporting never throws back
            // to the task.
            ex.printStackTrace();
        }
    }

    @Override
    public final void onResult(boolean positive) {
        if (listener != null)
            listener.onResult(positive);
    }
}
