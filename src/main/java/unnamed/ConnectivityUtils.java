package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Debug;
import android.os.PowerManager;
import android.provider.Settings;

import com.tordatia.common.base.ContextHelper;

import java.io.File;

/**
 * Device checks: network, root (su binary), debugger, installed packages; wake locks and the
 * system's app details screen.
 */
public final class ConnectivityUtils {
    /** Where rooted devices keep the su binary. */
    public static final String[] SU_PATHS = {"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/",
            "/system/sbin/", "/vendor/bin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/"};

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) ContextHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when an su binary is present (the device is rooted); says nothing about a grant. */
    public static boolean isRooted() {
        for (String dir : SU_PATHS) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** True while a debugger is attached to the process. */
    public static boolean isConnected() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A partial wake lock named after tag, already acquired; the caller releases it. */
    public static PowerManager.WakeLock acquireWakeLock(Context context, String tag) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AppManager:" + tag);
        wakeLock.acquire();
        return wakeLock;
    }

    /** Opens the system's details screen of the package. */
    public static void openAppSettings(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }
}
