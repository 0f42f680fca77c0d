package unnamed;

import android.content.pm.ActivityInfo;

import java.util.ArrayList;

/**
 * One entry of the CREATE_SHORTCUT picker (AppHelper2.buildShortcutList): a package with a single
 * shortcut activity (activityInfo, label), or an app (appItem) whose shortcut activities form a
 * submenu. Sorted by label (SortComparator 9).
 */
public final class ShortcutGroup {
    public String label;
    public ActivityInfo activityInfo;
    public AppItem2 appItem;
    public ArrayList activities;
}
