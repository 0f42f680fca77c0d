/*
 * Interface for any source that hands out a TabList of items on request.
 */
package unnamed;

public interface ItemProvider {
   TabList getItems();
}
