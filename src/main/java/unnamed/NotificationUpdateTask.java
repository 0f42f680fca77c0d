/*
 * Runs one action on a backup install controller, chosen by the action code given at construction:
 * refresh the progress notification, mark the controller for refresh, start the install only when
 * its conditions hold, or start it with no checks.
 */
package unnamed;

import android.content.Context;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.repository.BackupInstallController;
import com.tordatia.common.base.ContextHelper;

public final class NotificationUpdateTask implements Runnable {
  public final BackupInstallController repository;
  public final int action;

  public NotificationUpdateTask(BackupInstallController backupInstallController, int i) {
    this.action = i;
    this.repository = backupInstallController;
  }

  @Override
  public final void run() {
    String baseTitle;
    switch (this.action) {
      case 0:
        BackupInstallController backupInstallController = this.repository;
        Context context = backupInstallController.application;
        // Does nothing once the controller is cancelled.
        if (!backupInstallController.cancelled) {
          if (backupInstallController.dialog != null) {
            backupInstallController.dialog.updateStatus(!backupInstallController.rootAccess);
          }

          int totalTasks = backupInstallController.taskList.size() - backupInstallController.excludedTasks.size();
          // Percentage of the current index over the tasks that are not excluded: with 10 tasks, 2
          // excluded and index 3, the total is 8 and the progress is 37.
          int progress = (int) ((((float) backupInstallController.index) / ((float) totalTasks)) * 100.0f);
          baseTitle = context.getString(R.string.installation);
          // While the controller waits, the paused text is appended to the title in parentheses.
          String finalTitle = backupInstallController.waiting ? baseTitle + " (" + context.getString(R.string.paused) + ")" : baseTitle;
          String displayProgress = backupInstallController.index + "/" + totalTasks;
          // The task name is looked up by the current index in the full task list, not in the
          // count that leaves out excluded tasks.
          String taskName = ((LabelItem) backupInstallController.taskList.get(backupInstallController.index)).getDisplayName();
          backupInstallController.notificationBuilder = AppUiUtils2.buildOperationNotification(backupInstallController.notificationBuilder, finalTitle, taskName, displayProgress, 100, progress);
          // Posting with the same notification ID 2 each time replaces the previous progress
          // notification.
          backupInstallController.notificationManager.notify(2, backupInstallController.notificationBuilder.build());
        }
        break;
      case 1:
        BackupInstallController backup = this.repository;
        // Only marks the controller for refresh and updates the dialog; the notification is left
        // unchanged.
        backup.needsRefresh = true;
        if (backup.dialog != null) {
          backup.dialog.updateStatus(!backup.rootAccess);
        }
        return;
      case 2:
        BackupInstallController installController = this.repository;
        // Starts the install only when a dialog exists, the application is in the foreground, and
        // the unknown-sources prompt has been shown; otherwise it does nothing.
        if (installController.dialog != null && ContextHelper.instance.application.isInForeground && installController.unknownSourcesPrompted) {
          installController.startInstall();
          return;
        }
        break;
      default:
        // Any other action code starts the install without checks.
        this.repository.startInstall();
        break;
    }
  }
}
