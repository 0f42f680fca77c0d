package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.tordatia.common.base.ContextHelper;

/**
 * Watches one BackgroundTask2 for a screen. While the task runs, its progress dialog appears after
 * timeout ms (BackgroundTask2.run posts showDelayed); when the task ends on the main thread the
 * dialog closes, the task's success or error notice is shown and the listener is told.
 */
public class LoadingController implements ResultListener2 {
    public BackgroundTask2 request;
    public ResultCallback2 listener;
    public ChangeListener progressDialog;
    public boolean noDialog;
    public boolean showResult = true;
    public int timeout = 500;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Attaches a new controller to the running task registered under tag, or returns null when no
     * such task runs. dialog is a progress dialog already on screen, taken over by the controller.
     */
    public static LoadingController subscribe(String tag, ChangeListener dialog, ResultCallback2 listener, boolean showDialog, boolean showResult) {
        BackgroundTask2 task = TipManager.getInstance().getTask(tag);
        if (task == null || task.isFinished()) {
            return null;
        }
        LoadingController controller = new LoadingController();
        controller.noDialog = !showDialog;
        controller.showResult = showResult;
        controller.progressDialog = dialog;
        controller.attach(task, listener);
        return controller;
    }

    public synchronized void attach(BackgroundTask2 task, ResultCallback2 listener) {
        this.request = task;
        this.listener = listener;
        task.parentTask = this;
        task.addErrorCallback(this);
        // A task already running gets its dialog now; one not yet started gets it from run().
        if (task.isRunning() && !noDialog && progressDialog == null && task.message != null) {
            handler.postDelayed(new DispatchRunnable2(18, this, task), timeout);
        }
    }

    /**
     * Called on the main thread when the task ends. A failed task with a detailed progress dialog
     * keeps the dialog open with the error text until the user closes it.
     */
    @Override
    public void onEvent(BackgroundTask2 task) {
        if (task != request) {
            return;
        }
        if (!task.pending && progressDialog instanceof BackupProgressDialog) {
            handler.post(new TaskRunnable(11, this, task.errorState.getMessage()));
        } else {
            finish();
        }
    }

    public synchronized void showDelayed() {
        BackgroundTask2 task = request;
        if (noDialog || progressDialog != null || task == null || task.isFinished()) {
            return;
        }
        ChangeListener dialog = createDialog();
        progressDialog = dialog;
        if (dialog instanceof BackupProgressDialog && task instanceof BackgroundTask3) {
            ((BackupProgressDialog) dialog).worker = (BackgroundTask3) task;
        }
        if (dialog instanceof DialogFragment && ContextHelper.instance.currentActivity != null) {
            try {
                ((DialogFragment) dialog).show(ContextHelper.instance.currentActivity.getSupportFragmentManager(), "backup-progress");
            } catch (IllegalStateException e) {
                // The activity has saved its state; the task goes on without a dialog.
                progressDialog = null;
            }
        } else if (dialog instanceof DialogFragment) {
            progressDialog = null; // no screen to show it on: the task goes on without a dialog
        }
    }

    /**
     * The plain dialog: the task's message over an indeterminate bar.
     */
    public ChangeListener createDialog() {
        BackupProgressDialog dialog = new BackupProgressDialog();
        dialog.title = request.message;
        dialog.closeListener = new AdapterListener(26, this);
        return dialog;
    }

    public synchronized void dismissDialog() {
        ChangeListener dialog = progressDialog;
        progressDialog = null;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalStateException e) {
                Logger2.log(e);
            }
        }
    }

    /**
     * Closes the dialog; when the task has already ended, also completes it.
     */
    public void dismiss() {
        BackgroundTask2 task = request;
        dismissDialog();
        if (task != null && task.isFinished()) {
            finish();
        }
    }

    /**
     * Closes the dialog, shows the result notice and tells the listener, then lets the task go.
     */
    public void finish() {
        BackgroundTask2 task;
        ChangeListener dialog;
        synchronized (this) {
            task = request;
            dialog = progressDialog;
            if (task == null) {
                return;
            }
            dismissDialog();
        }
        task.onFinished();
        if (showResult) {
            (task.pending ? task.successState : task.errorState).notifyResult(this);
        }
        ResultCallback2 callback = listener;
        release();
        if (callback != null) {
            callback.onResponse(task.tag, task, dialog);
        }
    }

    /**
     * Stops watching: the dialog closes and the listener is not told.
     */
    public synchronized void stop() {
        dismissDialog();
        release();
    }

    public synchronized void release() {
        BackgroundTask2 task = request;
        if (task != null) {
            task.removeCallback(this);
            if (task.parentTask == this) {
                task.parentTask = null;
            }
        }
        request = null;
        listener = null;
    }
}
