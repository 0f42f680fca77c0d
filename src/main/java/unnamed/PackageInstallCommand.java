package unnamed;

import com.tordatia.appmanager.repository.BackupInstallController;

/**
 * The root shell "pm install" of the controller's current package file. A successful install is
 * picked up by the controller's PackageEvent; a failed one (non-zero exit, a "Failure" line, or a
 * stopped command) marks the task failed and moves on to the next one on the main thread.
 */
public final class PackageInstallCommand extends Command {
    public final BackupInstallController controller;
    public final StorageFile packageFile;
    public final LabelItem task;
    public boolean failed;

    public PackageInstallCommand(BackupInstallController controller, String[] command, StorageFile packageFile) {
        super(0, false, command);
        this.controller = controller;
        this.packageFile = packageFile;
        this.task = controller.currentTask;
    }

    @Override
    public void onOutputLine(int id, String line) {
        super.onOutputLine(id, line);
        if (line != null && line.startsWith("Failure")) {
            failed = true;
        }
    }

    @Override
    public void onExit(int exitCode) {
        if (exitCode != 0 || failed) {
            fail();
        }
    }

    @Override
    public void onEnd() {
        fail();
    }

    private void fail() {
        controller.handler.post(new Runnable() {
            @Override
            public void run() {
                if (task != null && !controller.failedTasks.contains(task)) {
                    controller.failedTasks.add(task);
                }
                controller.releaseWakeLock();
                controller.refreshCurrentTask();
            }
        });
    }
}
