/*
 * Walks a list of backup-derived tasks and handles them one at a time. A task with a local package
 * file is installed through a root shell command or the system package installer, and a task
 * without one opens a store page. findNextTask moves the shared index past tasks already added,
 * excluded or failed, and sets currentEntry and lastUpdate. startInstall acts on that choice and
 * sets waiting. onEvent receives package events on the main thread, records a matching current
 * task as added, then either starts a data restore or calls refreshCurrentTask to move on. finish
 * ends the run and releases the wake lock.
 */
package com.tordatia.appmanager.repository;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.core.app.NotificationCompat;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.core.helpers.CustomFileProvider;
import com.tordatia.appmanager.core.services.ServiceModalOperation;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppInfo;
import unnamed.AppMonitor;
import unnamed.AppPrefs;
import unnamed.AppRepositoryStore;
import unnamed.BackgroundRunnable;
import unnamed.BackupFileInfo;
import unnamed.BackupFileName;
import unnamed.BackupItem;
import unnamed.BackupManager;
import unnamed.CommandShell;
import unnamed.ConnectivityUtils;
import unnamed.InstallerFragment;
import unnamed.LabelItem;
import unnamed.Logger2;
import unnamed.NotificationUpdateTask;
import unnamed.PackageEvent;
import unnamed.PackageInstallCommand;
import unnamed.PathEncoder;
import unnamed.RestoreCallback;
import unnamed.SortableList;
import unnamed.SortedItemList;
import unnamed.StorageFile;
import unnamed.StoreRegistry;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

public final class BackupInstallController
{
   /**
    * Toggled by startInstall while unknown-source installs are disabled, so that consecutive
    * attempts alternate between launching the installer and skipping it.
    */
   public boolean unknownSourcesPrompted;
   public boolean restoreDataBackup;
   public boolean completed;
   public LabelItem currentTask;
   /**
    * When non-null, holds package files at the same positions as taskList, and findNextTask reads
    * both lists at the same index; null switches findNextTask to the taskList-only mode.
    */
   public SortableList fileEntries;
   public SortedItemList taskList;
   /**
    * Last update time of the installed package for the current task, captured before installing;
    * onEvent compares against it to tell a real update from an unrelated event.
    */
   public Long lastUpdate;
   public BackupFileName currentEntry;
   /**
    * addedTasks, excludedTasks and failedTasks are all checked by findNextTask, and a task in any
    * of them is never picked again in the file-entry mode.
    */
   public ArrayList addedTasks;
   public ArrayList excludedTasks;
   public ArrayList failedTasks;
   public PowerManager.WakeLock wakeLock;
   public Handler handler;
   public NotificationCompat.Builder notificationBuilder;
   public NotificationManager notificationManager;
   public InstallerFragment dialog;
   public ApplicationMain application;
   public AppRepositoryStore manager;
   public boolean cancelled;
   /**
    * Set true when the current step needs the user or an outside action, and false when a root
    * install of a task with package files is scheduled.
    */
   public boolean waiting;
   public boolean needsRefresh;
   public boolean rootAccess;
   public NotificationUpdateTask updateRunnable;
   public NotificationUpdateTask finishRunnable;
   public NotificationUpdateTask timeoutRunnable;
   public NotificationUpdateTask delayedRunnable;
   /**
    * Position in taskList and fileEntries; only findNextTask advances it, and reset puts it back
    * to 0.
    */
   public int index;
   public BackgroundRunnable resultCallback;

   /**
    * When no task remains, finish ends the run. With root access and package files,
    * delayedRunnable is posted after 500 ms and waiting is cleared; otherwise waiting is set. On
    * both paths updateRunnable is posted, and the dialog is told whether the run lacks root.
    */
   public final void refreshCurrentTask() {
      Handler handler = this.handler;
      final LabelItem newTask = this.findNextTask();
      if(newTask == null) {
         this.finish();
      } else {
         if(newTask.hasPrimaryItems() && this.rootAccess) {
            this.waiting = false;
            handler.postDelayed(this.delayedRunnable, 500L);
         } else {
            this.waiting = true;
         }

         handler.post(this.updateRunnable);
      }

      if(this.dialog != null) {
         this.dialog.updateStatus(!this.rootAccess);
      }

   }

   /**
    * Prepares an empty run; fileEntries is null until set again, so findNextTask uses the
    * taskList-only branch. restoreDataBackup comes from the preference and defaults to false.
    */
   public final void reset() {
      this.currentTask = null;
      this.waiting = false;
      this.cancelled = false;
      this.index = 0;
      this.taskList = new SortedItemList();
      this.fileEntries = null;
      this.addedTasks = new ArrayList();
      this.excludedTasks = new ArrayList();
      this.failedTasks = new ArrayList();
      this.needsRefresh = true;
      this.notificationBuilder = null;
      this.restoreDataBackup = ContextHelper.preferences.getBoolean("pref_app_data_last_time", false);
   }

