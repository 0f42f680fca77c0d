/*
 * Supplies RemoteViews for a collection widget and leaves building the rows to subclasses through
 * updateData. The constructor reads the widget id and group from the intent and gives the widget
 * its own preference suffix. For groups 2 to 5 it may make loading wait on a latch that opens once
 * the startup_init task succeeds or is already done. onDataSetChanged blocks on that latch before
 * calling updateData. An update request posts refreshTask to the main thread after half a second.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.util.concurrent.CountDownLatch;

public abstract class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory, AdapterCallbacks, ResultListener {
    public static PrefStore instance;
    public static boolean initialized;
    /** The widget whose configuration waits for the startup task (WidgetConfigViewActivity); null otherwise. */
    public static Integer sPendingWidget;
    public final int groupId;
    public final int appWidgetId;
    public final Context context;
    public final PrefStore prefs;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SectionRefreshTask refreshTask = new SectionRefreshTask(10, this);
    public CountDownLatch loadLatch;

    public WidgetRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        // A missing extra reads as 0, here and for group_id.
        appWidgetId = intent.getIntExtra("appWidgetId", 0);
        prefs = new PrefStore(2);
        // For example, widget 17 keeps its settings under the suffix "-widget-17".
        prefs.suffix = "-widget-" + appWidgetId;
        groupId = intent.getIntExtra("group_id", 0);
        ApplicationMain app = ContextHelper.instance.application;
        // Once the application has started, or for any group outside 2 to 5, initialisation runs
        // at once and loadLatch stays null, so onDataSetChanged never waits.
        if (app.started || !(groupId == 2 || groupId == 4 || groupId == 5 || groupId == 3)) {
            app.initNow();
            return;
        }
        // These groups wait for the startup init task before loading their data
        if (app.startInitAsync()) {
            // The latch is created only when startInitAsync returns true. Otherwise loadLatch
            // stays null and loading goes ahead at once.
            loadLatch = new CountDownLatch(1);
            BackgroundTask2 task = TipManager.getInstance().getTask("startup_init");
            if (task != null) {
                task.addSuccessCallback(this);
                // The task may finish before or after the callback is registered. If the latch is
                // then counted down twice, CountDownLatch ignores the extra call once it is at
                // zero.
                if (task.isFinished()) loadLatch.countDown();
            } else {
                loadLatch.countDown();
            }
        }
    }

    public abstract void updateData();

    @Override
    public final void onDataSetChanged() {
        if (loadLatch != null) {
            try {
                // After an interrupt the stack trace is printed, and updateData still runs without
                // waiting any longer.
                loadLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        updateData();
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final RemoteViews getLoadingView() {
        return new RemoteViews(context.getPackageName(), R.layout.progress_bar);
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the stable id.
        return position;
    }

    @Override
    public final void onEvent(BackgroundTask2 task) {
        // Only the startup_init task opens the latch, and any other task reported here is ignored.
        if (task.tag.equals("startup_init") && loadLatch != null) {
            loadLatch.countDown();
        }
    }

    public final void scheduleUpdate() {
        // Each call posts one more run, and a run already pending is not replaced.
        mainHandler.postDelayed(refreshTask, 500);
    }

    @Override
    public final void onDrawableReady() {
        mainHandler.postDelayed(refreshTask, 500);
    }
}
