package unnamed;

import java.util.ArrayList;

/**
 * Base of every item shown in the app lists (packages, activities, repository labels, groups):
 * its group ids, its stored position key and its icon loader.
 */
public abstract class AppItem3 implements ObjectKeyed {
    public GroupIdsBase groupIds;

    /**
     * The loader of the item's icon, or null when the item has none.
     */
    public abstract ImageLoader createImageLoader(AdapterConfig config);

    /**
     * The item's tags, or null when it has none.
     */
    public ArrayList getTags() {
        return null;
    }
}
