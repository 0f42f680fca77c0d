package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.repository.BackupInstallController;
import com.tordatia.common.base.ContextHelper;

import javax.inject.Provider;

/**
 * The app component: holds the app-wide objects ApplicationMain creates at start
 * (DatabaseHolder.instance), each made once on first use. No dependency injection library: the
 * providers simply hand out these objects.
 */
public final class ActivityInjectorFactory {
    public final ApplicationMain application;
    private ActivityDatabase activityDatabase;
    private StatsUploader statsUploader;
    private BackupInstallController backupInstallController;

    public final Provider<ActivityDatabase> databaseProvider = this::getActivityDatabase;
    public final Provider<StatsUploader> statsUploaderProvider = this::getStatsUploader;
    public final Provider<AppSettings> settingsProvider = () -> ContextHelper.preferences;

    public ActivityInjectorFactory(ApplicationMain application) {
        this.application = application;
    }

    /** The context storage paths are resolved with. */
    public Context getStorageContext() {
        return application;
    }

    /** The one ActivityDatabase; AppPrefs.open opens it. */
    public synchronized ActivityDatabase getActivityDatabase() {
        if (activityDatabase == null) {
            activityDatabase = new ActivityDatabase();
            activityDatabase.application = application;
        }
        return activityDatabase;
    }

    private GroupingCacheDb groupingCacheDb;

    /** The one grouping-cache database (GalleryFragment, AdapterListener.saveGroupMapping). */
    public synchronized GroupingCacheDb getGroupingCacheDb() {
        if (groupingCacheDb == null) {
            groupingCacheDb = new GroupingCacheDb(application);
        }
        return groupingCacheDb;
    }

    public synchronized StatsUploader getStatsUploader() {
        if (statsUploader == null) {
            statsUploader = new StatsUploader();
            statsUploader.application = application;
            statsUploader.statsPreferences = ContextHelper.preferences;
            // As AppSettingsProvider.get: the uploader's @Subscribe handlers (ReadyEvent) need it on the bus.
            if (!ContextHelper.eventBus.isRegistered(statsUploader)) {
                ContextHelper.eventBus.register(statsUploader);
            }
        }
        return statsUploader;
    }

    /** The one install queue (InstallerFragment, AppActionHandler, AppBackupFragment share it). */
    public synchronized BackupInstallController getBackupInstallController() {
        if (backupInstallController == null) {
            BackupInstallController controller = new BackupInstallController();
            controller.application = application;
            controller.manager = AppRepositoryStore.getEmptyInstance();
            controller.handler = new Handler(Looper.getMainLooper());
            controller.notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            // NotificationUpdateTask kinds: 0 progress notification, 1 flags a refresh (the 2000 ms
            // timeout onEvent cancels), 2 starts only when its checks pass, other values start directly
            // (refreshCurrentTask's 500 ms root start).
            controller.updateRunnable = new NotificationUpdateTask(controller, 0);
            controller.timeoutRunnable = new NotificationUpdateTask(controller, 1);
            controller.finishRunnable = new NotificationUpdateTask(controller, 2);
            controller.delayedRunnable = new NotificationUpdateTask(controller, 3);
            controller.reset();
            // onEvent(PackageEvent) is a @Subscribe handler.
            ContextHelper.eventBus.register(controller);
            backupInstallController = controller;
        }
        return backupInstallController;
    }
}
