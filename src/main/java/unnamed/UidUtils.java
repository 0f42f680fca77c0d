/*
 * Maps a uid back to a process name. It derives a user index and an app id from the uid, then
 * checks candidate names with Process.getUidForName.
 */
package unnamed;

import android.os.Process;
import android.util.SparseArray;

public abstract class UidUtils {
    static {
        new SparseArray<>();
    }

    public static String getAppNameForUid(int i) {
        // Subtracts 10000, then takes off 100000 as long as more than that remains; for example,
        // uid 110005 gives user 1 and appId 5. A remainder of exactly 100000 is left as it is.
        int appId = i - 10000;
        int userId = 0;
        while (appId > 100000) {
            userId++;
            appId -= 100000;
        }
        String format = String.format("", new Object[]{Integer.valueOf(userId), Integer.valueOf(appId)});
        // A name is returned only when getUidForName maps it back to the same uid. Otherwise the
        // next name is tried, and null means neither matched.
        if (Process.getUidForName(format) == i) {
            return format;
        }
        format = String.format("app_%d", new Object[]{Integer.valueOf(appId)});
        if (Process.getUidForName(format) == i) {
            return format;
        }
        return null;
    }
}
