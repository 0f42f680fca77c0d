package unnamed;

import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;

/**
 * A home-screen shortcut to be pinned (AppUtils2.requestPinShortcut / buildShortcutInfo /
 * prepareShortcutIntent): the target (intent, or the component and data it is built from), the
 * label and the icon (a bitmap, or a resource of packageName / iconPackage).
 */
public final class ShortcutSpec {
    public String id;
    public String label;
    public Intent intent;
    public Class activityClass;
    public String packageName;
    public String className;
    public Uri data;
    /** Launched with no history and no recents entry instead of as a launcher task. */
    public boolean isDetached;
    public int iconRes;
    public String iconPackage;
    public Bitmap iconBitmap;
}
