package unnamed;

/**
 * A launcher activity found by the PackageManager query (is_shortcut NULL in its row).
 */
public final class LauncherActivityEntry extends ActivityEntry {
}
