package unnamed;

import android.content.pm.PackageManager;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.common.base.ContextHelper;

import java.util.HashMap;

/**
 * The app core: the AppMonitor, the open database and its table schemas, the package item
 * factory. ActivityDatabase.openDatabase publishes the schemas here; open() builds the rest.
 */
public final class AppPrefs {
    private static AppPrefs instance;
    /** The storage permission request waiting for its result (AppUtils2.requestStoragePermission). */
    public static int requestCode;
    public static PermissionCallback pendingCallback;

    public AppMonitor appMonitor;
    /**
     * The open SQLiteDatabase.
     */
    public Object database;
    /**
     * DbTableSchema(0), table Activities.
     */
    public Object activitiesTable;
    /**
     * DbTableSchema(3), table Packages.
     */
    public Object packagesTable;
    /**
     * DbTableSchema(1), table ActivityLaunches.
     */
    public Object activityLaunchesTable;
    /**
     * DbTableSchema(2), table PackageLaunches.
     */
    public Object packageLaunchesTable;
    /**
     * DbTableSchema(4), table ObjectAttributes.
     */
    public Object table4;
    public final EntityFactory itemFactory = new EntityFactory();

    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    /**
     * The root tools preference.
     */
    public static boolean isRootEnabled() {
        return ContextHelper.preferences.getBoolean("pref_root_tools", false);
    }

    /** Root is granted when the root tools are enabled and the root shell starts (su accepted). */
    public static boolean isRootGranted() {
        if (!isRootEnabled()) {
            return false;
        }
        try {
            return ShellUtils.getShell(true) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public PackageManager getPackageManager() {
        return ContextHelper.instance.application.getPackageManager();
    }

    /**
     * Opens the database (its schemas land here first), then builds the AppMonitor and scans the
     * installed packages, which also registers the package receiver. Runs once.
     */
    public synchronized void open(final ApplicationMain app) {
        if (this.appMonitor != null) {
            return;
        }
        final ActivityDatabase activityDatabase = DatabaseHolder.instance.getActivityDatabase();
        if (activityDatabase.database == null) {
            activityDatabase.application = app;
            activityDatabase.openDatabase();
        }
        this.database = activityDatabase.database;
        final AppMonitor monitor = new AppMonitor();
        monitor.packages = new HashMap();
        monitor.packageManager = app.getPackageManager();
        monitor.taskQueue = new AppHelper(6);
        monitor.sortKey = java.util.Locale.getDefault().toString();
        this.appMonitor = monitor;
        monitor.rescanPackages();
    }

    /**
     * Re-reads the installed packages against the database, e.g. after a config import replaced
     * its rows.
     */
    public synchronized void reload() {
        if (this.appMonitor != null) {
            this.appMonitor.rescanPackages();
        }
    }
}
