package unnamed;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public final class ResultUtils {
    /**
     * After group groupId changed (0: the groups as a whole, e.g. their order), the app's widgets
     * reload the data they show.
     */
    public static void refreshGroup(int groupId, boolean unused) {
        com.tordatia.appmanager.gui.widgets.WidgetGroupShortcut.update(groupId == 0 ? null : Integer.valueOf(groupId));
    }

    /**
     * The default app home folder (pref_app_home_path when unset): a folder on the primary external
     * storage named like the home folder of the settings screen (SettingsBuilder folderName).
     */
    public static String getDefaultHomePath() {
        return new File(Environment.getExternalStorageDirectory(), "Example Home").getAbsolutePath();
    }

    /**
     * The data uri naming a group for the group screen (ActivityAppGroup) and its desktop
     * shortcuts: "appgroup:<groupId>" (read back with Integer.parseInt(uri.getSchemeSpecificPart())).
     */
    public static Uri toUri(AppGroup group) {
        return Uri.fromParts("appgroup", Integer.toString(group.groupId), null);
    }

    /**
     * A desktop shortcut that opens the group screen on group: its title, and icon (null: drawn
     * from the group's icon, an svg with the shortcut icon settings, or its saved icon file at the
     * launcher icon size).
     */
    public static ShortcutSpec buildShortcut(AppGroup group, android.graphics.Bitmap icon) {
        ShortcutSpec spec = new ShortcutSpec();
        spec.id = "group-" + group.groupId;
        spec.label = group.getTitle();
        spec.className = "com.tordatia.appmanager.gui.ActivityAppGroup";
        spec.data = toUri(group);
        if (icon == null) {
            com.tordatia.appmanager.ApplicationMain app = com.tordatia.common.base.ContextHelper.instance.application;
            String iconPath = group.getIconPath();
            if (iconPath.startsWith("//svg/")) {
                ShortcutIconBuilder builder = new ShortcutIconBuilder();
                builder.loadSettings(app);
                builder.prefix = iconPath;
                icon = builder.createIcon();
            } else {
                icon = new PackageIconSource(iconPath, AppUiUtils2.getLauncherIconSize(app)).loadBitmap(app);
            }
        }
        spec.iconBitmap = icon;
        return spec;
    }

    /**
     * Asks the launcher to pin a desktop shortcut to the activity (a stored shortcut keeps its own
     * intent), labelled and drawn like the entry, the icon at the launcher icon size.
     */
    public static boolean addShortcut(ActivityHost host, ActivityEntry entry) {
        ShortcutSpec spec = new ShortcutSpec();
        spec.label = entry.getLabel();
        if (entry instanceof ActivityShortcut) {
            try {
                spec.intent = android.content.Intent.parseUri(((ActivityShortcut) entry).intent, 0);
            } catch (java.net.URISyntaxException e) {
                return false;
            }
        } else {
            spec.packageName = entry.getPackageName();
            spec.className = entry.name;
        }
        int size = AppUiUtils2.getLauncherIconSize(host);
        android.graphics.drawable.Drawable icon = entry.loadIconSafely();
        if (icon != null) {
            spec.iconBitmap = AppUiUtils2.drawableToScaledBitmap(icon, size, size);
        }
        return AppUtils2.requestPinShortcut(host, spec);
    }
}
