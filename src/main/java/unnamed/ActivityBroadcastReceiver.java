package unnamed;

import android.app.Activity;

public final class ActivityBroadcastReceiver extends GroupIdsBase {
    public Activity activity;
}
