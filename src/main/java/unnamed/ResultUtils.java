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
}
