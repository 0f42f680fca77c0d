/*
 * Backs up an app's data into a zip under the backup operation's data folder, then names the zip
 * from the version, MD5 hash and time. The data folder is zipped without cache, lib and
 * code_cache. The app's external data is added through a symbolic link placed under a public
 * folder in internal files, so its entries sit under public/ in the zip. Entry counts gathered
 * first by countFiles give the total that ShellProgressCommand divides output lines by. Zipping
 * maps to 0..70 of the task's progress and hashing to 70..100.
 */
package com.tordatia.appmanager.repository;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import unnamed.AlwaysAllowRule;
import unnamed.AppHelper2;
import unnamed.AppItem2;
import unnamed.BackupFileInfo;
import unnamed.DatabaseHolder;
import unnamed.DelegatingHandler;
import unnamed.ErrorReporter;
import unnamed.IoUtils;
import unnamed.Logger2;
import unnamed.ProgressListener;
import unnamed.RootFile;
import unnamed.ShellCommand;
import unnamed.StorageFile;

public final class DataBackupOperation implements ProgressListener
{
    public TaskBackup task;

    /**
     * Returns true without a zip when no commands were queued, and false on any failure or a
     * cancelled hash; a .tmp zip left by a failure is deleted in finally.
     */
    public final boolean backupData2(AppItem2 appItem) {
        StorageFile zipFileTmp = null;
        try {
            if (this.task.getOrCreateOperation() == null) {
                this.task.fail(null);
                return false;
            }
            File appDataFolder;
            StorageFile zipFile = StorageFile.child(this.task.getOrCreateOperation(), "data", true, true);
            appDataFolder = new RootFile(appItem.dataDir);
            Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

            int recFileDirCount;
            // The same calendar later feeds the final name, so the temporary and final names come
            // from one moment.
            String tmpZip = gmt.getTimeInMillis() + ".tmp";

            String tmpZipPathname = zipFile.getAbsolutePath() + "/" + tmpZip;
            try {
                recFileDirCount = countFiles(appDataFolder);
            } catch (Exception e) {
                Logger2.warn("BackupMakerDataConsoleWay", "Error at getRecursiveFileDirCount(" + appItem.dataDir + ")", null, null);
                this.task.fail(ContextHelper.instance.application.getString(R.string.operation_error) + "\n" + ContextHelper.instance.application.getString(R.string.contact_support));
                return false;
            }
            // countFiles returns at least 1 for any folder, so totalSteps is never zero when
            // ShellProgressCommand divides by it.
            this.dataSteps = recFileDirCount;
            this.totalSteps = this.dataSteps;
            File bakExternalFolder;
            if (appItem.getExternalDataDir() != null) {
                bakExternalFolder = new File(appItem.getExternalDataDir());
                this.publicSteps = countFiles(bakExternalFolder);
                this.totalSteps += publicSteps;
            } else {
                bakExternalFolder = null;
            }

            AppHelper2 shell = new AppHelper2(false);
            if (this.dataSteps > 0) {
                // change to the parent of the data folder
                shell.add(new ShellCommand("cd " + appDataFolder.getParent()));

                String dirByThis = appDataFolder.getName();

                StringBuilder sb2 = new StringBuilder();
                sb2.append("zip -r '");
                sb2.append(escapeQuotes(tmpZipPathname));
                sb2.append("' ");
                sb2.append(dirByThis);
                //this dir to zip, without cache, lib and code_cache
                sb2.append("/ -x ").append(dirByThis).append("/cache/\\* ").append(dirByThis).append("/lib/\\* ").append(dirByThis).append("/code_cache/\\* ");
                // The escaped \* patterns reach zip as wildcards for its own matching instead of
                // being expanded by the shell.
                String zipCmdLine = sb2.toString();

                // Each line zip prints advances stepsDone, which drives the 0..70 share of
                // progress.
                shell.add(new ShellProgressCommand(this, zipCmdLine));
            }

            if (bakExternalFolder != null && this.publicSteps > 0) {
                // This folder ends up holding only a link named like the external folder; zip
                // follows links by default, so the external files are added under public/<folder
                // name>.
                String pathName = ContextHelper.instance.application.getFilesDir() + "/public";

                //create dir
                shell.add(new AlwaysAllowRule("mkdir -p " + pathName, 0));

                shell.add(new ShellCommand("cd " + pathName));

                // Clears entries left by an earlier run, so the new link is the only thing zipped.
                shell.add(new AlwaysAllowRule("rm *", 1));

                // create symbolic link
                shell.add(new ShellCommand("ln -s " + bakExternalFolder.getAbsolutePath() + " " + bakExternalFolder.getName()));

                shell.add(new ShellCommand("cd .."));

                StringBuilder sb = new StringBuilder();
                // -u updates the archive written by the data step, adding the public entries to
                // the same file.
                sb.append("zip -ur '");
                sb.append(escapeQuotes(tmpZipPathname));
                sb.append("' ");

                // zip all files
                sb.append("public");
                shell.add(new ShellProgressCommand(this, sb.toString()));
                shell.add(new ShellCommand("cd " + pathName));
                // rm all public
                shell.add(new AlwaysAllowRule("rm *", 2));
            }
            ArrayList commands = (ArrayList) shell.primary;
            // After a failed run the tmp path is opened only so that finally can delete whatever
            // part was written.
            if ((commands != null ? commands.size() : 0) > 0 && !shell.runAll()) {
                zipFileTmp = StorageFile.fromPathOrUri(DatabaseHolder.getInstance().getStorageContext(), tmpZipPathname, null, false, false);
                this.task.fail(ContextHelper.instance.application.getString(R.string.operation_error) + "\n" + ErrorReporter.formatErrors((ShellCommand) shell.secondary, false));
                Logger2.warn("BackupMakerDataConsoleWay", ((ShellCommand) shell.secondary).getOutput(), null, null);
                return false;
            }
            this.task.reportRestoreProgress(70);
            ArrayList commands1 = (ArrayList) shell.primary;
            if ((commands1 != null ? commands1.size() : 0) <= 0) {
                this.task.reportRestoreProgress(100);
                return true;
            }
            zipFileTmp = StorageFile.fromPathOrUri(DatabaseHolder.getInstance().getStorageContext(), tmpZipPathname, null, false, false);

            // Hashing reports through reportProgress, covering 70..100.
            String hash = IoUtils.md5Digest(zipFileTmp, this);
            if (hash == null) {
                if (this.task.cancelRequested) {
                    return false;
                }
                this.task.fail(null);
                Logger2.warn("BackupMakerDataConsoleWay", "backupData(): Unable to calc hash of " + tmpZipPathname, null, null);
                return false;
            }

            //Rename tmp zip file with appropriate name (version, md5 and date)
            String finalZipPathname = zipFile.getAbsolutePath() + "/" + BackupFileInfo.buildFileName(appItem.versionName, hash, gmt) + ".zip";

            // After a successful mv the .tmp path no longer exists, so the finally block finds
            // nothing to delete.
            if (!new ShellCommand("mv '" + escapeQuotes(tmpZipPathname) + "' '" + escapeQuotes(finalZipPathname) + "'").execute()) {
                this.task.fail((String) null);
                Logger2.warn("BackupMakerDataConsoleWay", "backupData(): Unable to rename final backup: from " + tmpZipPathname + " to " + finalZipPathname, null, null);
                return false;
            }
            this.task.reportRestoreProgress(100);
            return true;
        } finally {
            if (zipFileTmp != null && zipFileTmp.exists2()) {
                zipFileTmp.delete();
            }
        }
    }

