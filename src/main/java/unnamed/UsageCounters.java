/*
 * Plain holder of memory and swap figures as longs, with no behavior.
 */
package unnamed;

public final class UsageCounters {
    public long totalMemory;
    public long availableMemory;
    public long lowMemoryThreshold;
    public long cachedMemory;
    public long usedMemory;
    public long totalSwap;
    public long freeSwap;
}
