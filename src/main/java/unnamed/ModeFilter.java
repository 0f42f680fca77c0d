package unnamed;

/**
 * The filter of an app list's filter menu, by mode: 1 favorites, 6 system, 7 user, 10 not in
 * the repository, 11 disabled, 12 suspended. Mode 0 (all) has no filter.
 */
public final class ModeFilter implements ActivityFilter {
    public final int mode;

    public ModeFilter(int mode) {
        this.mode = mode;
    }

    // null for mode 0 and for modes without a filter
    public static ActivityFilter forMode(int mode) {
        switch (mode) {
            case 1:
            case 6:
            case 7:
            case 10:
            case 11:
            case 12:
                return new ModeFilter(mode);
            default:
                return null;
        }
    }

    @Override
    public final boolean matches(AppInfo appInfo) {
        AppItem2 app = AppItem2.of(appInfo);
        switch (this.mode) {
            case 1:
                return appInfo.isFavorite();
            case 6:
                return app != null && app.system;
            case 7:
                return app != null && !app.system;
            case 10:
                return app != null && AppRepositoryStore.getEmptyInstance().getItemByName(app.getPackageName()) == null;
            case 11:
                return !appInfo.isEnabled() && !appInfo.isSuspended();
            case 12:
                return appInfo.isSuspended();
            default:
                return true;
        }
    }
}
