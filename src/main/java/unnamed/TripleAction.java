/*
 * Callback receiving an AppItem3, a SortableListAdapter and a ListItemView together.
 */
package unnamed;

public interface TripleAction {
    void accept(final AppItem3 item, final SortableListAdapter adapter, final ListItemView view);
}
