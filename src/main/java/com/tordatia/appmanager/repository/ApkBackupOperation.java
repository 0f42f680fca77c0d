/*
 * Backs up an app's APK and restores an app's data from a zip backup, and relays the progress of
 * both to the owning task. The task field takes one of three roles. It is a TaskBackup while an
 * APK is hashed. It is another ApkBackupOperation when an instance serves only as the copy
 * listener. It is a TaskRestoreDataBackup during a restore, and reportProgress picks its scaling
 * from that role. A restore first queues root shell commands that set aside existing data, unzip
 * the archive and fix ownership, then runs them together; on failure it moves the set-aside data
 * back.
 */
package com.tordatia.appmanager.repository;

import android.content.Context;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.TimeZone;

import unnamed.ActivityEntry;
import unnamed.AlwaysAllowRule;
import unnamed.AppHelper2;
import unnamed.AppItem2;
import unnamed.AppUtils2;
import unnamed.BackupFileName;
import unnamed.BackupItem;
import unnamed.DatabaseHolder;
import unnamed.DelegatingHandler;
import unnamed.IoUtils;
import unnamed.LabelItem;
import unnamed.Logger2;
import unnamed.ProgressListener;
import unnamed.ProgressStageCommand;
import unnamed.RootFile;
import unnamed.ShellCommand;
import unnamed.StorageFile;
import unnamed.UidUtils;
import unnamed.UnzipOutputParser;
import unnamed.UnzipProgressCommand;

public final class ApkBackupOperation implements ProgressListener {

    /**
     * Cast to TaskBackup, TaskRestoreDataBackup or ApkBackupOperation depending on the method, so
     * it must hold the matching type before any method that casts it runs, or a ClassCastException
     * follows.
     */
    public Object task;
    // restore role: the share of the step the current unzip stage fills (ProgressStageCommand)
    public int stageBase;
    /**
     * Percent of the overall 0..100 range that the current stage covers; with this default and
     * stageBase 0, a stage's progress passes through unchanged.
     */
    public int stageScale = 100;

    /**
     * Returns true when the APK is stored, or when a backup with the same MD5 already heads the
     * label's primary items. Returns false on lack of space, cancellation or any failure. Progress
     * runs 0..30 while hashing and 30..100 while copying.
     */
    public boolean backupApk(AppItem2 appItem, LabelItem labelSource) {
        StorageFile appPack = null;
        StorageFile target = null;
        boolean renamed = false;
        try {
            appPack = StorageFile.fromPathOrUri(DatabaseHolder.getInstance().getStorageContext(), appItem.sourceDir, null, false, false);

            // Checked before hashing, so an APK that does not fit is rejected without being read.
            if (!((TaskBackup) this.task).hasEnoughSpace(appPack.length())) return false;

            //get hash to understand version already backed or not
            String hash = IoUtils.md5Digest(appPack, this);

            // A null hash means the read failed or was cancelled; cancellation returns quietly,
            // while other causes are reported through fail.
            if (hash == null) {
                if (((TaskBackup) this.task).cancelRequested) return false;

                ((TaskBackup) this.task).fail(null);

                return false;
            }

            BackupItem exist = labelSource.getFirstPrimaryItem();
            // Hashes are compared ignoring case, so upper- and lower-case hex digests of the same
            // file still match and no copy is made.
            if (exist != null && exist.hash.compareToIgnoreCase(hash) == 0) {
                return true;
            }

            ((TaskBackup) this.task).reportBackupProgress(30);

            if (((TaskBackup) this.task).cancelRequested) return false;

            if (((TaskBackup) this.task).getOrCreateOperation() == null) {
                ((TaskBackup) this.task).fail(null);
                return false;
            }

            String now = BackupFileName.buildFileName(appItem.versionName, hash,
                    Calendar.getInstance(TimeZone.getTimeZone("GMT")));

            // Both names share one base, so the final rename only swaps the .tmp suffix for .apk.
            String tmpName = now + ".tmp";
            String targetName = now + ".apk";

            // Copying under a .tmp name means an interrupted copy never leaves a file with the
            // final .apk name.
            target = StorageFile.child(((TaskBackup) this.task).getOrCreateOperation(), tmpName, false, true);

            // copy progress goes through a separate listener that reports to this operation's task
            ApkBackupOperation copyListener = new ApkBackupOperation();
            // With its task set to this operation, the listener's reportProgress goes through
            // reportRestoreProgress and maps copy progress 0..100 to 30..100 on this task; for
            // example, 50 reports 65.
            copyListener.task = this;
            IoUtils.copyStream(appPack, target, copyListener);

            // A cancelled copy returns false before the rename, so the finally block deletes the
            // partial .tmp file.
            if (((TaskBackup) this.task).cancelRequested) return false;

            ((TaskBackup) this.task).reportBackupProgress(100);

            // Only a successful rename sets renamed, which keeps the finally block from deleting
            // the finished backup.
            if (target.renameTo(targetName)) {
                renamed = true;
                return true;
            }

            ((TaskBackup) this.task).fail(null);

            return false;
        } catch (Exception e1) {
            // The exception is passed to fail and logged only when the source was never opened or
            // space is still sufficient; with the APK open and space short, it returns false
            // without a failure report.
            if (appPack == null || ((TaskBackup) this.task).hasEnoughSpace(appPack.length())) {
                ((TaskBackup) this.task).fail(e1.getMessage());
                Logger2.error("BackupMakerAPK", e1);
            }
            return false;
        } finally {
            // the temporary file is removed unless it became the backup
            if (!renamed && target != null && target.exists2()) {
                target.delete();
            }
        }
    }

