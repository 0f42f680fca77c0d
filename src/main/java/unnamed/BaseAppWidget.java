/*
 * Widget provider base that blocks each broadcast until the "startup_init" background task is
 * done, then routes actions. The latch opens when onEvent sees that task succeed, when the task is
 * already finished, or when no such task exists. Custom data-set updates go to updateWidgets,
 * user-present events refresh every instance of the concrete class, and everything else falls
 * through to AppWidgetProvider dispatch. Subclasses supply onUpdate and may override
 * updateWidgets.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.common.base.ContextHelper;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public abstract class BaseAppWidget extends AppWidgetProvider implements ResultListener {

	public ApplicationMain app;
	/**
	 * A one-shot latch: once counted down it stays open, so later broadcasts on this instance do
	 * not wait.
	 */
	public final CountDownLatch startupLatch = new CountDownLatch(1);

	@Override
	public final void onEvent(BackgroundTask2 task) {
		if (task.tag.equals("startup_init")) {
			startupLatch.countDown();
		}
	}

	public void initApp() {
		app.startInitAsync();
	}

	@Override
	public final void onEnabled(Context context) {
	}

	@Override
	public final void onDisabled(Context context) {
	}

	@Override
	public abstract void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds);

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.toString();
		// The first broadcast binds the application and starts its async initialization.
		if (this.app == null) {
			this.app = ContextHelper.instance.application;
			initApp();
		}
		// Wait until the startup initialization has finished
		BackgroundTask2 j = TipManager.getInstance().getTask("startup_init");
		if (j != null) {
			j.addSuccessCallback(this);
			// If the task finished before the callback was attached, the latch is released here
			// instead of relying on the callback.
			if (j.isFinished()) {
				startupLatch.countDown();
			}
		} else {
			startupLatch.countDown();
		}
		try {
			// This blocks the receiving thread until startup completes; an interrupt is printed
			// and handling continues anyway.
			startupLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		String action = intent.getAction();
		if ("tordatia.APPWIDGET_UPDATE_DATA_SET".equals(action)) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				int[] appWidgetIds = extras.getIntArray("appWidgetIds");
				if (appWidgetIds != null && appWidgetIds.length > 0) {
					/* this updates the widget data set */
					this.updateWidgets(AppWidgetManager.getInstance(context), appWidgetIds);
				}
			}
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			AppWidgetManager awm = AppWidgetManager.getInstance(context);
			int[] appWidgetIds = awm.getAppWidgetIds(new ComponentName(context, this.getClass()));
			if (appWidgetIds != null && appWidgetIds.length > 0) {
				// Both onUpdate and updateWidgets run for every widget id registered to this
				// concrete provider class.
				this.onUpdate(context, awm, appWidgetIds);
				this.updateWidgets(awm, appWidgetIds);
			}
		} else {
			// Standard widget actions reach AppWidgetProvider, which calls back into onUpdate and
			// the other hooks.
			super.onReceive(context, intent);
		}
	}

	public void updateWidgets(AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Arrays.toString(appWidgetIds);
	}
}
