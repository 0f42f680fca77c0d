package com.tordatia.appmanager.repository;

import com.tordatia.appmanager.free.R;

import unnamed.BackgroundTask3;
import unnamed.TaskResultNotifier;

/**
 * Runs silently. doWork and both item callbacks are empty, and the dialog is replaced with a
 * BackupRemover built from this task.
 */
public class TaskRemoveBackups extends BackgroundTask3 {
    @Override
    public final void onItemFinished(Object obj) {
    }

    @Override
    public final void onItemResult(Object obj) {
    }

    public TaskRemoveBackups() {
        super("app_backup_remove", 4);
        this.silent = true;
        this.setTitle(R.string.remove_apk_backups);
        TaskResultNotifier n = this.resultNotifier;
        n.message = app.getString(R.string.completed) + " (" + name + ")";
        n.setMessageResource(R.string.completed);
        this.resultNotifier.state = 3;
        this.dialog = new BackupRemover(this);
    }

    @Override
    public final void doWork() {
    }
}