    /**
     * Puts the localized operation-error text on the first line and the list's first message on
     * the second. With an empty list the second line reads null, because StringBuilder appends a
     * null String as that word.
     */
    public static String buildErrorMessage(LinkedList errorMessages) {
        StringBuilder builder = new StringBuilder();
        builder.append(ContextHelper.instance.application.getString(R.string.operation_error));
        builder.append("\n");

        String error = null;
        if (errorMessages.size() > 0) {
            error = (String) errorMessages.get(0);
        }

        builder.append(error);
        return builder.toString();
    }


    /**
     * Scales 0..100 progress by the task's role. A nested ApkBackupOperation maps it to 30..100 on
     * the outer TaskBackup. A TaskRestoreDataBackup gets stageBase plus the stage's share, so with
     * stageBase 50 and stageScale 50, i = 40 adds 70 of 100. A TaskBackup gets 0..30 for hashing,
     * so i = 50 reports 15.
     */
    @Override
    public int reportProgress(int i) {
        if (task instanceof ApkBackupOperation) {
            return reportRestoreProgress(i);
        }
        if (task instanceof TaskRestoreDataBackup) {
            ((TaskRestoreDataBackup) task).addProgress(stageBase + i * stageScale / 100, 100);
            return 0;
        }
        return ((TaskBackup) task).reportBackupProgress((int) (i * 0.3));
    }

    /**
     * Uses the app label when the app has fewer than two components and the first component's
     * label otherwise, as the restore task's item name.
     */
    public void showAppName(AppItem2 app) {
        if (app.getComponentCount() < 2) {
            ((TaskRestoreDataBackup) task).startItem(app.getLabel());
            return;
        }
        ((TaskRestoreDataBackup) task).startItem(((ActivityEntry) app.copyComponents().get(0)).getLabel());
    }

    /**
     * Expects task to be an ApkBackupOperation whose own task is a TaskBackup, and reports 30 plus
     * 70% of i, so 0 gives 30 and 100 gives 100.
     */
    public int reportRestoreProgress(int i) {
        return ((TaskBackup) ((ApkBackupOperation) task).task).reportBackupProgress((int) (i * 0.7) + 30);
    }

