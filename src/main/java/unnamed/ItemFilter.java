/*
 * Predicate that decides whether a given ActionItem passes a filter.
 */
package unnamed;

public interface ItemFilter {
    boolean accept2(ActionItem item);
}
