/*
 * Gathers the look of a group shortcut icon from preferences and draws it with
 * WidgetGroupShortcut.f. loadSettings must run before createIcon, because it sets the context and
 * every field createIcon reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.widgets.WidgetGroupShortcut;
import com.tordatia.common.base.ContextHelper;

public final class ShortcutIconBuilder {

    public int backgroundColor;
    public int iconColor;
    public int borderColor;
    public boolean borderShow;

    /**
     * Stored in dp and converted to pixels only inside createIcon, like borderWidth.
     */
    public int borderRadius;

    public int borderWidth;

    public int sizeDiff;

    public int iconSize;
    public String prefix;
    /**
     * Launcher icon size for the current context, used only to derive the default iconSize.
     */
    public int screenSize_int;

    public Context context;


    public final AppSettings prefs;

    public ShortcutIconBuilder() {
        this.prefs = ContextHelper.preferences;
    }

    public final Bitmap createIcon() {
        // Border width and radius are converted from dp to pixels here, and all other values pass
        // through as loaded.
        return WidgetGroupShortcut.f(context, prefix, sizeDiff, iconSize, iconColor, borderShow, ShellUtils.dpToPx(context, borderWidth), ShellUtils.dpToPx(context, borderRadius), borderColor, backgroundColor);
    }

    /**
     * A key that already exists in the preferences or already starts with "pref_" is kept. Any
     * other key gets the prefix, so "icon_color" becomes "pref_icon_color" unless "icon_color"
     * itself is stored.
     */
    public final String toPrefKey(String str) {
        if (this.prefs.hasPref(str) || str.startsWith("pref_")) {
            return str;
        }
        return "pref_".concat(str);
    }

    public final void loadSettings(Context context2) {
        this.context = context2;
        this.screenSize_int = AppUiUtils2.getLauncherIconSize(this.context);
        // sizeDiff is read before iconSize because the default icon size depends on it.
        this.sizeDiff = this.prefs.getIntPref(0, toPrefKey("sht_size_diff"));
        // The default is 68% of the launcher icon size plus sizeDiff, truncated, e.g. 192 × 0.68 +
        // 0 = 130.56, which becomes 130.
        this.iconSize = this.prefs.getIntPref((int) (((double) this.screenSize_int) * 0.68d + this.sizeDiff), toPrefKey("sht_icon_size"));
        this.iconColor = this.prefs.getIntPref(this.context.getResources().getColor(R.color.desktop_icon_pic_color), toPrefKey("icon_color"));
        this.borderShow = this.prefs.getBoolPref(toPrefKey("icon_border_show"), false);
        this.borderWidth = this.prefs.getIntPref(3, toPrefKey("icon_border_width"));
        this.borderRadius = this.prefs.getIntPref(8, toPrefKey("icon_border_radius"));
        this.borderColor = this.prefs.getIntPref(this.context.getResources().getColor(R.color.desktop_icon_border_color), toPrefKey("icon_border_color"));
        this.backgroundColor = this.prefs.getIntPref(this.context.getResources().getColor(R.color.desktop_icon_bkg_color), toPrefKey("icon_border_background"));
    }
}
