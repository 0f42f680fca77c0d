package unnamed;

import android.content.Context;

import com.tordatia.appmanager.ApplicationMain;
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
}
