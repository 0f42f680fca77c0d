package com.tordatia.appmanager.repository;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.util.Calendar;
import java.util.TimeZone;

import unnamed.AppItem2;
import unnamed.BackupFileInfo;
import unnamed.DatabaseHolder;
import unnamed.ErrorReporter;
import unnamed.IoUtils;
import unnamed.Logger2;
import unnamed.ProgressListener;
import unnamed.ShellCommand;
import unnamed.StorageFile;

/**
 * Data backup through the native root helper ("backupAppData" package, target zip, public data
 * folder), used by TaskBackup when BackupOptions.libraryAvailable. Like DataBackupOperation the zip
 * is written as a .tmp, hashed and renamed to data/<date>-<version>-<md5>-<b64>.zip. The helper
 * fills 0-70% of the data share, the hash the rest. The running helper cannot be interrupted:
 * cancel() makes the result be dropped once it ends.
 */
final class AppDataCopier implements ProgressListener {
    public TaskBackup task;
    public ShellProgressCommand command;
    public volatile boolean cancelled;

    public final boolean backup(AppItem2 appItem) {
        StorageFile zipFileTmp = null;
        String tmpZipPathname = null;
        try {
            if (task.getOrCreateOperation() == null) {
                task.fail(null);
                return false;
            }
            StorageFile zipDir = StorageFile.child(task.getOrCreateOperation(), "data", true, true);
            Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            tmpZipPathname = zipDir.getAbsolutePath() + "/" + gmt.getTimeInMillis() + ".tmp";
            command = new ShellProgressCommand(this, appItem.packageName, tmpZipPathname, appItem.getExternalDataDir());
            if (!command.execute()) {
                zipFileTmp = StorageFile.fromPathOrUri(DatabaseHolder.getInstance().getStorageContext(), tmpZipPathname, null, false, false);
                if (!cancelled) {
                    task.fail(ContextHelper.instance.application.getString(R.string.operation_error) + "\n" + ErrorReporter.formatErrors(command, false));
                    Logger2.warn("BackupMakerDataLibrary", command.getOutput(), null, null);
                }
                return false;
            }
            zipFileTmp = StorageFile.fromPathOrUri(DatabaseHolder.getInstance().getStorageContext(), tmpZipPathname, null, false, false);
            if (cancelled) {
                return false;
            }
            task.reportRestoreProgress(70);
            String hash = IoUtils.md5Digest(zipFileTmp, this);
            if (hash == null) {
                if (!task.cancelRequested) {
                    task.fail(null);
                }
                return false;
            }
            String finalZipPathname = zipDir.getAbsolutePath() + "/" + BackupFileInfo.buildFileName(appItem.versionName, hash, gmt) + ".zip";
            if (!new ShellCommand("mv '" + escapeQuotes(tmpZipPathname) + "' '" + escapeQuotes(finalZipPathname) + "'").execute()) {
                task.fail(null);
                Logger2.warn("BackupMakerDataLibrary", "Unable to rename final backup: from " + tmpZipPathname + " to " + finalZipPathname, null, null);
                return false;
            }
            task.reportRestoreProgress(100);
            return true;
        } finally {
            if (zipFileTmp != null && zipFileTmp.exists2()) {
                zipFileTmp.delete();
            }
        }
    }

    public final void cancel() {
        cancelled = true;
    }

    private static String escapeQuotes(String value) {
        return value.replace("'", "'\\''");
    }

    /** Hash progress: the last 30% of the data share. */
    @Override
    public final int reportProgress(int p) {
        return task.reportRestoreProgress((int) (p * 0.3) + 70);
    }
}
