package unnamed;

/**
 * After the language or the app home folder changed, the preferences screen's activity is
 * recreated so everything is shown again with the new setting (the locale is applied in
 * ToolbarActivity.attachBaseContext).
 */
public final class SettingsChangeListener implements ViewStateHandler {
    public final SettingsBuilder builder;

    public SettingsChangeListener(SettingsBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void runTask() {
        builder.activity.recreate();
    }
}
