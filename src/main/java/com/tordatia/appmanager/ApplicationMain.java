package com.tordatia.appmanager;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.base.RuntimeData;

import java.io.File;

import unnamed.ActivityInjectorFactory;
import unnamed.AdapterListener;
import unnamed.AppHelper2;
import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.AppUiUtils;
import unnamed.AppUtils;
import unnamed.BackgroundTask2;
import unnamed.DatabaseHolder;
import unnamed.DispatchRunnable;
import unnamed.ImageRequestFactory;
import unnamed.SystemGroupsManager;

public class ApplicationMain extends Application {
    /**
     * True once the startup data (database, installed packages) is loaded.
     */
    public volatile boolean started;
    /**
     * True when the startup runs in the background: repository rows of packages found meanwhile
     * are queued until the repository is loaded (AppRepositoryStore.addItem).
     */
    public boolean deferLoading;
    /**
     * True while at least one activity of the app is started.
     */
    public boolean isInForeground;
    private int startedActivities;
    private BackgroundTask2 startupTask;
    private final Object startupLock = new Object();

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHelper.instance = new ContextHelper(this);
        AppSettings settings = new AppSettings(this, PreferenceManager.getDefaultSharedPreferences(this));
        ContextHelper.preferences = settings;
        AppUtils.prefs = settings;
        int theme = settings.getThemeId(this);
        if (theme != 0) {
            setTheme(theme);
        }
        // The icon loader: files under files/Icons, loaded through the request factory.
        AppHelper2.bitmapKeyHelper = new AppHelper2(new File(getFilesDir(), "Icons"), new ImageRequestFactory(this), this, 3);
        // Only the static group helpers read it, through its target.
        AdapterListener.applicationInstance = new AdapterListener(0, this);
        DatabaseHolder.instance = new ActivityInjectorFactory(this);
        // Created (and registered on the event bus) at start, so ReadyEvent reaches it.
        DatabaseHolder.instance.getStatsUploader();
        RuntimeData.updateScreenInfo();
        AppUiUtils.initDimensions();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                isInForeground = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                isInForeground = startedActivities > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        startInitAsync();
    }

    /**
     * A new language or screen: the uploader re-applies the locale and recomputes the dimensions.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DatabaseHolder.instance.getStatsUploader().refreshOnAccountChange();
    }

    /**
     * Loads the startup data on the calling thread; returns at once when it is loaded, and waits
     * while the startup task is loading it.
     */
    public void initNow() {
        runStartup();
    }

    /**
     * Starts the "startup_init" task unless the data is loaded or the task exists. Returns true
     * while the data is still being loaded, so callers can wait for the task.
     */
    public synchronized boolean startInitAsync() {
        if (started) {
            return false;
        }
        if (startupTask == null) {
            deferLoading = true;
            startupTask = new BackgroundTask2("startup_init") {
                @Override
                public void execute() {
                    runStartup();
                }
            };
            startupTask.start();
        }
        return true;
    }

    private void runStartup() {
        synchronized (startupLock) {
            if (started) {
                return;
            }
            AppPrefs.getInstance().open(this);
            SystemGroupsManager.getInstance().reloadGroups();
            if (Build.VERSION.SDK_INT >= 25) {
                new DispatchRunnable(4, this).run();
            }
            started = true;
        }
    }
}
