/*
 * Extends Sized and adds no members of its own.
 */
package unnamed;

public interface ExtendedListener extends Sized {
}
