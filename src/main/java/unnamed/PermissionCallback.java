package unnamed;

import android.app.Activity;

/**
 * The pending answer of AppUtils2.requestStoragePermission (kept in AppPrefs.pendingCallback under
 * AppPrefs.requestCode until the permission result arrives): runs onGranted or onDenied.
 */
public final class PermissionCallback {
    public final Activity activity;
    public final Runnable onGranted;
    public final Runnable onDenied;
    public final int kind;

    public PermissionCallback(Activity activity, Runnable onGranted, Runnable onDenied, int kind) {
        this.activity = activity;
        this.onGranted = onGranted;
        this.onDenied = onDenied;
        this.kind = kind;
    }

    public void notifyResult(boolean granted) {
        Runnable action = granted ? onGranted : onDenied;
        if (action != null) {
            action.run();
        }
    }
}
