package unnamed;

/**
 * Fixed conditions of the system groups, chosen by kind: 1 unassigned (no group), 2 the same for
 * packages (Unassigned on the Downloaded page; a package is its own usage source), 4 favorites,
 * 7 used at least once (recently used), 8 launched and not excluded from most used, 9 enabled,
 * 11 not a system app (recently installed).
 */
public final class ItemTypeFilter implements ActivityFilter {
    public final int kind;

    public ItemTypeFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean matches(AppInfo appInfo) {
        switch (this.kind) {
            case 1:
            case 2:
                return appInfo.getUsageSource().groupIds.isEmpty();
            case 4:
                return appInfo.isFavorite();
            case 7:
                return appInfo.getUsageSource().lastUsageTime > 0;
            case 8:
                return appInfo.getUsageSource().launchCount > 0 && !appInfo.isFlagged();
            case 9:
                return appInfo.isEnabled();
            case 11: {
                AppItem2 app = AppItem2.of(appInfo);
                return app != null && !app.system;
            }
            default:
                return true;
        }
    }
}
