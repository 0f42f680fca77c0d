/*
 * Adapter tagged with an int kind, with preset constants for several kinds. As a bundle receiver
 * it finds an app entry from the package, activity and intent keys, applies the received label and
 * posts the entry's group ids. As a combo box filter it accepts everything. Static helpers clear a
 * pending session, optionally posting a backup delete request first, and test whether the caller
 * runs on the main thread.
 */
package unnamed;

import android.os.Bundle;
import android.os.Looper;

import com.tordatia.appmanager.repository.RepositoryStore;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.ComboBoxView;


public final class ProviderAdapter implements BundleReceiver2, ComboBoxItemFilter {
    public static final ProviderAdapter KIND_1 = new ProviderAdapter(1);
    public static final ProviderAdapter KIND_2 = new ProviderAdapter(2);
    public static final ProviderAdapter KIND_3 = new ProviderAdapter(3);
    public static final ProviderAdapter KIND_4 = new ProviderAdapter(4);
    public static final ProviderAdapter KIND_5 = new ProviderAdapter(5);
    public static final ProviderAdapter KIND_6 = new ProviderAdapter(6);
    public static final ProviderAdapter KIND_24 = new ProviderAdapter(24);
    public static final ProviderAdapter KIND_27 = new ProviderAdapter(27);
    public static final ProviderAdapter KIND_28 = new ProviderAdapter(28);
    public static final ProviderAdapter KIND_29 = new ProviderAdapter(29);
    public static volatile ProviderAdapter sInstance;
    public final int kind;

    public ProviderAdapter(final int kind) {
        this.kind = kind;
    }

    public static void clearSession(final boolean clean, final boolean cleanIcons, final boolean clearBackup) {
        if (clean) {
            BackupDeleteRequest request = new BackupDeleteRequest();
            // Labels must be read from the pending request here, before the last line of the
            // method clears it to null.
            request.labels = new BackupConfirmCallback(AppManagerHelper.getPendingRequest(), 2).getLabels();
            request.includePrimary = cleanIcons;
            request.includeSecondary = clearBackup;
            // With clean false, no delete request is posted, but the click event is still sent and
            // the pending request still cleared.
            RepositoryStore.getInstance().post(4, request, false, true);
        }
        ContextHelper.eventBus.post(new ClickEvent(false));
        AppManagerHelper.setPendingRequest(null);
    }

    public static boolean isMainThread() {
        // Threads without a looper get null from myLooper, so they report false as well.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public boolean accept3(final ComboBoxView adapterView, final int i, final Object obj) {
        return true;
    }

    @Override
    public void onBundleReceived(final String s, final Bundle bundle) {
        String pkgName = bundle.getString("pkg_name");
        String activityName = bundle.getString("activity_name");
        String activityIntent = bundle.getString("activity_intent");
        AppInfo findActivity = null;
        // The lookup depends on which keys are present. Without activity_name the whole package is
        // looked up. With both activity_name and activity_intent a shortcut is matched. With only
        // activity_name an activity is found.
        if (activityName == null) {
            findActivity = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(pkgName);
        } else if (activityIntent != null) {
            AppMonitor appMonitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
            // The monitor is locked while its packages map and the item's shortcuts are read
            // directly, so that lookup shares the monitor's lock.
            synchronized (appMonitor) {
                AppItem2 appItem = (AppItem2) appMonitor.packages.get(pkgName);
                if (appItem != null) {
                    findActivity = appItem.findShortcutByUri(activityName, activityIntent);
                }
            }
        } else {
            findActivity = ((AppMonitor) AppPrefs.getInstance().appMonitor).findActivity(pkgName, activityName);
        }
        if (findActivity != null) {
            // The label is changed only when s differs from the entry's key. Group ids are posted
            // for any entry found, even when the label is unchanged.
            if (!s.equals(findActivity.getKey())) {
                findActivity.setCustomLabel(s);
            }
            AppManagerHelper.postGroupIds(findActivity);
        }
    }
}
