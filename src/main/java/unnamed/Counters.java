package unnamed;

public final class Counters {

    public int successCount;
    public int failureCount;
    public int skippedCount;

    
    /**
     * Same result as the int overload: every count starts at zero.
     */
    public Counters() {
        this.successCount = 0;
        this.failureCount = 0;
        this.skippedCount = 0;
    }

    // Leaves all counters at their default of zero.
    public Counters(int ignored) {
    }
}
