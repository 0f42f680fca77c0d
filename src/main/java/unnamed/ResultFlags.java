package unnamed;

public abstract class ResultFlags {
    public static final int NONE;

    static {
        NONE = 0;
        // Reads MemoryConstants.VALUE; the value itself is unused
        int value = MemoryConstants.VALUE;
    }
}
