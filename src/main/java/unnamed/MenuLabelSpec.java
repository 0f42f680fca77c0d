package unnamed;

/**
 * What the label of a menu-order entry (AppMenuItemFragment.updateLabels) shows: customText while
 * the menu's order preference is stored, defaultText otherwise. type picks the menu: 0 toolbar,
 * 1 all apps, 2 downloaded, 3 repository.
 */
public final class MenuLabelSpec {
    public final AppSettings prefs;
    public final AppMenuItemFragment item;
    public final String defaultText;
    public final String customText;
    public final int type;

    public MenuLabelSpec(AppSettings prefs, AppMenuItemFragment item, String defaultText, String customText, int type) {
        this.prefs = prefs;
        this.item = item;
        this.defaultText = defaultText;
        this.customText = customText;
        this.type = type;
    }
}
