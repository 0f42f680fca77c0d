package unnamed;

import com.tordatia.common.base.ContextHelper;

/**
 * After "pref_theme" (kind 0) or "pref_theme_night" (kind 1) changed, the activity is recreated
 * when the style it should now use (AppSettings.getThemeId) differs from the one it was made with;
 * the application takes that style as well.
 */
public final class ThemeChangeListener implements ViewStateHandler {
    public final SettingsBuilder builder;
    public final AppSettings prefs;
    public final int kind;

    public ThemeChangeListener(SettingsBuilder builder, AppSettings prefs, int kind) {
        this.builder = builder;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void runTask() {
        if (prefs.getThemeId(builder.activity) != builder.activity.themeId) {
            // The application's theme too (ThemeAttrs reads it), as a configuration import sets it
            ContextHelper.instance.application.setTheme(prefs.getThemeId(builder.activity));
            builder.activity.recreate();
        }
    }
}
