/*
 * Immutable holder for a single int fixed at construction.
 */
package unnamed;

public final class IntHolder3 {
    public final int value;

    public IntHolder3(int value) {
        this.value = value;
    }
}
