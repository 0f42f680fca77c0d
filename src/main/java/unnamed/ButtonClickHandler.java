package unnamed;

import android.view.View;

import com.tordatia.appmanager.repository.BackupInstallController;

/**
 * The buttons of InstallerFragment. kind 0: install / continue the current task; kind 1: skip the
 * current task; kind 2: the completed panel closes the screen; kind 3: the answer of the
 * stop-install confirmation (a positive answer ends the queue).
 */
public final class ButtonClickHandler implements View.OnClickListener, BooleanCallback {
   public final InstallerFragment fragment;
   public final int kind;

   public ButtonClickHandler(InstallerFragment fragment, int kind) {
      this.fragment = fragment;
      this.kind = kind;
   }

   @Override
   public final void onClick(View view) {
      BackupInstallController repository = this.fragment.repository;
      switch(this.kind) {
         case 0:
            repository.waiting = false;
            repository.startInstall();
            this.fragment.updateStatus(true);
            return;
         case 1:
            // The skipped task is excluded, so findNextTask moves past it.
            if(repository.currentTask != null) {
               repository.excludedTasks.add(repository.currentTask);
               repository.index = repository.index + 1;
            }
            repository.handler.removeCallbacks(repository.timeoutRunnable);
            repository.refreshCurrentTask();
            return;
         default:
            this.fragment.closeFragment();
      }
   }

   @Override
   public final void onChanged(boolean confirmed) {
      if(confirmed) {
         this.fragment.repository.finish();
      }
   }
}
