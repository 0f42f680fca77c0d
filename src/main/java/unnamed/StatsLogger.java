package unnamed;

import android.app.usage.StorageStats;
import android.util.Log;

/**
 * Writes a package's queried storage figures to logcat.
 */
public final class StatsLogger {
    private static final String TAG = "StatsLogger";

    public static void log(StorageStats stats) {
        Log.d(TAG, "app=" + stats.getAppBytes() + " data=" + stats.getDataBytes()
                + " cache=" + stats.getCacheBytes());
    }
}