   /**
    * Synchronized like the lazy acquire in startInstall, so an acquire and a release never
    * interleave; clearing the field lets the next root install acquire a new lock.
    */
   public final synchronized void releaseWakeLock() {
      if(this.wakeLock != null) {
         this.wakeLock.release();
         this.wakeLock = null;
      }

   }

   /**
    * currentEntry and lastUpdate are cleared first so no stale value survives when nothing
    * matches. In file-entry mode the index is left on the chosen task, so repeated calls return it
    * until one of the three lists takes it. Example: index 0 with that task in addedTasks, entry 1
    * null, task 2 fresh, gives index 2 and returns task 2.
    */
   public final LabelItem findNextTask() {
      LabelItem nextTask = null;
      this.currentEntry = null;
      this.lastUpdate = null;
      if(this.fileEntries != null) {
         while(this.fileEntries.size() > this.index) {
            BackupFileName entry = (BackupFileName)this.fileEntries.get(this.index);
            LabelItem labelItem = (LabelItem)this.taskList.get(this.index);
            if(entry != null && !this.addedTasks.contains(labelItem) && !this.excludedTasks.contains(labelItem) && !this.failedTasks.contains(labelItem)) {
               this.currentEntry = entry;
               nextTask = labelItem;
               break;
            }

            ++this.index;
         }

         // lastUpdate stays null when the package is not installed.
         if(nextTask != null) {
            AppInfo package1 = ((AppMonitor)AppPrefs.getInstance().appMonitor).getPackage(nextTask.key);
            if(package1 != null) {
               this.lastUpdate = package1.getLastUpdateTime();
            }
         }

         return nextTask;
      }

      // Without file entries, the first task that is not stored is returned, with its first
      // primary item as currentEntry when it has one.
      while(this.taskList.size() > this.index) {
         LabelItem labelItem = (LabelItem)this.taskList.get(this.index);
         if(!labelItem.isStored()) {
            if(labelItem.hasPrimaryItems()) {
               this.currentEntry = labelItem.getFirstPrimaryItem();
            }

            return labelItem;
         }

         ++this.index;
      }

      return null;
   }

   /**
    * Chooses among a root install, an installer launch, a store page, or nothing, based on what
    * findNextTask picked.
    */
   public final void startInstall() {
      this.currentTask = this.findNextTask();
      if(this.currentEntry != null) {
         if(this.rootAccess) {
            StorageFile packageFile = this.currentEntry.file;
            synchronized(this) {
               if(this.wakeLock == null) {
                  this.wakeLock = ConnectivityUtils.acquireWakeLock(ContextHelper.instance.application, "Installer");
               }
            }

            // escape the characters a shell still interprets inside double quotes
            String packagePath = String.valueOf(packageFile.getAbsolutePath()).replaceAll("([\\\\\"$`])", "\\\\$1");
            // Example: a path /x/a"b$c.apk is passed as /x/a\"b\$c.apk inside the quotes.
            PackageInstallCommand rootCommand = new PackageInstallCommand(this, new String[]{"pm install \"" + packagePath + "\""}, packageFile);

            try {
               // On failure the task stays current and waits for the user.
               CommandShell.startRootShell(0).add(rootCommand);
            } catch (Exception e) {
               Logger2.log(e);
               this.releaseWakeLock();
               this.waiting = true;
            }
         } else {
            this.releaseWakeLock();
            boolean installAllowed;
            try {
               // A missing setting counts as not allowed.
               installAllowed = Settings.Secure.getInt(ContextHelper.instance.application.getContentResolver(), "install_non_market_apps") == 1;
            } catch (Settings.SettingNotFoundException e) {
               Logger2.log(e);
               installAllowed = false;
            }

            // while unknown sources are not allowed, the installer is started only on every other attempt
            boolean launchInstaller = true;
            // Example with the setting off: the first call sets the flag and launches, the second
            // clears it and skips, and the third launches again.
            if(installAllowed) {
               this.unknownSourcesPrompted = false;
            } else if(this.unknownSourcesPrompted) {
               this.unknownSourcesPrompted = false;
               launchInstaller = false;
            } else {
               this.unknownSourcesPrompted = true;
            }

            if(launchInstaller) {
               ComponentActivity activity = ContextHelper.instance.currentActivity;
               Uri fileUri;
               // Above API 23 a content URI to the app's file provider is built, with the path
               // encoded by a PathEncoder rooted at the default backup directory; older versions
               // use a plain file URI.
               if(Build.VERSION.SDK_INT > 23) {
                  StorageFile packageFile = this.currentEntry.file;
                  String[] columns = CustomFileProvider.COLUMNS;
                  Uri.Builder uriBuilder = new Uri.Builder();
                  uriBuilder.authority("com.tordatia.appmanager.free.FileProvider");
                  uriBuilder.scheme("content");
                  uriBuilder.appendPath("backup-apk");
                  uriBuilder.appendQueryParameter("path", (new PathEncoder(BackupManager.defaultBackupDir())).encode(packageFile.getAbsolutePath()));
                  fileUri = uriBuilder.build();
               } else {
                  BackupItem item = this.currentEntry;
                  fileUri = Uri.fromFile(new File(item.file.getAbsolutePath()));
               }

               try {
                  Intent intent = new Intent("android.intent.action.VIEW");
                  intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                  intent.setFlags(268435457);
                  intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
                  // A launch failure is only logged; waiting is still set below.
                  activity.startActivityForResult(intent, 102);
               } catch (Exception e) {
                  Logger2.log(e);
               }
            }

            this.waiting = true;
         }
      } else if(this.currentTask != null) {
         // Without a local file, the store page is opened by key and subtitle only when the
         // network is available, otherwise a toast is shown; waiting is set in both cases.
         if(!ConnectivityUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.internet_absent);
         } else {
            StoreRegistry.INSTANCE.launchStore(ContextHelper.instance.application, this.currentTask.key, this.currentTask.subtitle);
         }

         this.releaseWakeLock();
         this.waiting = true;
      } else {
         this.releaseWakeLock();
      }

