package unnamed;

/**
 * Matches every item.
 */
public final class PassThroughFilter implements ActivityFilter {
    @Override
    public final boolean matches(AppInfo appInfo) {
        return true;
    }
}
