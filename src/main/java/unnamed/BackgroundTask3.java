/*
 * Runs a long operation while keeping a bound foreground service and an ongoing notification in
 * step with its progress. The constructor starts binding to ServiceBackgroundOperation; execute
 * waits for that binding, promotes the service to the foreground, resolves the default backup
 * directory into storage and then calls the subclass's doWork. Subclasses report through
 * startItem, addProgress, nextStep and completeItem, which fold per-item percent and step index
 * into totalProgress and push it to BackupProgressController callbacks and the notification.
 * Failures go through fail or setError into the ErrorState, whose code execute turns into a
 * user-facing message once the work ends.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.StructStatVfs;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.core.services.ServiceBackgroundOperation;
import com.tordatia.appmanager.gui.common.ActivityEmpty;
import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.Iterator;

public abstract class BackgroundTask3 extends BackgroundTask2 {
   /**
    * Last overall percent and item posted to the notification; the initial -1 and null make the
    * first update with an item always post.
    */
   public int lastNotifiedProgress = -1;
   public String lastNotifiedItem = null;
   public androidx.core.app.NotificationCompat.Builder notificationBuilder;
   public final String notificationAction;
   public BackupManager operationFactory;
   public final NotificationManager notificationManager;
   public final OperationConnection serviceConnection;
   public final int notificationId;
   public final ApplicationMain app;
   public boolean bound;
   public ServiceBackgroundOperation service;
   public int retries;
   public boolean serviceBound;
   /**
    * Percent within the current item, while totalProgress is the overall percent computed by
    * recalculateProgress and stays -1 from the start of execute until the first recalculation.
    */
   public int progress;
   public int totalProgress;
   public int stepIndex;
   public int stepCount;
   /**
    * Offset added to every addProgress result; nextStep resets it to 0.
    */
   public int stepBase;
   public boolean started;
   public boolean paused;
   public String currentItem;
   public volatile boolean waiting;
   public volatile boolean running2;
   public volatile boolean cancelRequested;
   public volatile boolean failed;
   public StorageFile storage;
   /** Shows the detailed progress dialog (item, step count) instead of the plain one. */
   public boolean detailedProgress;

   /**
    * Binding starts here so the service can connect before execute polls serviceBound; bound
    * records whether bindService accepted the request and gates every notification post.
    */
   public BackgroundTask3(String title, int notificationId) {
      super(title);
      this.keepAlive = true;
      this.wakeLockEnabled = true;
      this.successState.setMessageResource(com.tordatia.appmanager.free.R.string.completed);
      this.successState.state = 3;
      this.errorState = new com.tordatia.appmanager.repository.ErrorState(this);
      this.app = ContextHelper.instance.application;
      this.notificationId = notificationId;
      this.notificationAction = "show_repository_operation";
      this.notificationManager = (NotificationManager)this.app.getSystemService("notification");
      // Keeps buildNotification showing the waiting text until execute clears this flag.
      this.waiting = true;
      Context context = ContextHelper.instance.application;
      Intent intent = new Intent(context, ServiceBackgroundOperation.class);
      this.serviceConnection = new OperationConnection(0, this);
      this.bound = context.bindService(intent, this.serviceConnection, 1);
   }

   /**
    * Publishes a final progress update before clearing running2, so observers see the last value.
    */
   public final synchronized void stopRunning() {
      this.recalculateProgress();
      this.notifyProgress();
      this.running2 = false;
   }

   /**
    * Resets per-item progress; addProgress(0, 100) only raises it when stepBase is above 0, so the
    * explicit recalculate and notify are what publish the new item name.
    */
   public final void startItem(String item) {
      this.currentItem = item;
      this.progress = 0;
      this.addProgress(0, 100);
      this.recalculateProgress();
      this.notifyProgress();
   }

   /**
    * Later recalculations count stepIndex whole steps as done; progress is left as is, so the next
    * item should begin with startItem.
    */
   public final synchronized void nextStep() {
      ++this.stepIndex;
      this.stepBase = 0;
   }

   /**
    * Sets the item to 100, and addProgress(100, 100) raises it further only when stepBase is
    * positive.
    */
   public final synchronized void completeItem() {
      this.progress = 100;
      this.addProgress(100, 100);
      this.recalculateProgress();
      this.notifyProgress();
   }

   public final synchronized void addStep() {
      ++this.stepCount;
   }

   public final synchronized void setStepCount(int count) {
      this.stepCount = count;
   }

   /**
    * Callbacks receive a one-based step number (stepIndex + 1) together with item and overall
    * percent.
    */
   public final synchronized void notifyProgress() {
      AbstractCollection callbacks = this.callbacks;
      if(callbacks != null) {
         Iterator iterator = callbacks.iterator();

         while(iterator.hasNext()) {
            Object callback = iterator.next();
            if(callback instanceof BackupProgressController) {
               ((BackupProgressController)callback).updateProgress(this.currentItem, this.stepIndex + 1, this.stepCount, this.progress, this.totalProgress);
            }
         }
      }

      String item = this.currentItem;
      // Posts only when the overall percent rose or the item changed, so repeated updates with the
      // same figures do not touch NotificationManager.
      if(item != null && (this.lastNotifiedProgress < this.totalProgress || !item.equals(this.lastNotifiedItem))) {
         this.lastNotifiedProgress = this.totalProgress;
         this.lastNotifiedItem = this.currentItem;
         if(this.bound) {
            this.notificationManager.notify(this.notificationId, this.buildNotification());
         }
      }

   }

   @Override
   public final synchronized void markForRemoval() {
      this.unbindService();
      super.markForRemoval();
   }

   @Override
   public final void execute() {
      this.currentItem = null;
      this.totalProgress = -1;
      this.waiting = false;

      try {
         // wait up to about 5 seconds for the background service to bind
         int attempt;
         // If binding never completes, the loop ends and bound becomes false, so nothing is posted
         // to the notification for this run.
         for(attempt = 0; !this.serviceBound && attempt < 100; ++attempt) {
            HashUtils.sleepQuietly(50);
         }

         boolean connected = this.serviceBound;
         this.bound = connected;
         if(connected) {
            Service service = this.service;
            int id = this.notificationId;
            Notification notification = this.buildNotification();
            // Throws NullPointerException when the service reference is still null, which the
            // outer catch turns into a failure.
            service.getClass();
            // Notification.FLAG_FOREGROUND_SERVICE
            notification.flags |= 0x20;
            // A failed startForeground is ignored so the work still runs without foreground state.
            try {
               service.startForeground(id, notification);
            } catch (Exception ignored) {
            }
         }

         this.operationFactory.getClass();
         this.storage = BackupManager.defaultBackupDir();
         this.doWork();
      } catch (Exception e) {
         Logger2.logError("TaskBase", e);
         this.fail((String)null);
      }

      this.finished = true;
      if(this.serviceBound) {
         if(Build.VERSION.SDK_INT >= 24) {
            AndroidCompatUtils.stopForegroundService(this.service);
         } else {
            this.service.stopForeground(false);
         }
      }

      // pending stays true only if setError was never called, which counts as success. For a
      // failure that was not cancelled, code 1 (set by hasEnoughSpace) and 2 get specific texts,
      // and any other non-zero code such as 3 from fail uses ErrorState's default text.
      if(!this.pending && !this.cancelRequested) {
         com.tordatia.appmanager.repository.ErrorState state = (com.tordatia.appmanager.repository.ErrorState)this.errorState;
         Integer code = state.errorCode;
         if(code != null && code.intValue() != 0) {
            String text;
            if(state.errorCode.intValue() == 1) {
               text = ContextHelper.instance.application.getString(com.tordatia.appmanager.free.R.string.insufficient_disk_space);
            } else if(state.errorCode.intValue() == 2) {
               text = ContextHelper.instance.application.getString(com.tordatia.appmanager.free.R.string.media_is_not_ready);
            } else {
               text = state.getDefaultText();
            }

            state.message = text;
         }
      } else if(this.pending) {
         this.progress = 100;
         this.totalProgress = 100;
         this.notifyProgress();
      }

      // Built after finished is set, so this last post is no longer ongoing and auto-cancels.
      if(this.bound) {
         this.notificationManager.notify(this.notificationId, this.buildNotification());
      }

   }

   /**
    * Example: with currentItem "photos" and an empty message the stored text becomes "photos", a
    * newline, then the operation_error string, recorded under code 3.
    */
   public final void fail(String message) {
      if(message == null || message.length() == 0) {
         message = this.app.getString(com.tordatia.appmanager.free.R.string.operation_error);
      }

      if(this.currentItem != null) {
         message = this.currentItem + "\n" + message;
      }

      this.errorState.message = message;
      this.setError(3, message);
   }

   /**
    * Example: stepBase 0, value 40, scale 50 gives 0 + 0.5 * 40 = 20. Values at or below the
    * current progress are ignored, so progress never moves backward within an item.
    */
   public final void addProgress(int value, int scale) {
      int newProgress = this.stepBase + (int)((float)scale / 100.0F * (float)value);
      if(newProgress > this.progress) {
         this.progress = newProgress;
         this.recalculateProgress();
         this.notifyProgress();
      }

   }

   /**
    * The step share uses integer division: with 3 steps it is 33, so stepIndex 1 and progress 50
    * give 0.33 * 50 + 33 = 49.5, truncated to 49. With no steps the total is 0.
    */
   public final void recalculateProgress() {
      int count = this.stepCount;
      if(count == 0) {
         this.totalProgress = 0;
         return;
      }

      float stepShare = (float)(100 / count);
      float completedShare = (float)this.stepIndex * stepShare;
      this.totalProgress = (int)(stepShare / 100.0F * (float)this.progress + completedShare);
   }

   /**
    * Only sets the flag; isCancelledOrFailed reports it, and execute then skips the error message.
    */
   public synchronized void requestCancel() {
      this.cancelRequested = true;
   }

   public final void setError(int code, String text) {
      // Clearing pending makes execute and buildNotification treat the run as failed.
      this.pending = false;
      ((com.tordatia.appmanager.repository.ErrorState)this.errorState).errorCode = code;
      this.errorState.message = text;
      this.failed = true;
   }

   public final boolean hasEnoughSpace(Long size) {
      StorageFile storage = this.storage;
      long freeBytes;
      // For document-backed storage, free space comes from fstatvfs on a descriptor opened for the
      // document URI; an IOException or ErrnoException leaves it at 0, so any non-negative size
      // then fails the check.
      if(storage.document != null) {
         freeBytes = 0L;

         try (ParcelFileDescriptor descriptor = storage.context.getContentResolver().openFileDescriptor(storage.document.getUri(), "r")) {
            StructStatVfs stat = Os.fstatvfs(descriptor.getFileDescriptor());
            freeBytes = stat.f_bfree * stat.f_bsize;
         } catch (IOException | ErrnoException ignored) {
         }
      } else {
         freeBytes = (new File(storage.getAbsolutePath())).getFreeSpace();
      }

      double available = (double)freeBytes;
      // keep a reserve of 3 MiB
      if((double)size.longValue() > available - 3145728.0D) {
         this.setError(1, this.currentItem);
         return false;
      }

      return true;
   }

   public final void unbindService() {
      if(this.serviceBound) {
         // On API 28 and above the work is handed to DispatchRunnable on the main looper after 400
         // ms; below that the service is unbound and the notification cancelled at once. In both
         // cases serviceBound is cleared immediately, so a second call does nothing.
         if(Build.VERSION.SDK_INT >= 28) {
            (new Handler(Looper.getMainLooper())).postDelayed(new DispatchRunnable(22, this), 400L);
         } else {
            ContextHelper.instance.application.unbindService(this.serviceConnection);
            this.notificationManager.cancel(this.notificationId);
         }

         this.serviceBound = false;
      }

   }

   public final Notification buildNotification() {
      String title = this.message;
      int percent = this.totalProgress;
      String text;
      // A finished run that is neither pending nor cancelled shows the error text; a finished
      // successful run shows "(completed)" with no percent and an empty text when there are
      // several steps. A cancelled run falls through to the waiting or current-item text.
      if(this.finished && !this.pending && !this.cancelRequested) {
         title = new StringBuilder(title).append(" - ").append(this.app.getString(com.tordatia.appmanager.free.R.string.error)).toString();
         text = ((com.tordatia.appmanager.repository.ErrorState)this.errorState).getDefaultText();
      } else if(this.finished && this.pending) {
         text = this.stepCount > 1 ? "" : this.currentItem;
         title = new StringBuilder(title).append(" (").append(this.app.getString(com.tordatia.appmanager.free.R.string.completed).toLowerCase()).append(")").toString();
         percent = -1;
      } else if(this.waiting) {
         text = this.app.getString(com.tordatia.appmanager.free.R.string.waiting);
      } else {
         text = this.currentItem;
      }

      // The builder is created once with fixed icon and flags and reused by every later call.
      androidx.core.app.NotificationCompat.Builder builder = this.notificationBuilder;
      int requestCode = this.notificationId;
      int total = this.stepCount;
      int current = this.stepIndex + 1;
      String action = this.notificationAction;
      String taskId = this.tag;
      Context context = ContextHelper.instance.application;
      if(builder == null) {
         builder = AppUiUtils2.createNotificationBuilder(context, "Operations");
         builder.setSmallIcon(com.tordatia.appmanager.free.R.drawable.ic_notify);
         builder.setLargeIcon(AppUiUtils2.drawableToBitmap(context.getResources().getDrawable(com.tordatia.appmanager.free.R.mipmap.ic_launcher)));
         builder.setOngoing(true);
         builder.setShowWhen(false);
      }

      if(percent != -1) {
         builder.setContentTitle(title + " (" + percent + "%)");
      } else {
         builder.setContentTitle(title);
      }

      if(text != null) {
         builder.setContentText(text);
      }

      // Caps the one-based step number at the step count, so "3/3" is shown rather than "4/3"
      // after the last nextStep.
      if(current > total) {
         current = total;
      }

      if(total > 1) {
         builder.setSubText(current + "/" + total);
      }

      // A percent of -1 removes the bar, a step count of 0 shows an indeterminate bar, and
      // otherwise the bar is determinate out of 100.
      if(percent == -1) {
         builder.setProgress(0, 0, false);
      } else if(total == 0) {
         builder.setProgress(0, 0, true);
      } else {
         builder.setProgress(100, percent, false);
      }

      Intent intent = new Intent(context, ActivityEmpty.class);
      intent.setAction(action);
      intent.putExtra("task_id", taskId);
      // The notification id serves as the request code, giving each task its own PendingIntent;
      // the tap opens ActivityEmpty with the task tag as task_id.
      builder.setContentIntent(PendingIntent.getActivity(context, requestCode, intent, BackupXmlHelper.withMutableFlag(134217728)));
      this.notificationBuilder = builder;
      // Stays ongoing while running and becomes dismissible and auto-cancelling once finished.
      builder.setOngoing(!this.isFinished());
      this.notificationBuilder.setAutoCancel(this.isFinished());
      return this.notificationBuilder.build();
   }

   public final synchronized boolean isRunning2() {
      return this.running2;
   }

   public final synchronized boolean isCancelledOrFailed() {
      return this.cancelRequested || this.failed;
   }

   public final synchronized void start3() {
      this.running2 = true;
   }

   public abstract void onItemFinished(Object item);

   public abstract void onItemResult(Object item);

   /**
    * Called by execute after storage is set; any exception it throws is caught there and reported
    * through fail.
    */
   public abstract void doWork();
}
