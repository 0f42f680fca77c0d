/*
 * Singleton that records app launches from usage-stats events into the monitor database and
 * manages the usage-access permission. processEvent skips helper activities and repeats of the
 * current foreground activity, and records each package at most once per minute. It updates
 * package and activity last-use times and launch tables while holding the AppHelper lock. A
 * main-looper Handler runs scanTask after a delay, and scheduleScan, scanNow and setScanInterval
 * cancel and repost it. requestUsageAccess starts an AppOps watcher kept in usageWatcher, and
 * hasUsageAccess tears it down once access is granted.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.TransparentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class UsageStatsScanner {

	public final static UsageStatsScanner instance = new UsageStatsScanner();

	/**
	 * Bound to the main looper, so scanTask always runs on the main thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	public UsageStatsManager usageStatsManager;
	/**
	 * The usage-access watcher (GroupMenuBuilder's watcher role): target the Handler, context the
	 * Context, prefs the AppOpsManager, config the AppOpsChangeListener, fragmentManager the
	 * recheck SectionRefreshTask(9), collectionEnabled whether it watches, listener the last seen
	 * access state (Boolean).
	 */
	public GroupMenuBuilder usageWatcher;
	/**
	 * Delay used by scheduleScan; scanNow sets it to 60000 after its own immediate post.
	 */
	public int scanDelayMs = 5000; // 5sec
	public int scanIntervalDays = 7; // 1week
	public Thread scanThread;
	/**
	 * Last recorded event time per package, used for the one-minute throttle in processEvent.
	 */
	public final HashMap<String, Long> lastEventTimes = new HashMap<String, Long>();
	public final ScanRunnable scanTask = new ScanRunnable(this, 0);
	public final AppHelper cache;
	public final ApplicationMain app;
	public final AppSettings prefs;
	public final AppMonitor database;
	public ActivityInfo foregroundActivity;

	public UsageStatsScanner() {
		app = ContextHelper.instance.application;
		prefs = ContextHelper.preferences;
		// Double-checked creation of the shared AppHelper so the cache field below is never null.
		if (AppHelper.instance == null) {
			synchronized (AppHelper.class) {
				if (AppHelper.instance == null) {
					AppHelper.instance = new AppHelper(0);
				}
			}
		}
		cache = AppHelper.instance;
		database = (AppMonitor) AppPrefs.getInstance().appMonitor;
	}

	public final boolean hasUsageAccess(Context context) {
		try {
			AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
					android.os.Process.myUid(), context.getPackageName());
			boolean hasPermission = mode == AppOpsManager.MODE_ALLOWED;
			// Once access is granted, the watcher is stopped, its pending recheck is removed and
			// the field is cleared, so a later request builds a new one.
			if (hasPermission) {
				GroupMenuBuilder watcher = usageWatcher;
				if (watcher != null) {
					// Stop watching for the permission change
					synchronized (watcher) {
						watcher.listener = null;
						watcher.collectionEnabled = false;
						((AppOpsManager) watcher.prefs).stopWatchingMode((AppOpsChangeListener) watcher.config);
						((Handler) watcher.target).removeCallbacks((SectionRefreshTask) watcher.fragmentManager);
					}
					usageWatcher = null;
				}
			}
			return hasPermission;
		}
		catch (Exception e) {
			// Any failure, such as a missing service, is reported as no access.
			return false;
		}
	}

	public final void requestUsageAccess(Activity activity) {
		// The watcher is built once and reused; new Handler() binds to the calling thread's
		// looper, so the first call must come from a looper thread.
		if (usageWatcher == null) {
			Context context = app;
			GroupMenuBuilder created = new GroupMenuBuilder();
			created.config = new AppOpsChangeListener(created);
			created.fragmentManager = new SectionRefreshTask(9, created);
			created.context = context;
			created.prefs = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			created.target = new Handler();
			usageWatcher = created;
		}
		GroupMenuBuilder watcher = usageWatcher;
		synchronized (watcher) {
			((AppOpsManager) watcher.prefs).startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
					((Context) watcher.context).getPackageName(), (AppOpsChangeListener) watcher.config);
			// Watching starts before the settings screen opens so that a grant made there is
			// reported.
			watcher.collectionEnabled = true;
		}
		Intent newIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
		activity.startActivity(newIntent);
	}

	public final synchronized void scheduleScan() {
		// Restart the delayed scan
		handler.removeCallbacks(scanTask);
		handler.postDelayed(scanTask, scanDelayMs);
	}

	public final void processEvent(UsageEvents.Event event) {
		String packageName = event.getPackageName();
		String activityName = null;
		if (!HashUtils.isNullOrBlank(packageName)) {
			activityName = event.getClassName();
			// Skip the app's own helper activities
			if (packageName.equals(Config.mPackageName) &&
				activityName != null &&
				(activityName.equals(TransparentActivity.class.getName()) ||
				activityName.equals(androidx.appcompat.app.AlertDialog.class.getName()))) {
				return;
			}
			// Another event for the activity already in the foreground is ignored.
			if (foregroundActivity != null &&
				packageName.equals(foregroundActivity.packageName) &&
				foregroundActivity.name.equals(activityName)) {
				return;
			}
			// An unknown package is inserted and read again; processing stops if it still cannot
			// be found.
			AppItem2 pkg = database.getPackage(packageName);
			if (pkg == null) {
				database.updatePackage(packageName, null, null, false, false, null);
				pkg = database.getPackage(packageName);
				if (pkg == null) {
					return;
				}
			}
			long timestamp = event.getTimeStamp();
			Long previousEventTime = lastEventTimes.get(packageName);
			// Events for one package at 0 s and 30 s record only the first; one at 60 s is
			// recorded because the gap reaches 60000 ms.
			if (previousEventTime == null || (timestamp - previousEventTime) >= 60000) {
				lastEventTimes.put(packageName, timestamp);
				ActivityEntry act = pkg.findComponentByName(activityName);
				synchronized (cache) {
					try {
						// Shortcut launches do not count as launches of the package itself.
						if (!(act instanceof ActivityShortcut)) {
							pkg.lastUsageTime = timestamp;
							DbTableSchema.insertPackageLaunch(pkg.id, timestamp, pkg.packageName);
						}
						if (act != null) {
							// Per-activity times are kept only for packages with several
							// components or for shortcuts; when the owner has a single component,
							// the time goes to the owner.
							if (pkg.getComponentCount() > 1 || act instanceof ActivityShortcut) {
								if (act.owner.getComponentCount() == 1) {
									act.owner.lastUsageTime = timestamp;
								} else {
									act.lastUsageTime = timestamp;
								}
								DbTableSchema.insertActivityLaunch(pkg, act, timestamp);
								((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity(act);
							}
						}
						// Refreshed launch counts are merged into the primary cache set, and the
						// package is added to the secondary set.
						ArrayList list = AppHelper.refreshLaunchCounts();
						if (list != null) {
							((HashSet) cache.primary).addAll(list);
						}
						((HashSet) cache.secondary).add(pkg);
					} catch (Exception ex) {
						Logger2.logException(ex);
					}
				}
			}
		}
	}

	public final synchronized void scanNow() {
		// A zero delay runs the scan on the next loop pass; later scheduleScan calls then wait a
		// minute.
		scanDelayMs = 0;
		handler.removeCallbacks(scanTask);
		handler.postDelayed(scanTask, scanDelayMs);
		scanDelayMs = 60000; // 1min
	}

	public final void setScanInterval(int days) {
		if (scanIntervalDays != days) {
			scanIntervalDays = days;
			// Reset the last scan time and rescan
			prefs.putLongPref("last_usage_stat_scan", 0L);
			synchronized (this) {
				handler.removeCallbacks(scanTask);
				handler.post(scanTask);
			}
		}
	}
}
