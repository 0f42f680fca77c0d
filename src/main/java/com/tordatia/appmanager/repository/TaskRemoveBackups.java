/*
 * Queues delete requests and handles them in arrival order, one step per request. Both item
 * callbacks add only BackupDeleteRequest objects under the task's lock. doWork removes each
 * request under the same lock but processes it outside the lock, so new requests can be added
 * during the run.
 */
package com.tordatia.appmanager.repository;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;

import unnamed.BackgroundTask3;
import unnamed.BackupDeleteRequest;
import unnamed.TaskResultNotifier;

/**
 * Runs without a progress dialog (RepositoryStore posts it so). Deletes the backups named by each
 * BackupDeleteRequest it is given, through BackupManager.processBackups, which re-lists the
 * labels' backups and posts a ResultEvent.
 */
public class TaskRemoveBackups extends BackgroundTask3 {
    /**
     * Filled by onItemResult and drained from the front by doWork, both under the task's lock.
     */
    public final ArrayList<BackupDeleteRequest> requests = new ArrayList<>();

    @Override
    public final void onItemFinished(Object obj) {
        onItemResult(obj);
    }

    @Override
    public final synchronized void onItemResult(Object obj) {
        if (obj instanceof BackupDeleteRequest) {
            requests.add((BackupDeleteRequest) obj);
            addStep();
        }
    }

    public TaskRemoveBackups() {
        super("app_backup_remove", 4);
        this.setMessageFromResource(R.string.remove_apk_backups);
        TaskResultNotifier n = this.successState;
        n.message = app.getString(R.string.completed) + " (" + message + ")";
        // The resource message is set after the combined string, on the same notifier.
        n.setMessageResource(R.string.completed);
        this.successState.state = 3;
    }

    @Override
    public final void doWork() {
        while (!isCancelledOrFailed()) {
            BackupDeleteRequest request;
            synchronized (this) {
                if (requests.isEmpty()) {
                    break;
                }
                request = requests.remove(0);
            }
            operationFactory.processBackups(request, true);
            nextStep();
        }
        // Reached when the queue is empty or the task was cancelled or failed. pending is true
        // only in the first case.
        pending = !isCancelledOrFailed();
    }
}
