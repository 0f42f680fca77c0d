/*
 * Turns a shell command's output lines into progress on the owner's task, scaled to 0..70. The
 * kind set by the constructor fixes both the owner's type and how lines are read. Kind 0 counts
 * each line as one finished entry of a DataBackupOperation. Kind 1 reads "Progress: N" lines from
 * the native backupAppData command of an AppDataCopier.
 */
package com.tordatia.appmanager.repository;

import com.tordatia.appmanager.core.library.RootNativeLibraryHelper;

import unnamed.Logger2;
import unnamed.ProgressListener;
import unnamed.ShellCommand;

/**
 * Команда для работы с прогрессом
 * Commands to work with progress
 */
public final class ShellProgressCommand extends ShellCommand {
    public final int kind;
    public final ProgressListener owner;

    public ShellProgressCommand(DataBackupOperation owner, String cmd) {
        super(cmd);
        this.kind = 0;
        this.owner = owner;
        mode = 0;
    }

    public ShellProgressCommand(AppDataCopier owner, String packageName, String packSource,
                                String targetPublic) {
        super(RootNativeLibraryHelper
                .getInstance()
                .getCmdLine("backupAppData",
                        packageName,
                        packSource,
                        targetPublic));
        this.kind = 1;
        this.owner = owner;
        mode = 0;
    }

    /**
     * Нашинковка строки в прогресс
     * Parsing line in progress
     */
    @Override
    public final void onOutput(String line) {
        // For kind 0 with totalSteps 12, the third line gives 3 * 100 / 12 = 25 and reports 17. A
        // percent not above lastPercent reports nothing, and values past 100 are held at 100,
        // which reports 70.
        switch (this.kind) {
            case 0: { // Отпрявленная строчка по списку файлов
                // Sent string of list
                DataBackupOperation aBDO = (DataBackupOperation)this.owner;
                aBDO.stepsDone++;
                int percent = aBDO.stepsDone * 100 / aBDO.totalSteps;
                if (percent > aBDO.lastPercent) {
                    aBDO.lastPercent = percent;
                    if (percent > 100) {
                        aBDO.lastPercent = 100;
                    }
                    aBDO.task.reportRestoreProgress(
                            (int)((float)aBDO.lastPercent * 0.7f));
                }
                return;
            }
            default: {// Строчка отчёта "Progress"
                // Report string "Progress"
                if (line == null || !line.startsWith("Progress: ")) {
                    return;
                }
                // "Progress: 40" reports 28; text that does not parse as an integer is logged and
                // ignored.
                String numString = line.substring("Progress: ".length());
                try {
                    int myInt = Integer.parseInt(numString);
                    ((AppDataCopier) this.owner).task.reportRestoreProgress((int) ((float) myInt * 0.7f));
                    return;

                } catch (Exception e) {
                    Logger2.log(e);
                }
                return;
            }
        }
    }

}
