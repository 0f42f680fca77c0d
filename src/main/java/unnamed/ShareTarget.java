/*
 * Base for share destinations: subclasses set action, data, format and optional package filters,
 * and supply isSupported. isAvailable and share build the same intent and query the package
 * manager for matching activities; share then fills in subject and message text and starts the
 * first match. Message text is a plain list or HTML links, each pointing at a store page for a
 * pair's first value and labelled with its second, followed by a signature.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareTarget {
    public final int targetType;
    /**
     * Substrings matched against lowercased activity class names; null accepts any resolving
     * activity.
     */
    public String[] packageFilters;
    public String action;
    public String subject;
    public Uri data;
    public String textExtraKey = Intent.EXTRA_TEXT;
    /**
     * Picks MIME type and message form: 1 sets no type and sends plain text, 2 sends HTML as
     * text/html, 3 sends plain text as text/plain.
     */
    public int format = 1;

    public ShareTarget(int type) {
        targetType = type;
    }

    public abstract boolean isSupported(Context context);

    public String getTitle(Context context) {
        return subject;
    }

    /**
     * True when some activity resolves the intent and, with filters set, its lowercased class name
     * contains one of them; an empty query result gives false. Only the name is lowercased, so a
     * filter with capitals never matches.
     */
    public final boolean isAvailable(Context context) {
        Intent intent = new Intent(action, data);
        String mimeType = null;
        // format counts from 1, so format 2 is case 1 and format 3 is case 2.
        switch (format - 1) {
            case 2:
                mimeType = "text/plain";
                break;
            case 1:
                mimeType = "text/html";
                break;
        }
        if (mimeType != null) {
            intent.setType(mimeType);
        }

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : activities) {
            if (packageFilters != null) {
                String activityName = info.activityInfo.name.toLowerCase();
                for (String filter : packageFilters) {
                    if (activityName.contains(filter)) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }
        return false;
    }

    public void share(Context context, ArrayList<StringPair> triples) {
        Intent intent = new Intent(action, data);
        String mimeType = null;
        switch (format - 1) {
            case 2:
                mimeType = "text/plain";
                break;
            case 1:
                mimeType = "text/html";
                break;
        }
        if (mimeType != null) {
            intent.setType(mimeType);
        }
        // Subject comes from share_subject; the text goes under textExtraKey, which is EXTRA_TEXT
        // unless a subclass changes it.
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject));

        // The html message stays a styled CharSequence, so its links keep their URLs.
        CharSequence message;
        if (format == 2) {
            message = Html.fromHtml(buildHtmlMessage(context, triples));
        } else {
            message = buildPlainMessage(context, triples);
        }
        intent.putExtra(textExtraKey, message);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : activities) {
            String activityName = info.activityInfo.name.toLowerCase();
            // Without filters any activity is taken, as in isAvailable ("" is in every name).
            for (String filter : packageFilters != null ? packageFilters : new String[]{""}) {
                if (activityName.contains(filter)) {
                    ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName,
                            info.activityInfo.name);
                    // Only the first matching activity is launched, as a new task with the
                    // launcher category; when nothing matches, share returns without starting
                    // anything.
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setComponent(name);
                    context.startActivity(intent);
                    return;
                }
            }
        }
    }

    /**
     * Entries are separated by a newline plus carriage return, and one more precedes the
     * signature. Example: pairs (a, A) and (b, B) give "A: " plus the link for a, the separator,
     * "B: " plus the link for b, the separator, then the signature; with no pairs only the
     * separator and signature remain.
     */
    public String buildPlainMessage(Context context, ArrayList<StringPair> triples) {
        String message = "";
        for (StringPair triple : triples) {
            if (message.length() > 0) {
                message += "\n\r";
            }
            message += triple.second + ": " + "https://play.google.com/store/apps/details?id=" + triple.first;
        }
        message += "\n\r";
        message += context.getString(R.string.share_signature, context.getString(R.string.app_name));
        return message;
    }

    /**
     * Each pair becomes an anchor to its store page labelled with second; the signature resource
     * is formatted with an anchor to this app's own page labelled with app_name, where the plain
     * form uses only the app name.
     */
    public static String buildHtmlMessage(Context context, ArrayList<StringPair> triples) {
        String message = "";
        for (StringPair triple : triples) {
            if (message.length() > 0) {
                message += "";
            }

            String url = "https://play.google.com/store/apps/details?id=" + triple.first;
            String link = "<a href=\"" + url + "\">" + triple.second + "";
            message += link;
        }
        message += "";

        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        String link = "<a href=\"" + url + "\">" + context.getString(R.string.app_name) + "";
        message += context.getString(R.string.share_signature, link);
        return message;
    }
}
