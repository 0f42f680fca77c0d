package unnamed;

import com.tordatia.appmanager.repository.BackupInstallController;

/**
 * Told on the main thread when the data restore that follows an install has ended; the controller
 * then goes on with the next task.
 */
public final class RestoreCallback implements ResultListener2 {
    public final BackupInstallController controller;

    public RestoreCallback(BackupInstallController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(BackgroundTask2 task) {
        controller.needsRefresh = true;
        controller.refreshCurrentTask();
    }
}