    /**
     * Counts the folder itself plus every entry beneath it; files, and folders the shell cannot
     * enter, count as 1. For a folder holding two files and a subfolder with one file, the result
     * is 1 + 1 + 1 + (1 + 1) = 5. An empty or unlistable folder gives 1, so the result is never
     * below 1.
     */
    public static int countFiles(File file) {
        int sumOfAll = 1;
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File file2 : files) {
                String name = file2.getName();
                if ((!".".equals(name)) && !"..".equals(name)) {
                    if (file2 instanceof RootFile) {
                        // descend only if the shell can enter the folder
                        if (IoUtils.waitForResult("cd " + file2.getAbsolutePath())) {
                            sumOfAll += countFiles(file2);
                            IoUtils.waitForResult("cd " + file.getAbsolutePath());
                        } else {
                            sumOfAll++;
                        }
                    } else if (!file2.isFile()) {
                        sumOfAll += countFiles(file2);
                    } else {
                        sumOfAll++;
                    }
                }
            }
        }
        return sumOfAll;
    }

    private static String escapeQuotes(String value) {
        return value.replace("'", "'\\''");
    }

    /**
     * Report Progress
     */
    @Override
    public final int reportProgress(int p) {
        // Maps hash progress into 70..100; p = 50 reports 85.
        int bdProgress = (int) (p * 0.3);
        return this.task.reportRestoreProgress(bdProgress + 70);
    }

    /**
     * ShellProgressCommand updates stepsDone, totalSteps and lastPercent as zip prints lines;
     * lastPercent keeps the reported progress from going back.
     */
    public int dataSteps;
    public int publicSteps;
    public int stepsDone;
    public int totalSteps;
    public int lastPercent;
}
