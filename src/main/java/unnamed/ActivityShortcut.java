package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A shortcut of a package, stored as an intent uri with is_shortcut=1. Its icon is a resource
 * name (iconResName) or an icon path (icon).
 */
public final class ActivityShortcut extends ActivityEntry {
    /**
     * The shortcut intent as a uri (Intent.toUri(0)).
     */
    public String intent;
    public String icon;
    public String iconResName;
    public String tag;
    public String shortcutName;

    @Override
    public boolean isAlwaysIncluded() {
        return true;
    }

    @Override
    public String getDefaultLabel() {
        return label != null ? label : shortcutName != null ? shortcutName : name;
    }

    @Override
    public Drawable loadIconSafely() {
        try {
            if (iconResName != null) {
                Resources res = AppPrefs.getInstance().getPackageManager().getResourcesForApplication(getPackageName());
                int resId = res.getIdentifier(iconResName, null, null);
                if (resId != 0) {
                    return res.getDrawable(resId, null);
                }
            }
            if (icon != null) {
                Drawable drawable = Drawable.createFromPath(icon);
                if (drawable != null) {
                    return drawable;
                }
            }
        } catch (Exception e) {
        }
        return super.loadIconSafely();
    }

    /**
     * Starts the stored intent.
     */
    @Override
    public void startFromView(Context context, View view) {
        launch(context);
    }

    @Override
    public void startFromItem(Context context, ListItemView item) {
        launch(context);
    }

    public boolean launch(Context context) {
        try {
            Intent shortcutIntent = Intent.parseUri(intent, 0);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shortcutIntent);
            UsageStatsScanner.instance.scanNow();
            return true;
        } catch (Exception e) {
            ToastUtils.show(com.tordatia.appmanager.free.R.string.operation_error);
            return false;
        }
    }

    @Override
    public String getId() {
        return getPackageName() + "/" + name + "#" + intent;
    }
}
