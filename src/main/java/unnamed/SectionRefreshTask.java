/*
 * Runnable that runs one of several small actions, chosen by an int, mostly by passing its payload
 * to another component. The actions are: posting a backup request, pushing progress into a dialog,
 * showing the soft keyboard, queueing a tip, dismissing a loader, running a repeating action,
 * relaying out a container, checking usage-stats access, and broadcasting a widget data refresh.
 * Types 4 and 6, and any other unlisted value, do nothing. Anything thrown by an action, checked
 * or not, leaves run unchanged.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.SearchLayout;
import com.tordatia.appmanager.repository.RepositoryStore;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * One Runnable for many small jobs. taskType picks the job, and payload is cast to the class that
 * job expects, so a mismatched payload throws ClassCastException when run, not at construction.
 */
public final class SectionRefreshTask implements Runnable {
    public final int taskType;
    /**
     * Read only when run executes, so assigning a new value before then changes what the action
     * works on.
     */
    public Object payload;

    public SectionRefreshTask(int type, Object payload) {
        taskType = type;
        this.payload = payload;
    }

    /**
     * The extra argument is dropped, so this behaves exactly like the two-argument constructor.
     */
    public SectionRefreshTask(int type, Object payload, Object extra) {
        taskType = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        try {
            boolean granted;
            switch (taskType) {
                case 0: {
                    RepositoryStore store = RepositoryStore.getInstance();
                    AppItem2 item = (AppItem2) payload;
                    ArrayList<BackupRequest> requests = new ArrayList<>();
                    // Builds a one-element list from the item's package name with the flags true,
                    // false, false, then posts it to the store singleton under code 1.
                    requests.add(new BackupRequest(item.packageName, true, false, false));
                    store.post(1, requests, false, true);
                    return;
                }
                case 1: {
                    // Progress fields are read when the task runs, so the dialog gets the latest
                    // values. The lock is the controller, not this task.
                    BackupProgressController task = (BackupProgressController) payload;
                    synchronized (task) {
                        ChangeListener listener = task.progressDialog;
                        if (listener != null) {
                            BackupProgressDialog dialog = (BackupProgressDialog) listener;

                            String message = task.progressMessage;
                            // payload is the same object as task, so these reads also happen under
                            // the controller's lock.
                            int count = ((BackupProgressController) payload).progressCount;
                            int total = ((BackupProgressController) payload).progressTotal;
                            int stage = ((BackupProgressController) payload).progressExtra;
                            int stageTotal = ((BackupProgressController) payload).progressExtraTotal;

                            dialog.updateProgress(message, count, total, stage, stageTotal);
                        }
                    }
                    return;
                }
                case 2: {
                    SearchLayout searchLayout = (SearchLayout) payload;
                    InputMethodManager manager =
                            (InputMethodManager) searchLayout.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // If the service lookup returns null, the keyboard is simply not shown.
                    if (manager != null) {
                        try {
                            // Reflection first tries showSoftInputUnchecked with flags 0 and no
                            // receiver. Any exception, including the method not existing, falls
                            // back to the public showSoftInput for the search layout.
                            Method showSoftInput = manager.getClass().getMethod(
                                    "showSoftInputUnchecked",
                                    int.class,
                                    ResultReceiver.class
                            );
                            showSoftInput.setAccessible(true);
                            showSoftInput.invoke(manager, new Object[]{0, null});
                        } catch (Exception ignored) {
                            manager.showSoftInput(searchLayout, 0);
                        }
                    }
                    return;
                }
                case 3: {
                    TipManager.getInstance().enqueue((BackgroundTask2) payload);
                    return;
                }
                case 5: {
                    ((LoadingController) payload).dismiss();
                    return;
                }
                case 7: {
                    DelayedRunnable task = (DelayedRunnable) payload;
                    // Repeats only while scheduled and an action is set. It reposts task.postRunnable,
                    // not this object, so clearing either one stops the cycle.
                    if (task.scheduled) {
                        Runnable runnable = task.action;
                        if (runnable != null) {
                            runnable.run();
                            task.handler.postDelayed(task.postRunnable, task.delayMillis);
                        }
                    }
                    return;
                }
                case 8: {
                    ((SettingItem) payload).childrenContainer.requestLayout();
                    return;
                }
                case 9: {
                    GroupMenuBuilder manager = (GroupMenuBuilder) payload;
                    // Nothing is checked while collection is disabled; a mode of 0 is
                    // AppOpsManager.MODE_ALLOWED, which counts as granted.
                    if (manager.collectionEnabled) {
                        AppOpsManager appOps = (AppOpsManager) manager.prefs;
                        int mode = appOps.checkOpNoThrow(
                                "android:get_usage_stats",
                                android.os.Process.myUid(),
                                ((Context) manager.context).getPackageName()
                        );
                        granted = mode == 0;
                        Boolean previous = (Boolean) manager.listener;
                        // The last result is cached in manager.listener as a Boolean. A scan
                        // starts on the first check, when the cache is null, or when access flips,
                        // for example from false to true. No scan starts while access stays the
                        // same.
                        if (previous == null || previous.booleanValue() != granted) {
                            manager.listener = granted;
                            UsageStatsScanner.instance.scanNow();
                        }
                    }
                    return;
                }
                case 10: {
                    // Asks the widget provider to refresh the data of this one widget only.
                    int[] appWidgetIds = new int[]{
                            ((WidgetRemoteViewsFactory) payload).appWidgetId
                    };
                    Context context = ContextHelper.instance.application;
                    // The intent names its component, so only WidgetGroup receives this broadcast.
                    Intent intent = new Intent(context, com.tordatia.appmanager.gui.widgets.WidgetGroup.class);
                    intent.setAction("tordatia.APPWIDGET_UPDATE_DATA_SET");
                    intent.putExtra("appWidgetIds", appWidgetIds);
                    context.sendBroadcast(intent);
                    return;
                }
            }
        } catch (Throwable fatal) {
            // rethrow lets checked exceptions leave run, which cannot declare them, without
            // wrapping them in another exception.
            throw rethrow(fatal);
        }
    }

    /**
     * The cast to T is unchecked and erased at runtime, so the original throwable is thrown as it
     * is. The return type only lets the caller write throw.
     */
    private static <T extends Throwable> T rethrow(Throwable fatal) throws T {
        throw (T) fatal;
    }
}
