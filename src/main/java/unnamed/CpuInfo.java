/*
 * Reads the available processor count once, when the class initializes.
 */
package unnamed;

public abstract class CpuInfo {
    public static final int PROCESSOR_COUNT;

    static {
        int count = Runtime.getRuntime().availableProcessors();
        PROCESSOR_COUNT = count;
    }
}
