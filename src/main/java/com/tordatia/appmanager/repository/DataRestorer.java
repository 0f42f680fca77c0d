package com.tordatia.appmanager.repository;

import com.tordatia.appmanager.ApplicationMain;

import unnamed.ActivityEntry;
import unnamed.AppItem2;
import unnamed.ProgressListener;
import unnamed.RestoreAppDataCommand;

/**
 * One data restore through the native root helper (TaskRestoreDataBackup, when
 * BackupOptions.libraryAvailable): the task builds and runs the RestoreAppDataCommand, whose
 * "Progress: N" lines come to progressListener. The running helper cannot be interrupted:
 * cancel() only stops further progress reports.
 */
public final class DataRestorer {
    TaskRestoreDataBackup task;
    public ApplicationMain appContext;
    public RestoreAppDataCommand command;
    public volatile boolean cancelled;

    public final ProgressListener progressListener = new ProgressListener() {
        @Override
        public int reportProgress(int percent) {
            if (cancelled) {
                return Integer.MAX_VALUE;
            }
            task.addProgress(percent, 100);
            return 0;
        }
    };

    /** Shows the app being restored: apps with two or more components by their first one. */
    public final void prepare(AppItem2 app) {
        if (app.getComponentCount() < 2) {
            task.startItem(app.getLabel());
            return;
        }
        task.startItem(((ActivityEntry) app.copyComponents().get(0)).getLabel());
    }

    public final void cancel() {
        cancelled = true;
    }
}
