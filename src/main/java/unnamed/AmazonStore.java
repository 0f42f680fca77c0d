package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

public final class AmazonStore extends AppStore {

	@Override
	public final String getIconPath() {
		return "//svg/apps_icon_set/amazon.svg";
	}

	@Override
	public final String getStoreId() {
		return "amazon";
	}

	@Override
	public final String getName() {
		return ContextHelper.instance.application.getString(R.string.app_store_amazon);
	}

	@Override
	public final boolean isSupported() {
		return true;
	}

	@Override
	public final boolean isStoreLink(final String packageName) {
		return false;
	}

	@Override
	public final void fetchAppInfo(final String packageName, final ToastUtils activity) {

	}

	@Override
	public final void openIconPacks(final Context context) {
		final Uri marketUrl = Uri.parse("amzn://apps/android?s=" + "Icon pack");
		final Intent intent = new Intent(Intent.ACTION_VIEW, marketUrl);

		// Needed when the passed Context is not an Activity, such as the application context;
		// without it startActivity throws from such contexts, which would always land in the web
		// fallback.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			UrlUtils.openUrl(context, "http://www.amazon.com/gp/mas/dl/android?s=" + "Icon pack");
		}
	}

	@Override
	public final boolean isInstalled() {
		ApplicationMain context = ContextHelper.instance.application;
		// True when either the Amazon Appstore package or the Amazon shopping package is
		// installed; isStorePackage accepts the same two package names.
		return ConnectivityUtils.isPackageInstalled(context, "com.amazon.venezia") || ConnectivityUtils.isPackageInstalled(context, "com.amazon.mShop.android");
	}

	@Override
	public final String extractAppId(final String link) {
		// The marker is 10 characters long, so the id starts right after it:
		// ".../dl/android&p=com.foo&x=1" gives "com.foo&x=1", since anything after the id stays in
		// the result. Without the marker the method returns null.
		final int start = link.indexOf("android&p=");
		if (start > -1) {
			return link.substring(start + 10);
		}
		return null;
	}

	@Override
	public final boolean isStorePackage(final String packageName) {
		return "com.amazon.venezia".equals(packageName) || "com.amazon.mShop.android".equals(packageName);
	}

	@Override
	public final void openSearch(final Context context) {
		final Uri marketUrl = Uri.parse("amzn://apps/android?showAll=1&p=com.example.app");
		final Intent intent = new Intent(Intent.ACTION_VIEW, marketUrl);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			UrlUtils.openUrl(context, "http://www.amazon.com/gp/mas/dl/android?showAll=1&p=com.example.app");
		}
	}

	@Override
	public final void openDetails(final Context context, final String packageName) {
		final Uri marketUrl = Uri.parse("amzn://apps/android?p=" + packageName);
		final Intent intent = new Intent(Intent.ACTION_VIEW, marketUrl);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			UrlUtils.openUrl(context, "http://www.amazon.com/gp/mas/dl/android?p=" + packageName);
		}
	}

	@Override
	public final void openAppPage(final Activity activity, final String packageName) {
		openDetails(activity, packageName);
	}
}
