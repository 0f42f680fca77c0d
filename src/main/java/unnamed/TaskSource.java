/*
 * Marker interface: a Sized type that adds no members.
 */
package unnamed;

public interface TaskSource extends Sized {
}
