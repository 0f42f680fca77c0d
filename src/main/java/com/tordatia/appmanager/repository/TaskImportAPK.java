/*
 * Imports APKs from the single StorageFile passed to onItemResult. A directory is imported as a
 * whole and a file as one APK; either case counts as one step, and the importer's boolean result
 * becomes pending. onItemFinished ignores its argument, so doWork uses the last value given to
 * onItemResult.
 */
package com.tordatia.appmanager.repository;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;

import unnamed.ApkImportFooter;
import unnamed.BackgroundTask3;
import unnamed.StorageFile;
import unnamed.TaskResultNotifier;

class TaskImportAPK extends BackgroundTask3 {
    public StorageFile operation;

    public TaskImportAPK() {
        super("import_apk", 7);
        this.setMessageFromResource(R.string.import_apk);
        TaskResultNotifier n = this.successState;
        n.message = app.getString(R.string.completed) + " (" + message + ")";
        n.state = 1;
        this.errorState.state = 3;
    }

    @Override
    public final void onItemResult(Object obj) {
        // Each call replaces the previous target. doWork calls isDirectory on it, so it must be
        // set before the task runs.
        this.operation = (StorageFile) obj;
    }

    @Override
    public final void onItemFinished(Object obj) {
    }

    @Override
    public final void doWork() {
        // The importer is given a new empty list and this task before either import call runs.
        ApkImportFooter b = new ApkImportFooter();
        b.donateButton = new ArrayList();
        b.rateUsButton = this;
        boolean isCleanup = this.operation.isDirectory();
        if (isCleanup) {
            synchronized (this) {
                this.stepCount = 1;
            }
            this.pending = b.importDirectory(this.operation);
        } else {
            this.setStepCount(1);
            this.pending = b.importApk(this.operation);
        }
    }
}
