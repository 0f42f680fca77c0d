/*
 * Implements the app-store contract for the Play Store. It recognizes store packages and detail
 * links, takes the package id out of such links, and opens search or detail pages by firing
 * market: URIs as view intents from the given context. A failed launch shows a toast instead of
 * propagating, and app info is fetched off the calling thread.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.util.regex.Pattern;

public final class GooglePlayStore extends AppStore {

    private static final Pattern PACKAGE_LINK_PATTERN = Pattern.compile(
            "(?:^|[\\W])(market:\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

    @Override
    public String getIconPath() {
        return "//svg/apps_icon_set/play-store.svg";
    }

    @Override
    public String getStoreId() {
        return "google";
    }

    @Override
    public String getName() {
        return ContextHelper.instance.application.getString(R.string.app_store_google_play);
    }

    @Override
    public String extractAppId(String packageLink) {
        // The marker is 16 characters long, so the id starts right after it. For a link ending in
        // apps/details?id=com.x this returns com.x. Anything after the id, such as further
        // parameters, is kept, and a link without the marker yields null.
        int index = packageLink.indexOf("apps/details?id=");
        return index > -1 ? packageLink.substring(index + 16) : null;
    }

    @Override
    public boolean isInstalled() {
        final ApplicationMain context = ContextHelper.instance.application;
        // Either of the two store package names counts as the store being present.
        return ConnectivityUtils.isPackageInstalled(context, "com.android.vending")
                || ConnectivityUtils.isPackageInstalled(context, "com.google.market");
    }

    @Override
    public boolean isStorePackage(String packageName) {
        return "com.android.vending".equals(packageName) || "com.google.market".equals(packageName);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isStoreLink(String link) {
        return link.contains("apps/details?id=");
    }

    @Override
    public void fetchAppInfo(final String packageName, final ToastUtils toastUtils) {
        // Each call starts a fresh thread, so the lookup never blocks the caller. The task
        // receives this store, the package name and the toast helper.
        new Thread(new AppStoreTask(this, packageName, toastUtils, 0)).start();
    }

    @Override
    public void openSearch(Context context) {
        final Uri uri = Uri.parse("market://search?q=pub:Example Publisher");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(R.string.google_play_open_error);
        }
    }

    @Override
    public void openDetails(Context context, String packageId) {
        final Uri uri = Uri.parse("market://details?id=" + packageId);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(R.string.google_play_open_error);
        }
    }

    @Override
    public void openAppPage(Activity activity, String packageId) {
        openDetails(activity, packageId);
    }

    @Override
    public void openIconPacks(Context context) {
        final Uri uri = Uri.parse("market://search?q=Icon pack");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Only a missing handler is caught here, while the other open methods catch any
            // exception. Other failures from startActivity propagate to the caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(R.string.google_play_open_error);
        }
    }
}
