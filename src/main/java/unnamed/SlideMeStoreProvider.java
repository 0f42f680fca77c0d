package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tordatia.common.base.ContextHelper;

public final class SlideMeStoreProvider extends AppStore
{
	@Override
	public final String getStoreId() {
		return "slideme";
	}

	@Override
	public final String getName() {
		return "SlideMe";
	}

	@Override
	public final String extractAppId(String pkg) {
		// No app id is ever extracted for this store.
		return null;
	}

	@Override
	public final String getIconPath() {
		return "//svg/apps_icon_set/biz-sbag.svg";
	}

	@Override
	public final boolean isStorePackage(String pkg) {
		return "com.slideme.sam.manager".equals(pkg);
	}

	@Override
	public final boolean isInstalled() {
		return ConnectivityUtils.isPackageInstalled(ContextHelper.instance.application, "com.slideme.sam.manager");
	}

	@Override
	public final void openSearch(Context context) {
		// Search by publisher.
		Uri uri = Uri.parse("sam://search?q=pub:examplepublisher");

		Intent i = new Intent("android.intent.action.VIEW", uri);
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
		// context, such as the application context.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try
		{
			// startActivity throws ActivityNotFoundException when nothing handles the sam scheme,
			// and the catch turns that into a log entry.
			context.startActivity(i);
		}
		catch(Exception exc)
		{
			Logger2.logException(exc);
		}
	}

	@Override
	public final boolean isSupported() {
		return true;
	}

	@Override
	public final void openDetails(Context context, String pkg) {
		// Launch store page via SAM deep link.
		Uri uri = Uri.parse("sam://details?id=" + pkg);

		Intent i = new Intent("android.intent.action.VIEW", uri);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try
		{
			context.startActivity(i);
		}
		catch(Exception exc)
		{
			Logger2.logException(exc);
		}
	}

	@Override
	public final void openAppPage(Activity activity, String pkg) {
		// An Activity is a Context, so this opens the same details link as openDetails.
		openDetails(activity, pkg);
	}

	@Override
	public final void openIconPacks(Context context) {
		// Search for icon packs.
		Uri uri = Uri.parse("sam://search?q=Icon pack");

		Intent i = new Intent("android.intent.action.VIEW", uri);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try
		{
			context.startActivity(i);
		}
		catch(Exception exc)
		{
			Logger2.logException(exc);
		}
	}

	@Override
	public final boolean isStoreLink(String pkg) {
		// No link is recognised as belonging to this store.
		return false;
	}

	@Override
	public final void fetchAppInfo(String pkg, ToastUtils listener) {
		// No-op: no update support for SlideMe.
	}
}
