/*
 * Declares one count() method that returns an int.
 */
package unnamed;

public interface Countable extends x20 {
    int count();
}
