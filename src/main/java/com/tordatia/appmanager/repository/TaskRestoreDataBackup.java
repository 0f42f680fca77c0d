/*
 * Restores app data from backups and requires root. onItemResult builds the backup list: either
 * the first secondary item of each stored label that has one, or a single BackupFileInfo. The step
 * count equals the list size. For each backup, doWork either runs a RestoreAppDataCommand through
 * a DataRestorer, when libraryAvailable is set, or calls ApkBackupOperation.restoreDataBackup.
 * requestCancel forwards to the current DataRestorer.
 */
package com.tordatia.appmanager.repository;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppItem2;
import unnamed.AppMonitor;
import unnamed.AppPrefs;
import unnamed.BackgroundTask3;
import unnamed.BackupFileInfo;
import unnamed.BackupItem;
import unnamed.BackupOptions;
import unnamed.ErrorReporter;
import unnamed.LabelItem;
import unnamed.Logger2;
import unnamed.RestoreAppDataCommand;
import unnamed.StorageFile;
import unnamed.UidUtils;

class TaskRestoreDataBackup extends BackgroundTask3 {
    /**
     * Replaced for each backup on the library path and never cleared, so requestCancel may reach
     * the last restorer after it has finished.
     */
    public DataRestorer restoreTask;
    public BackupOptions restoreOptions;
    /**
     * Set only by onItemResult. doWork iterates over it, so onItemResult must run first.
     */
    public ArrayList backups;

    @Override
    public final void onItemFinished(Object obj) {
    }


    @Override
    public final synchronized void requestCancel() {
        super.requestCancel();
        if (restoreTask != null) {
            restoreTask.cancel();
        }
    }

    @Override
    public final void doWork() {
        // Without root the task stops with error 0 and the access-denied text, and no backup is
        // touched.
        if (!AppPrefs.isRootGranted()) {
            setError(0, ContextHelper.instance.application.getString(R.string.access_denied));
            return;
        }
        if (restoreOptions == null) {
            restoreOptions = new BackupOptions();
        }
        // stays true only if the loop ran through every backup
        boolean allDone = true;
        for (Object obj : backups) {
            BackupItem item = (BackupFileInfo) obj;
            if (restoreOptions.libraryAvailable) {
                restoreTask = new DataRestorer();
                restoreTask.task = this;
                ApplicationMain appContext = restoreTask.appContext = ContextHelper.instance.application;
                LabelItem li = item.owner;
                // The target package is looked up by the label's key, and its uid and paths drive
                // the restore command.
                AppItem2 source = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(li.key);
                String data = item.file.getAbsolutePath();
                boolean failed = false;
                try {
                    restoreTask.prepare(source);
                    StorageFile backupsDirectory = StorageFile.fromPath(
                            ContextHelper.getAppContext(), data);
                    File externalCacheDir = null;
                    try {
                        externalCacheDir = appContext.getExternalCacheDir();
                    } catch (Exception e) {
                        // external storage may be unavailable
                    }
                    // An unavailable external cache is passed to the command as a null path.
                    String externalCachePath = externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null;
                    String uidName = UidUtils.getAppNameForUid(source.uid);
                    if (uidName != null) {
                        String dataDir = source.getDataDir();
                        if (dataDir == null) {
                            // derive the data directory from this app's own one
                            File ownDataDir = new File(ContextHelper.instance.application.getApplicationInfo().dataDir);
                            if (ownDataDir != null) {
                                // For example, if this app's data directory were
                                // /data/user/0/self, the target would be /data/user/0/ followed by
                                // the package name.
                                dataDir = ownDataDir.getParent() + "/" + source.packageName;
                            }
                        }
                        restoreTask.command = new RestoreAppDataCommand(restoreTask, backupsDirectory.getAbsolutePath(),
                                source.sourceDir, dataDir, uidName,
                                restoreTask.appContext.getCacheDir().getAbsolutePath(), externalCachePath);
                        // On success the item is completed. On failure the task fails with the
                        // error text and the formatted command errors, and the command output is
                        // logged.
                        if (restoreTask.command.execute()) {
                            restoreTask.task.completeItem();
                        } else {
                            restoreTask.task.fail(ContextHelper.instance.application.getString(R.string.operation_error)
                                    + "\n" + ErrorReporter.formatErrors(restoreTask.command, false));
                            Logger2.warn("OperationRestoreDataBackupLibrary", "Unable to restore data backup",
                                    new String[][]{{"Info", restoreTask.command.getOutput()}}, null);
                            failed = true;
                        }
                    } else {
                        // A uid with no name fails the task, and the uid is reported.
                        restoreTask.task.fail(null);
                        Logger2.report(new String[]{"uid", Integer.toString(source.uid)});
                    }
                } catch (Exception e) {
                    restoreTask.task.fail(e.getMessage());
                    Logger2.logException("OperationRestoreDataBackupLibrary", e);
                    failed = true;
                } finally {
                    // The step advances only while the task is still live, and this is done while
                    // holding the restorer's lock.
                    if (!restoreTask.task.isCancelledOrFailed()) {
                        synchronized (restoreTask) {
                            restoreTask.task.nextStep();
                        }
                    }
                }
                // A failure that left the task neither cancelled nor failed stops the loop with
                // allDone false, so pending ends false.
                if (failed && !isCancelledOrFailed()) {
                    allDone = false;
                    break;
                }
            } else {
                ApkBackupOperation task = new ApkBackupOperation();
                task.task = this;
                LabelItem li = item.owner;
                AppItem2 source = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(li.key);
                // Follows the same rule as the library path: a false result stops the loop unless
                // the task is already cancelled or failed.
                if (!task.restoreDataBackup(source, item.file.getAbsolutePath()) && !isCancelledOrFailed()) {
                    allDone = false;
                    break;
                }
            }
            // Cancellation or failure ends doWork without setting pending.
            if (isCancelledOrFailed()) {
                return;
            }
        }
        this.pending = allDone;
    }

    @Override
    public final void onItemResult(Object obj) {
        // Each call replaces the list, so only the latest batch is restored. Any other object type
        // leaves the list empty with zero steps.
        backups = new ArrayList();
        if (obj instanceof ArrayList) {
            for (Object item : (ArrayList) obj) {
                LabelItem i = (LabelItem) item;
                // Labels that are not stored, or that have no secondary items, contribute nothing.
                if (i.hasSecondaryItems() && i.isStored()) {
                    backups.add(i.getFirstSecondaryItem());
                }
            }
        } else if (obj instanceof BackupFileInfo) {
            backups.add(obj);
        }
        synchronized (this) {
            stepCount = backups.size();
        }
    }

    public TaskRestoreDataBackup() {
        super("app_backup_restore", 6);
        setMessageFromResource(R.string.restore_app_data);
        successState.message = app.getString(R.string.completed) + " (" + message + ")";
        errorState.state = 4;
        detailedProgress = true;
    }
}
