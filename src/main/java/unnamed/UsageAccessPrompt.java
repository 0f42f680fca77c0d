package unnamed;

import android.content.Context;

import com.tordatia.appmanager.free.R;

/**
 * Explains that usage access is needed; when the message is closed, MultiTask.dismissDialog opens
 * the usage-access settings (UsageStatsScanner.requestUsageAccess) and then tells callback.
 */
public final class UsageAccessPrompt {
    public static void show(Context context, DialogCallback callback) {
        // MultiTask.dismissDialog does not look at its kind.
        AppDbDialogUtils.showHtmlMessageDialog(context, context.getString(R.string.usage_stat),
                context.getString(R.string.apps_statistics_message_short), new MultiTask(1, context, callback));
    }
}
