package unnamed;

/**
 * STAND-IN for the analytics event hooks. The program calls these argument-less statics after user
 * actions (store launched, about page opened, rate dialog answered...); they fed the analytics /
 * usage-statistics SDK, which is not rebuilt. Nothing reads a result from them, so each records
 * nothing. StatsUploader's in-app version check reads `Instance.tracking`.
 */
public final class SettingsHolder {
    public static final SettingsHolder Instance = new SettingsHolder();

    /** Set while StatsUploader's counters are being read. */
    public boolean tracking;

    public static void refresh() {
    }

    public static void update() {
    }

    public static void reset() {
    }

    public static void onAction() {
    }

    public static void commit() {
    }
}
