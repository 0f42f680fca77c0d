/*
 * Mutable holder for a single resource name.
 */
package unnamed;

public final class ResourceInfo {
    public String name;
}
