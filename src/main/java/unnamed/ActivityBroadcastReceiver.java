/*
 * Holds one mutable Activity reference and has no behaviour of its own.
 */
package unnamed;

import android.app.Activity;

public final class ActivityBroadcastReceiver {
    public Activity activity;
}
