/*
 * Holds the mutable PendingIntent flag for the running SDK, which is zero below 31; both constants
 * are computed once at class load.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int MUTABLE_FLAG = (Build.VERSION.SDK_INT >= 31 ? 33554432 : 0);
    // PendingIntent.FLAG_MUTABLE on Android 12 and later, no flag before.
    public static final int FLAG_MUTABLE;
    static {
        int flag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE;
        }
        FLAG_MUTABLE = flag;
    }
}
