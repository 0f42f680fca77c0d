/*
 * Runs the loading dialog for a BackgroundTask3 request and, for detailed-progress requests, uses
 * a BackupProgressDialog fed from worker threads. createDialog builds that dialog and a
 * main-looper handler. showDelayed shows it and asks the task to push its progress. updateProgress
 * stores the five progress values under this object's lock and posts progressUpdater to that
 * handler. release hands the task back to the repository before the base cleanup.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tordatia.appmanager.repository.RepositoryStore;
import com.tordatia.common.base.ContextHelper;

public final class BackupProgressController extends LoadingController {
    public final RepositoryStore repository;
    public volatile String progressMessage;
    public volatile int progressCount;
    public volatile int progressTotal;
    public volatile int progressExtra;
    public volatile int progressExtraTotal;
    public Handler handler2;
    public final SectionRefreshTask progressUpdater = new SectionRefreshTask(1, this);

    public BackupProgressController(BackgroundTask3 request, RepositoryStore repository, boolean hasNotifications) {
        this.repository = repository;

        // Detailed progress sets timeout to 0. Without notifications it also sets noDialog, which
        // showDelayed clears again.
        if (request.detailedProgress) {
            timeout = 0;

            if (!hasNotifications) {
                noDialog = true;
            }
        }

        attach(request, repository);
    }

    @Override
    public final synchronized void release() {
        repository.releaseTask((BackgroundTask3) request);
        super.release();
    }

    @Override
    public final synchronized void dismissDialog() {
        super.dismissDialog();

        // Clearing started lets showDelayed set it again and re-request progress when the dialog
        // comes back.
        if (request != null && ((BackgroundTask3) request).detailedProgress) {
            ((BackgroundTask3) request).started = false;
        }
    }

    @Override
    public final ChangeListener createDialog() {
        if (request != null && ((BackgroundTask3) request).detailedProgress) {
            // updateProgress posts through this handler, so it exists only once a
            // detailed-progress dialog has been created.
            handler2 = new Handler(Looper.getMainLooper());

            // An instance already held by the fragment manager under this tag is reused instead of
            // building a second one.
            BackupProgressDialog dialog = (BackupProgressDialog) ContextHelper.instance.currentActivity.getSupportFragmentManager().findFragmentByTag("backup-progress");
            if (dialog == null) {
                dialog = new BackupProgressDialog();
            }
            dialog.title = request.message;
            dialog.closeListener = new AdapterListener(26, this);
            return dialog;
        }

        return super.createDialog();
    }

    @Override
    public final void showDelayed() {
        // Not synchronized: the task's notifyProgress holds the task's lock while it calls
        // updateProgress, so holding this lock here while asking the task would deadlock.
        noDialog = false;
        super.showDelayed();

        // Nothing more happens until the base class has produced a dialog.
        if (progressDialog != null) {
            if (request.isFinished() && !request.pending) {
                if (request.pending) {
                    request.successState.notifyResult(this);
                } else {
                    request.errorState.notifyResult(this);
                }
            } else if (request != null && ((BackgroundTask3) request).detailedProgress) {
                ((BackgroundTask3) request).started = true;
                ((BackgroundTask3) request).notifyProgress();
            }
        }
    }

    public final void updateProgress(String message, int count, int total, int extra, int extraTotal) {
        // Updates are dropped for requests without detailed progress and while no dialog exists.
        if (request != null && ((BackgroundTask3) request).detailedProgress && progressDialog != null) {
            synchronized (this) {
                this.progressMessage = message;
                this.progressCount = count;
                this.progressTotal = total;
                this.progressExtra = extra;
                this.progressExtraTotal = extraTotal;
            }

            // Writing under the lock keeps one caller's five values from interleaving with
            // another's. The refresh itself runs on the main thread.
            handler2.post(progressUpdater);
        }
    }
}
