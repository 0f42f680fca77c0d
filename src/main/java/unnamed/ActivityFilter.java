package unnamed;

/**
 * Decides whether an app list item (package or activity) belongs in a list.
 */
public interface ActivityFilter {
    boolean matches(AppInfo appInfo);
}
