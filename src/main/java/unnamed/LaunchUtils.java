package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

/**
 * Starts an app's activity, from the item view that was tapped.
 */
public final class LaunchUtils {
    // true when the activity was started; with finishOnStart the calling activity is closed
    public static boolean launch(Context context, Intent intent, View view, boolean finishOnStart) {
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (view != null) {
            int[] pos = new int[2];
            view.getLocationOnScreen(pos);
            intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight()));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
        if (finishOnStart && context instanceof Activity) {
            ((Activity) context).finish();
        }
        return true;
    }
}
