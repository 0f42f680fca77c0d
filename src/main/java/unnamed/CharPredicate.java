/*
 * A test of whether a single character matches a condition.
 */
package unnamed;

public interface CharPredicate {
    boolean matches(char c);
}
