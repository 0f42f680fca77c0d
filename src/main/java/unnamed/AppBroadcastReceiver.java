/*
 * Turns package-change broadcasts into work for the AppMonitor stored in target, passing each
 * affected package name to its taskQueue.queuePackage. The action string is first mapped to a
 * small code, and codes that share handling then fall through to one branch. Newly installed
 * packages are queued with Boolean.FALSE and every other case with null. Suspend and unsuspend
 * broadcasts count only on SDK 24 and later, and kinds other than 0 do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * The package receiver of AppMonitor (kind 0). Kinds 1 (GroupSet) and 2 (AppService, the GMS
 * measurement receiver) moved to AppBroadcastReceiverLib.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {

    /**
     * Selects the branch in onReceive; the no-argument constructor fixes it at 0, the only kind
     * this method handles.
     */
    public final int kind;

    /**
     * Must hold an AppMonitor before any kind 0 broadcast reaches a queuing branch, because its
     * taskQueue is read without a null check.
     */
    public Object target;

    public AppBroadcastReceiver() {
        this.kind = 0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        char c;
        int i = this.kind;
        // Shared loop counter for whichever package-list loop runs; only one loop runs per call,
        // so starting at 0 once is enough.
        int i2 = 0;
        String str = null;
        int i3 = 1;
        switch (i) {
            case 0:
                AppMonitor appDataStore = (AppMonitor) this.target;
                String action = intent.getAction();
                // Throws NullPointerException for an intent with no action, before the string
                // switch.
                action.getClass();
                // The codes are only labels for the second switch; any unknown action gets 65535
                // and goes to the default branch.
                switch (action) {
                    case "android.intent.action.PACKAGE_ADDED":
                        c = 5;
                        break;
                    case "android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE":
                        c = 0;
                        break;
                    case "android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE":
                        c = 1;
                        break;
                    case "android.intent.action.PACKAGE_REPLACED":
                        c = 2;
                        break;
                    case "android.intent.action.PACKAGE_FULLY_REMOVED":
                        c = 6;
                        break;
                    case "android.intent.action.PACKAGE_CHANGED":
                        c = 3;
                        break;
                    case "android.intent.action.PACKAGE_REMOVED":
                        c = 4;
                        break;
                    default:
                        c = 65535;
                        break;
                }
                switch (c) {
                    case 0:
                    case 1:
                        // External-storage broadcasts carry a list of package names instead of a
                        // data URI; a missing list queues nothing.
                        String[] changedPackages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                        if (changedPackages != null) {
                            int length = changedPackages.length;
                            while (i2 < length) {
                                String packageName = changedPackages[i2];
                                appDataStore.taskQueue.queuePackage(packageName, null);
                                i2++;
                            }
                            return;
                        }
                        return;
                    case 2:
                    case 3:
                        // For a data URI such as package:com.example, the scheme-specific part is
                        // com.example, which becomes the queued name.
                        Uri data = intent.getData();
                        if (data != null) {
                            str = data.getSchemeSpecificPart();
                        }
                        if (str != null) {
                            appDataStore.taskQueue.queuePackage(str, null);
                            return;
                        }
                        return;
                    case 4:
                    case 6:
                        Uri data2 = intent.getData();
                        if (data2 != null) {
                            str = data2.getSchemeSpecificPart();
                        }
                        if (str != null) {
                            appDataStore.taskQueue.queuePackage(str, null);
                            return;
                        }
                        return;
                    case 5:
                        // An add that is part of a replacement is skipped here; the matching
                        // PACKAGE_REPLACED broadcast is queued by the code 2 branch.
                        if (!intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                            Uri data3 = intent.getData();
                            if (data3 != null) {
                                str = data3.getSchemeSpecificPart();
                            }
                            // With autoGrouping on, new packages are queued only from SDK 26 on;
                            // with it off, they are queued on every SDK level.
                            if (str != null && (!appDataStore.autoGrouping || Build.VERSION.SDK_INT >= 26)) {
                                appDataStore.taskQueue.queuePackage(str, Boolean.FALSE);
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        // Suspension actions are matched here with equals rather than in the first
                        // switch; below SDK 24 they are ignored like any other unknown action.
                        if (Build.VERSION.SDK_INT >= 24 && (action.equals("android.intent.action.PACKAGES_SUSPENDED") || action.equals("android.intent.action.PACKAGES_UNSUSPENDED"))) {
                            String[] suspendedPackages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                            if (suspendedPackages != null) {
                                int length2 = suspendedPackages.length;
                                while (i2 < length2) {
                                    String packageName2 = suspendedPackages[i2];
                                    appDataStore.taskQueue.queuePackage(packageName2, null);
                                    i2++;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                }
        }
    }

}
