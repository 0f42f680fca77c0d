/*
 * Computes an absolute retry timestamp: the initial delay doubles once per attempt after the first
 * and is capped at the maximum delay. The result is added to the current wall-clock time, so
 * attempt 1 waits exactly the initial delay.
 */
package unnamed;

public final class BackoffTimer {
    public final AnalyticsState source;
    public long nextRetryTime;
    public int attempts;

    public BackoffTimer(AnalyticsState state) {
        source = state;
        attempts = 1;
        nextRetryTime = computeNextRetry();
    }

    public final long computeNextRetry() {
        DrawableUtils.checkNotNull(source);
        long firstBackoffMs = (Long) RetryConfig.INITIAL_DELAY.get(null);
        long maxBackoffMs = (Long) RetryConfig.MAX_DELAY.get(null);
        // Example: initial 1000, max 5000, attempts 4 gives 2000, 4000, 8000, and min then returns
        // 5000.
        for (int i = 1; i < attempts; i++) {
            firstBackoffMs += firstBackoffMs;
            if (firstBackoffMs >= maxBackoffMs) {
                break;
            }
        }

        source.getClock().getClass();

        return System.currentTimeMillis() + Math.min(firstBackoffMs, maxBackoffMs);
    }
}
