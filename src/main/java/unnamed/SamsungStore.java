package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

/**
 * Samsung Galaxy Store: opened through its samsungapps:// scheme, with the Galaxy Store web
 * page as the fallback when the store app cannot take the intent.
 */
public final class SamsungStore extends AppStore {

    @Override
    public String getIconPath() {
        return "//svg/apps_icon_set/biz-sbag.svg";
    }

    @Override
    public String getStoreId() {
        return "samsung";
    }

    @Override
    public String getName() {
        return ContextHelper.instance.application.getString(R.string.app_store_samsung);
    }

    @Override
    public String extractAppId(String link) {
        // "detail/" is 7 characters long; a link without it gives null.
        int index = link.indexOf("detail/");
        return index > -1 ? link.substring(index + 7) : null;
    }

    @Override
    public boolean isInstalled() {
        ApplicationMain context = ContextHelper.instance.application;
        return ConnectivityUtils.isPackageInstalled(context, "com.sec.android.app.samsungapps");
    }

    @Override
    public boolean isStorePackage(String packageName) {
        return "com.sec.android.app.samsungapps".equals(packageName);
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isStoreLink(String link) {
        return link.contains("galaxystore.samsung.com/detail/") || link.startsWith("samsungapps://ProductDetail/");
    }

    @Override
    public void fetchAppInfo(String packageName, ToastUtils toastUtils) {
    }

    @Override
    public void openSearch(Context context) {
        open(context, "samsungapps://SellerDetail/" + context.getPackageName(),
                "https://galaxystore.samsung.com/detail/" + context.getPackageName());
    }

    @Override
    public void openDetails(Context context, String packageId) {
        open(context, "samsungapps://ProductDetail/" + packageId, "https://galaxystore.samsung.com/detail/" + packageId);
    }

    @Override
    public void openAppPage(Activity activity, String packageId) {
        openDetails(activity, packageId);
    }

    @Override
    public void openIconPacks(Context context) {
        open(context, "samsungapps://SearchResult/Icon pack", "https://galaxystore.samsung.com/search?q=Icon%20pack");
    }

    private static void open(Context context, String storeUri, String webUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            UrlUtils.openUrl(context, webUrl);
        }
    }
}
