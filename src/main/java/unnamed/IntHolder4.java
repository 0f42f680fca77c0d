/*
 * Immutable holder for one int that is set at construction.
 */
package unnamed;

public final class IntHolder4 {
    public final int value;

    public IntHolder4(int value) {
        this.value = value;
    }
}
