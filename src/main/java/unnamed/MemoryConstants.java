package unnamed;

import libcore.io.Memory;

/**
 * VALUE is always 0. The static initializer is the point.
 */
public abstract class MemoryConstants {
    public static final int VALUE;

    static {
        VALUE = 0;
        // Touches libcore's Memory class so loading fails where it is absent
        Class<Memory> memoryClass = Memory.class;
    }
}
