package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

/**
 * The web fallback: an app whose store is a home page (an http link) rather than a store app.
 * StoreRegistry always lists it last.
 */
public final class WebStore extends AppStore {

    @Override
    public String getIconPath() {
        return "//svg/common_icon_set/home.svg";
    }

    @Override
    public String getStoreId() {
        return "web";
    }

    /** The value a repository record holds when no own home page was entered. */
    public String getHomePage() {
        return getStoreId();
    }

    @Override
    public String getName() {
        return ContextHelper.instance.application.getString(R.string.app_store_web);
    }

    @Override
    public String extractAppId(String link) {
        return null;
    }

    @Override
    public boolean isInstalled() {
        return true;
    }

    @Override
    public boolean isStorePackage(String packageName) {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isStoreLink(String link) {
        return UrlUtils.isValidUrl(link);
    }

    @Override
    public void fetchAppInfo(String packageName, ToastUtils toastUtils) {
    }

    @Override
    public void openSearch(Context context) {
        UrlUtils.openUrl(context, "https://play.google.com/store/search?q=pub:Example%20Publisher&c=apps");
    }

    @Override
    public void openDetails(Context context, String packageId) {
        UrlUtils.openUrl(context, "https://play.google.com/store/apps/details?id=" + packageId);
    }

    @Override
    public void openAppPage(Activity activity, String packageId) {
        openDetails(activity, packageId);
    }

    @Override
    public void openIconPacks(Context context) {
        UrlUtils.openUrl(context, "https://play.google.com/store/search?q=Icon%20pack&c=apps");
    }
}
