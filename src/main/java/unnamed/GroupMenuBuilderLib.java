package unnamed;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import androidx.fragment.app.FragmentManager;
import com.tordatia.appmanager.free.R;
import java.util.ArrayList;

/** Library roles merged by R8 into GroupMenuBuilder, moved here unchanged (not called by the program; stays out of the build). */
public abstract class GroupMenuBuilderLib {
    /**
     * Reads the crash-collection flag from the stored preference first, then from the manifest
     * meta-data. Null means neither source set it.
     */
    public GroupMenuBuilder(CrashlyticsApp app) {
        Object lock = target = new Object();
        context = new TaskSource();
        collectionEnabled = false;
        fragmentManager = new TaskSource();
        app.ensureActive();
        Context appContext = app.applicationContext;
        this.config = app;
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("com.google.firebase.crashlytics", 0);
        prefs = sharedPreferences;
        // The stored preference wins; otherwise fall back to the manifest meta-data
        Boolean enabled;
        // contains() is checked first because getBoolean's default of true would make an absent
        // key look like an explicit opt-in.
        if (sharedPreferences.contains("firebase_crashlytics_collection_enabled")) {
            enabled = sharedPreferences.getBoolean("firebase_crashlytics_collection_enabled", true);
        } else {
            enabled = null;
        }
        if (enabled == null) {
            Boolean manifestValue;
            try {
                PackageManager packageManager = appContext.getPackageManager();
                if (packageManager != null) {
                    // 128 is PackageManager.GET_META_DATA; without it metaData is not filled in
                    // and the manifest key is never seen.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle metaData = applicationInfo.metaData;
                        if (metaData != null && metaData.containsKey("firebase_crashlytics_collection_enabled")) {
                            manifestValue = applicationInfo.metaData.getBoolean("firebase_crashlytics_collection_enabled");
                        } else {
                            manifestValue = null;
                        }
                    } else {
                        manifestValue = null;
                    }
                } else {
                    manifestValue = null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("FirebaseCrashlytics", "Could not read data collection permission from manifest", e);
                manifestValue = null;
            }
            // Null here means neither source set the flag, so isCollectionEnabled later falls back
            // to the app's default.
            if (manifestValue == null) {
                enabled = null;
            } else {
                enabled = Boolean.TRUE.equals(manifestValue);
            }
        }
        // In this constructor listener holds the tri-state Boolean that isCollectionEnabled reads.
        listener = enabled;
        // The task in context is completed, and collectionEnabled set, only when collection
        // resolves to enabled. Otherwise both stay untouched.
        synchronized (lock) {
            if (isCollectionEnabled()) {
                ((TaskSource) context).setResult(null);
                collectionEnabled = true;
            }
        }
    }

    /**
     * An explicit flag wins. Otherwise the app default is used, and an IllegalStateException from
     * it leaves the result false.
     */
    public synchronized boolean isCollectionEnabled() {
        final Boolean firebaseFlag = (Boolean) this.listener;

        boolean dataCollectionToBeEnabled = false;
        if (firebaseFlag != null) {
            dataCollectionToBeEnabled = firebaseFlag;
        } else {
            try {
                dataCollectionToBeEnabled = ((CrashlyticsApp) this.config).isCollectionEnabledByDefault();
            } catch (IllegalStateException ignored) {}
        }
        Log.isLoggable("FirebaseCrashlytics", 3);
        return dataCollectionToBeEnabled;
    }
}
