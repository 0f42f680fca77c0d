/*
 * Subclass of PlaceholderBase that adds no fields, methods or overrides.
 */
package unnamed;

public final class PlaceholderFragment extends PlaceholderBase {}
