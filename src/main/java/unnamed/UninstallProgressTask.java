/*
 * Runnable bound to an uninstall manager that does one of two jobs, chosen by kind. Kind 0
 * refreshes the progress dialog and, when enabled, the operation notification for the item at the
 * head of the queue. Any other kind polls whether the current package is gone, and moves to the
 * next uninstall once it is or after 70 polls. The task reads and writes the manager's queue,
 * counters and state directly.
 */
package unnamed;

import com.tordatia.appmanager.core.services.ServiceModalOperation;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

public final class UninstallProgressTask implements Runnable {
    public final int kind;
    public final UninstallManager owner;

    public UninstallProgressTask(UninstallManager uninstallManager, int i) {
        this.kind = i;
        this.owner = uninstallManager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // With an empty queue there is no head item to show, so nothing is updated.
                if (this.owner.queue.size() != 0) {
                    UninstallManager uninstallManager = this.owner;
                    // The head item counts as in progress, hence the +1: with total 5 and 3 still
                    // queued, done is 3 and percent is 60.
                    int done = (uninstallManager.total - uninstallManager.queue.size()) + 1;
                    int percent = (int) (((done * 1.0f) / this.owner.total) * 100.0f);
                    androidx.fragment.app.DialogFragment dialog = this.owner.dialog;
                    if (dialog instanceof ProgressDialogFragment) {
                        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) dialog;
                        String name = ((StringPair) this.owner.queue.getFirst()).second;
                        String counter = done + "/" + this.owner.total;
                        progressDialogFragment.currentText.setText(name);
                        progressDialogFragment.progressText.setText(counter);
                        progressDialogFragment.progressBar.setProgress(percent);
                    }
                    if (ServiceModalOperation.enabled) {
                        // The done/total counter appears only when total is above 1, and a single
                        // item passes 0 as the maximum progress.
                        String counter = this.owner.total > 1 ? done + "/" + this.owner.total : null;
                        UninstallManager uninstallManager2 = this.owner;
                        String title = ContextHelper.instance.application.getString(R.string.uninstallation);
                        String name = ((StringPair) uninstallManager2.queue.getFirst()).second;
                        int maxProgress = uninstallManager2.total == 1 ? 0 : 100;
                        uninstallManager2.notificationBuilder = AppUiUtils2.buildOperationNotification(uninstallManager2.notificationBuilder, title, name, counter, maxProgress, percent);
                        // Notification id 2 is reused on every update, so each call replaces the
                        // same notification.
                        this.owner.notificationManager.notify(2, this.owner.notificationBuilder.build());
                    }
                }
                return;
            default:
                UninstallManager uninstallManager3 = this.owner;
                // state counts polls; on the 70th poll uninstalled is set and the manager moves on
                // without checking the package again.
                int attempt = uninstallManager3.state + 1;
                uninstallManager3.state = attempt;
                if (attempt >= 70) {
                    uninstallManager3.uninstalled = true;
                    uninstallManager3.uninstallNext();
                    return;
                } else {
                    AppMonitor monitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
                    monitor.runPendingTasks();
                    AppItem2 packageInfo = monitor.getPackage(uninstallManager3.currentPackage);
                    // A missing package, or one flagged justInstalled, ends the wait and starts
                    // the next uninstall; otherwise pendingTask is posted again after 100 ms.
                    if (packageInfo == null || packageInfo.justInstalled) {
                        uninstallManager3.uninstallNext();
                        return;
                    }
                    uninstallManager3.backgroundHandler.postDelayed(uninstallManager3.pendingTask, 100L);
                    return;
                }
        }
    }
}
