package unnamed;

import java.util.ArrayList;

/**
 * One category of the preferences screen: a row in MenuFragment (title, svg icon) and the
 * entries GroupedItemsFragment lists for it.
 */
public final class Category {
    public final int id;
    public final int title;
    public final String iconName;
    public DeferredImageDrawable icon;
    public final ArrayList items = new ArrayList();

    public Category(int id, int title, String iconName) {
        this.id = id;
        this.title = title;
        this.iconName = iconName;
    }

    public void addOption(SettingOption option) {
        items.add(option);
    }
}
