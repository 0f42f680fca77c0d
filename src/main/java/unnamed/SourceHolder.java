/*
 * Holds a single f11 reference that is fixed at construction.
 */
package unnamed;

public final class SourceHolder {
    public final f11 source;

    public SourceHolder(f11 source) {
        this.source = source;
    }
}
