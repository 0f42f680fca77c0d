package unnamed;

/**
 * Told by ShortcutConfigFragment once its views are found, before they are laid out.
 */
public interface LayoutCallback {
    void onViewsReady();
}