      // Posted on every path so the shown state follows the new task.
      this.handler.post(this.updateRunnable);
   }

   public final boolean hasCurrentTask() {
      return this.currentTask != null;
   }

   /**
    * updateRunnable runs directly, not posted, so the final state is drawn before the dialog shows
    * completion; the finally block releases the wake lock even if a step throws.
    */
   public final void finish() {
      try {
         this.cancelled = true;
         this.currentTask = null;
         ContextHelper.eventBus.unregister(this);
         this.updateRunnable.run();
         ServiceModalOperation.finish();
         this.notificationManager.cancel(2);
         this.notificationBuilder = null;
         if(this.dialog != null) {
            this.dialog.showCompletedState();
         }
      } finally {
         this.releaseWakeLock();
      }

   }

   /**
    * Shown only when no dialog exists and tasks are present. The restorable flag is computed only
    * with root, and is true when some task is not stored and has secondary items; the dialog keeps
    * a reference back to this controller.
    */
   public final void showRestoreDialog(Context context) {
      if(this.dialog == null && this.taskList != null && this.taskList.size() != 0) {
         boolean completed = this.completed;
         boolean availableRestorable = false;
         if(this.rootAccess) {
            for(Object task : this.taskList) {
               LabelItem item = (LabelItem)task;
               if(item != null && !item.isStored() && item.hasSecondaryItems()) {
                  availableRestorable = true;
                  break;
               }
            }
         }

         boolean restoreData = this.restoreDataBackup;
         InstallerFragment f = new InstallerFragment();
         Bundle args = new Bundle();
         args.putBoolean("ac", completed);
         args.putBoolean("ard", availableRestorable);
         args.putBoolean("tord", restoreData);
         f.setArguments(args);
         this.dialog = f;
         this.dialog.cachedRepository = this;
         ContextHelper.getHost(context).showFragment(this.dialog, "InstallerFragment");
      }

   }

   /**
    * Events for other packages are ignored. With file entries and a recorded lastUpdate, the
    * package must be present with a changed update time; example: lastUpdate 1000 and still 1000
    * returns and keeps waiting. Without them, the task must report stored.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEvent(PackageEvent event) {
      AppInfo package1;
      if(this.currentTask != null && this.currentTask.key.equals(event.packageName)) {
         if(this.fileEntries != null && this.lastUpdate != null) {
            package1 = ((AppMonitor)AppPrefs.getInstance().appMonitor).getPackage(this.currentTask.key);
            if(package1 == null || this.lastUpdate.equals(package1.getLastUpdateTime())) {
               return;
            }
         } else if(!this.currentTask.isStored()) {
            return;
         }

         this.addedTasks.add(this.currentTask);
         // The restore path clears waiting and reports errors through RestoreCallback; the other
         // path cancels the pending timeout and moves to the next task.
         if(this.restoreDataBackup && this.currentTask.hasSecondaryItems()) {
            BackupFileInfo backupInfo = this.currentTask.getFirstSecondaryItem();
            this.waiting = false;
            TaskRestoreDataBackup task = new TaskRestoreDataBackup();
            task.onItemResult(backupInfo);
            task.operationFactory = (BackupManager)AppRepositoryStore.getEmptyInstance().repositoryTracker;
            task.addErrorCallback(new RestoreCallback(this));
            task.start();
         } else {
            this.needsRefresh = true;
            this.handler.removeCallbacks(this.timeoutRunnable);
            this.refreshCurrentTask();
         }
      }

   }
}
