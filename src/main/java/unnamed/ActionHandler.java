package unnamed;

/**
 * AdapterListener implements handle and always returns true.
 */
public interface ActionHandler {
    /**
     * Called when an action is performed on an item.
     *
     * @param item       Item on which the action is performed.
     * @param navigator  The card adapter showing the item.
     * @param visualItem UI element showing the item.
     */
    boolean handle(AppGroupItem item, CardItemAdapter navigator, ListItemView visualItem);
}
