/*
 * Defines the constant ZERO, and loading the class also reads MemoryConstants.VALUE.
 */
package unnamed;

public abstract class ZeroConstants {
    public static final int ZERO = 0;

    static {
        int value = MemoryConstants.VALUE;
    }
}
