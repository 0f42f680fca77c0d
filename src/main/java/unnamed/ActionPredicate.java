/*
 * Decides whether an action applies to an item, given its list adapter and row view.
 */
package unnamed;

public interface ActionPredicate {
    boolean test(AppItem3 item, SortableListAdapter list, ListItemView v);
}
