/*
 * Marker interface that adds no members to x20.
 */
package unnamed;

public interface d30 extends x20 {
}
