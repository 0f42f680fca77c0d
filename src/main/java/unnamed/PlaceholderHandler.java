/*
 * Marker implementation with no fields or behaviour of its own.
 */
package unnamed;

public final class PlaceholderHandler implements Marker {}