    /**
     * for user data restore from backup
     */
    public boolean restoreDataBackup(AppItem2 app, String backupFullPath) {
        File bakExternalFolder;
        File parent_check;
        String internalDataPath = null;

        // Returns false when an exception occurs or the queued commands fail. Returns true
        // otherwise, including when the archive is rejected or the app's user name is unknown;
        // those cases are reported through fail. Unless the task was cancelled, the finally block
        // advances the task to its next step on every path.
        try {
            showAppName(app);

            // Commands added to this helper run only at runAll near the end, so every existence
            // check below sees the state when the list is built, not when each command runs.
            AppHelper2 shell = new AppHelper2(24);

            String appDataFolder = app.getDataDir();

            RootFile qmDataFolder = new RootFile(appDataFolder);
            String appDataParentFolder = qmDataFolder.getParent();

            StorageFile zipFile = StorageFile.fromPath(DatabaseHolder.getInstance().getStorageContext(), backupFullPath);

            // Current private data is moved here before extraction and moved back if the commands
            // fail.
            String tempHelperPath = ContextHelper.getAppContext().getFilesDir() + "/bak";

            //external
            File externalDir = AppUtils2.getExternalDataDir(ContextHelper.getAppContext());
            //if there is external data
            if (externalDir != null) {
                // Both external work folders sit under the external cache dir. If that dir is null
                // or the call throws, the null parent makes new File fall back to the bare
                // relative names bak/ and tmp/.
                Context context = ContextHelper.getAppContext();
                File cacheDir = null;
                try {
                    cacheDir = context.getExternalCacheDir();
                } catch (Exception e) {
                    // no external cache dir
                }
                // external folder to store temporary all files
                bakExternalFolder = new File(cacheDir, "bak/");

                Context context1 = ContextHelper.getAppContext();
                File cacheDir1 = null;
                try {
                    cacheDir1 = context1.getExternalCacheDir();
                } catch (Exception e) {
                    // no external cache dir
                }
                // external temporary folder to unzip files
                externalDir = new File(cacheDir1, "tmp/");
            } else {
                //external does no exist
                externalDir = null;
                bakExternalFolder = null;
            }

            String backupFileFullPath = zipFile.getAbsolutePath();

            // The parser checks the archive and counts its private and public entries; when
            // execute returns false, the backup is reported as corrupted.
            UnzipOutputParser parser = new UnzipOutputParser(app, backupFileFullPath);

            if (parser.execute()) {
                boolean body_files_bak = false;
                boolean ex_files_bak = false;

                if (parser.fileCount > 0) {
                    File file;

                    shell.add(new ProgressStageCommand(this, parser, 0));

                    // move the current data aside before extracting
                    if (qmDataFolder.exists()) {
                        file = new RootFile(tempHelperPath);
                        // A leftover helper folder is removed first, so mkdir succeeds and old
                        // files do not mix with the ones being moved.
                        if (file.exists()) shell.add(new AlwaysAllowRule("rm -r " + file, 3));
                        shell.add(new AlwaysAllowRule("mkdir " + file, 3));

                        // Moves every top-level entry except lib, cache and code_cache, matching
                        // what the unzip excludes, so those folders stay in place.
                        shell.add(new AlwaysAllowRule("find " + appDataFolder + "/" +
                                " -mindepth 1 -maxdepth 1 ! -name lib ! -name cache ! -name code_cache" +
                                " -exec mv {} " + tempHelperPath + " \\;", 3));
                        body_files_bak = true;
                    }

                    // extract the app's data except lib, cache and code_cache
                    StringBuilder stringHelper = new StringBuilder();

                    StorageFile storageFile = zipFile;
                    stringHelper.append("unzip '");
                    // Wrapping the path in single quotes with embedded quotes escaped keeps spaces
                    // or quotes in the path inside one argument.
                    stringHelper.append(escapeQuotes(storageFile.getAbsolutePath()));
                    stringHelper.append("' ");

                    String dataDir = app.getPackageName();

                    stringHelper.append(dataDir);
                    // Only entries under the package-named folder are extracted, minus its lib,
                    // cache and code_cache. With -d set to the data folder's parent, they land in
                    // the data folder when that folder is named after the package.
                    stringHelper.append("/* -x '");
                    stringHelper.append(app.getPackageName());
                    stringHelper.append("/lib/*' '");
                    stringHelper.append(app.getPackageName());
                    stringHelper.append("/cache/*' '");

                    stringHelper.append(app.getPackageName());

                    stringHelper.append("/code_cache/*' -d ");
                    stringHelper.append(appDataParentFolder);

                    shell.add(new UnzipProgressCommand(this, stringHelper.toString(), parser.fileCount));

                    // restored files must belong to the app's user
                    int uid = app.uid;
                    String archiveUser = UidUtils.getAppNameForUid(uid);

                    // Without a user name the chown cannot be built, so the restore stops before
                    // runAll; none of the queued commands has run, and true is returned after the
                    // failure is reported.
                    if (archiveUser == null) {
                        ((TaskRestoreDataBackup) this.task).fail(null);
                        Logger2.warn("OperationRestoreDataBackupConsole", "Unknown user name for uid " + uid, null, null);
                        return true;
                    }
                    StringBuilder stringHelper2 = new StringBuilder();

                    stringHelper2.append("find ");
                    stringHelper2.append(appDataFolder);
                    stringHelper2.append("/ -exec chown ");
                    stringHelper2.append(archiveUser);
                    stringHelper2.append(":");
                    stringHelper2.append(archiveUser);
                    // Every path under the data folder is given to the app's user and to the group
                    // of the same name.
                    stringHelper2.append(" {} \\;");

                    String secondString = stringHelper2.toString();

                    shell.add(new AlwaysAllowRule(secondString, 3));

                    // The set-aside data is deleted only as the last private-data command, after
                    // the unzip and chown queued ahead of it.
                    if (body_files_bak) {
                        shell.add(new ShellCommand("rm -r " + tempHelperPath));
                    }
                }

                if (parser.publicFileCount > 0) {
                    File file2;

                    // When the app reports no external data folder, the path is derived as a
                    // sibling of this app's own external data folder, named after the package.
                    internalDataPath = app.getExternalDataDir();
                    if (internalDataPath == null) {
                        file2 = AppUtils2.getExternalDataDir(ContextHelper.getAppContext());
                        if (file2 != null) {
                            internalDataPath = file2.getParent() + "/" + app.getPackageName();
                        }
                    }

                    if (internalDataPath != null) {
                        shell.add(new ProgressStageCommand(this, parser, 1));
                        file2 = new File(internalDataPath);

                        // app has own external folder with files: move them aside
                        if (file2.exists() && AppUtils2.hasFile(file2) && bakExternalFolder != null) {
                            if (bakExternalFolder.exists()) {
                                shell.add(new AlwaysAllowRule("rm -r " + bakExternalFolder.getAbsolutePath(), 3));
                            }
                            shell.add(new AlwaysAllowRule("mkdir " + bakExternalFolder.getAbsolutePath(), 3));
                            shell.add(new AlwaysAllowRule("mv " + internalDataPath + "/* " + bakExternalFolder.getAbsolutePath(), 3));
                            ex_files_bak = true;
                        } else {
                            // external folder to extract data
                            shell.add(new AlwaysAllowRule("mkdir " + internalDataPath, 3));
                        }

                        // temporary folder to extract the public data into
                        parent_check = externalDir;
                        // Falls back to a tmp folder under internal files when no external storage
                        // was found.
                        if (parent_check == null) {
                            parent_check = new File(ContextHelper.getAppContext().getFilesDir(), "tmp");
                        }

                        // check if already exist
                        if (parent_check.exists()) {
                            shell.add(new AlwaysAllowRule("rm -r " + parent_check.getAbsolutePath(), 3));
                        }
                        shell.add(new AlwaysAllowRule("mkdir " + parent_check.getAbsolutePath(), 3));

                        StringBuilder stringHelper2 = new StringBuilder();

                        // Extracts only the public/<package> subtree into the temp folder, whose
                        // contents are then moved into the target folder.
                        stringHelper2.append("unzip '");
                        stringHelper2.append(escapeQuotes(zipFile.getAbsolutePath()));
                        stringHelper2.append("' public/");
                        stringHelper2.append(app.getPackageName());
                        stringHelper2.append("/* -d ");
                        stringHelper2.append(parent_check.getAbsolutePath());

                        String thirdString = stringHelper2.toString();
                        shell.add(new UnzipProgressCommand(this, thirdString, parser.publicFileCount));

                        // move data from temp to orig
                        shell.add(new ShellCommand("mv " + parent_check.getAbsolutePath() + "/public/"
                                + app.getPackageName() + "/* " + internalDataPath));

                        // delete tem dir
                        shell.add(new ShellCommand("rm -r " + parent_check.getAbsolutePath()));

                        if (ex_files_bak) {
                            shell.add(new ShellCommand("rm -r " + bakExternalFolder.getAbsolutePath()));
                        }
                    }
                }

                // On failure, set-aside data is moved back into the data and external folders,
                // replacing whatever was partly restored, before the error is reported.
                if (!shell.runAll()) {
                    // put the moved data back
                    if (body_files_bak) {
                        if (new File(tempHelperPath).exists()) {
                            restoreFilesFromBak2(tempHelperPath, appDataFolder);
                        }
                    }

                    if (ex_files_bak) {
                        if (bakExternalFolder.exists()) {
                            restoreFilesFromBak2(bakExternalFolder.getAbsolutePath(), internalDataPath);
                        }
                    }

                    // The helper's secondary field holds the shell command whose errors and output
                    // describe the failure.
                    LinkedList errorMessages = ((ShellCommand) shell.secondary).getErrors();

                    String buildedError = buildErrorMessage(errorMessages);

                    ((TaskRestoreDataBackup) this.task).fail(buildedError);

                    Logger2.warn("OperationRestoreDataBackupConsole", ((ShellCommand) shell.secondary).getOutput() +
                            "\n" + buildedError, null, null);
                    return false;
                }
                ((TaskRestoreDataBackup) this.task).completeItem();
            } else {
                ((TaskRestoreDataBackup) this.task).fail(ContextHelper.getAppContext().getString(R.string.corrupted_backup) + "\n" + backupFullPath);
                return true;
            }
        } catch (Exception e) {
            ((TaskRestoreDataBackup) this.task).fail(e.getMessage());
            Logger2.error("OperationRestoreDataBackupConsole", e);
            return false;
        } finally {
            // Cancellation skips nextStep; otherwise nextStep is called under this object's lock
            // on every exit path.
            if (!((TaskRestoreDataBackup) this.task).cancelRequested) {
                synchronized (this) {
                    ((TaskRestoreDataBackup) this.task).nextStep();
                }
            }
        }
        return true;
    }

    private static String escapeQuotes(String value) {
        // Prepares text for a single-quoted shell argument: each quote closes the quoted run, adds
        // an escaped quote and reopens the run, so it's becomes it'\''s.
        return value.replace("'", "'\\''");
    }

    /**
     * Deletes the top-level entries of the folder archiveName except log, lib, cache and
     * code_cache, then moves everything from bdTo into it. Failure is only logged, so callers get
     * no result.
     */
    public static void restoreFilesFromBak2(String bdTo, String archiveName) {
        Logger2.warn("OperationRestoreDataBackupConsole", "restoreFilesFromBak():  " + archiveName, null, null);

        AppHelper2 shell = new AppHelper2(false);

        shell.add(new AlwaysAllowRule("find " + archiveName + "/* ! -name log ! -name lib" +
                " ! -name cache ! -name code_cache -maxdepth 1" +
                " -exec rm -r {} \\;",
                false));

        shell.add(new ShellCommand("mv " + bdTo + "/* " + archiveName));

        if (!shell.runAll()) {
            Logger2.warn("OperationRestoreDataBackupConsole", "Unable to restore bak for " + archiveName, null, null);
        }
    }
}
