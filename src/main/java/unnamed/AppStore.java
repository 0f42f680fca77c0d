/*
 * Abstract contract for an app store: its icon path, id and name, link recognition and app id
 * extraction, whether it is installed or supported, fetching app info with toast feedback, and
 * opening its search, details, app page and icon-pack screens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class AppStore {
    public abstract String getIconPath();

    public abstract String getStoreId();

    public abstract String getName();

    public abstract String extractAppId(String link);

    public abstract boolean isInstalled();

    public abstract boolean isStorePackage(String packageName);

    public abstract boolean isSupported();

    public abstract boolean isStoreLink(String link);

    public abstract void fetchAppInfo(String packageName, ToastUtils toastUtils);

    public abstract void openSearch(Context context);

    public abstract void openDetails(Context context, String packageId);

    public abstract void openAppPage(Activity activity, String packageId);

    public abstract void openIconPacks(Context context);
}
