/*
 * Runs a queue of package uninstalls. startUninstall either removes packages itself, showing a
 * wait or progress dialog while uninstallPackage runs a shell command for the queue head and
 * uninstallNext advances after each, or hands the head package to the system uninstall screen and
 * waits for package events. Both paths end in onFinished, which rescans packages, cancels the
 * notification and modal operation, shows the outcome and stops the refresh task. State lives in
 * one lazily created shared instance; queue items are StringPairs of package name and display
 * text.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tordatia.appmanager.core.services.ServiceModalOperation;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class UninstallManager {
    public static UninstallManager instance;
    public Activity activity;
    public String currentPackage;
    public androidx.fragment.app.DialogFragment dialog;
    public androidx.core.app.NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public LinkedList queue;
    public Handler backgroundHandler;
    public Handler mainHandler;
    public UninstallProgressTask pendingTask;
    public UninstallProgressTask refreshTask;
    public int state;
    public int total;
    public boolean uninstalled;
    public boolean finished;
    public boolean useDialog;

    /**
     * Creates the shared instance on first call with an empty queue, a main-thread handler and the
     * refresh task; later calls return the same object.
     */
    public static UninstallManager getInstance() {
        if (instance == null) {
            UninstallManager manager = new UninstallManager();
            manager.queue = new LinkedList();
            manager.mainHandler = new Handler(Looper.getMainLooper());
            manager.refreshTask = new UninstallProgressTask(manager, 0);
            manager.notificationManager = (NotificationManager) ContextHelper.instance.application.getSystemService("notification");
            instance = manager;
        }
        return instance;
    }

    public final void onFinished(Activity activity, boolean z) {
        // Runs at most once per run: finished is set here and cleared only by startUninstall, and
        // the notification builder is dropped.
        if (!this.finished && this.notificationBuilder != null) {
            this.finished = true;
            HashUtils.sleepQuietly(50);
            ((AppMonitor) AppPrefs.getInstance().appMonitor).rescanPackages();
            this.notificationManager.cancel(2);
            this.notificationBuilder = null;
            ServiceModalOperation.finish();
            try {
                // The uninstalled flag takes priority and asks for a restart; otherwise z picks
                // the completed or aborted toast.
                if (this.uninstalled) {
                    HashUtils.showRestartDialog(activity, ContextHelper.instance.application.getString(R.string.application_is_uninstalled));
                } else if (z) {
                    ToastUtils.show(R.string.completed);
                } else {
                    ToastUtils.show(R.string.aborted);
                }
                // Only the system path registers, so the check avoids unregistering an object the
                // bus never saw.
                if (ContextHelper.eventBus.isRegistered(this)) {
                    ContextHelper.eventBus.unregister(this);
                }
                this.mainHandler.removeCallbacks(this.refreshTask);
            } catch (Exception unused) {
            }
        }
    }

    public final void startUninstall(Activity activity, androidx.fragment.app.FragmentManager fragmentManager, boolean z) {
        // An empty queue leaves everything untouched, including finished.
        if (this.queue.size() != 0) {
            this.finished = false;
            // total keeps the starting queue size, since the queue shrinks as packages are
            // removed.
            this.total = this.queue.size();
            if (this.useDialog) {
                Bundle bundle = new Bundle();
                // One package gets a wait dialog showing its display text; several get a progress
                // dialog with a cancel option that reports to this manager.
                if (this.total == 1) {
                    String string = activity.getString(R.string.uninstallation);
                    String str = ((StringPair) this.queue.getFirst()).second;
                    MessageDialogFragment2 waitDialog = new MessageDialogFragment2();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", string);
                    bundle2.putString("msg", str);
                    waitDialog.setArguments(bundle2);
                    this.dialog = waitDialog;
                    waitDialog.show(fragmentManager, "uninstaller_wait");
                } else {
                    bundle.putString("title", activity.getString(R.string.uninstallation));
                    bundle.putBoolean("cancel", true);
                    this.dialog = new ProgressDialogFragment();
                    this.dialog.setArguments(bundle);
                    ((ProgressDialogFragment) this.dialog).listener = this;
                    this.dialog.show(fragmentManager, "uninstaller_progress");
                }
                // Posts the refresh task, then starts the head of the queue, which stays queued
                // until uninstallNext removes it.
                this.mainHandler.post(this.refreshTask);
                uninstallPackage(((StringPair) this.queue.getFirst()).first);
            } else {
                if (!ContextHelper.eventBus.isRegistered(this)) {
                    ContextHelper.eventBus.register(this);
                }
                startSystemUninstall(activity, ((StringPair) this.queue.getFirst()).first);
            }
            // With z and an enabled modal operation, the modal is reset with the uninstall title
            // and scheduled to appear after 2000 ms, and the refresh task runs again after 1500
            // ms.
            if (z && ServiceModalOperation.enabled) {
                String string2 = ContextHelper.instance.application.getString(R.string.uninstallation);
                ServiceModalOperation.reset();
                ServiceModalOperation.title = string2;
                ServiceModalOperation.message = null;
                ServiceModalOperation.visible = false;
                ServiceModalOperation.enabled = true;
                if (!ServiceModalOperation.visible) {
                    ServiceModalOperation.schedule(2000);
                }
                this.mainHandler.postDelayed(this.refreshTask, 1500);
            }
        }
    }

    public final void uninstallPackage(String str) {
        AppItem2 appItem2 = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(str);
        // A package no longer known to the monitor is skipped.
        if (appItem2 == null) {
            uninstallNext();
            return;
        }
        boolean z = appItem2.system;
        String str2 = appItem2.sourceDir;
        // System packages are removed by deleting their source file, skipped if it is already
        // gone; others use pm uninstall, so package a.b yields the command "pm uninstall a.b".
        if (z) {
            if (!new File(str2).exists()) {
                uninstallNext();
                return;
            } else {
                str2 = "rm " + str2;
            }
        } else {
            str2 = "pm uninstall " + str;
        }
        UninstallCommand command = new UninstallCommand(this, new String[]{str2}, z, appItem2.sourceDir, str);
        try {
            // Failure to start the command is logged, and the queue then moves on to the next
            // package.
            CommandShell.startRootShell(0).add(command);
        } catch (Exception e) {
            e.printStackTrace();
            uninstallNext();
        }
    }

    public final void uninstallNext() {
        LinkedList queue = this.queue;
        // The head is the package just handled, so it is removed before picking the next; an empty
        // queue is left as is.
        if (queue.size() > 0) {
            queue.removeFirst();
        }
        if (queue.size() > 0) {
            this.mainHandler.post(this.refreshTask);
            uninstallPackage(((StringPair) queue.getFirst()).first);
            return;
        }
        androidx.fragment.app.DialogFragment dialog = this.dialog;
        // Dismisses only a dialog still attached to a fragment manager, then finishes as
        // completed.
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismiss();
        }
        onFinished(this.activity, true);
    }

    public final void startSystemUninstall(Activity activity, String str) {
        try {
            Uri uri = Uri.parse("package:" + str);
            Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE", uri);
            // RETURN_RESULT asks the system screen to report back to the activity under request
            // code 101; a failure to start it is dropped.
            intent.putExtra("android.intent.extra.RETURN_RESULT", true);
            activity.startActivityForResult(intent, 101);
            this.mainHandler.post(this.refreshTask);
        } catch (Exception unused) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PackageEvent packageEvent) {
        LinkedList queue = this.queue;
        if (queue.size() == 0) {
            onFinished(this.activity, true);
        } else if (queue.size() == 1 && ((StringPair) queue.getLast()).first.equals(packageEvent.packageName)) {
            queue.removeLast();
            onFinished(this.activity, true);
        }
    }
}
