/*
 * Log sink and context that discards every message and returns itself from attachCause and self,
 * so chained calls have no effect.
 */
package unnamed;

public final class NoOpLogContext implements LogSink, LogContext {
    @Override
    public final LogContext attachCause(Throwable th) {
        return this;
    }

    @Override
    public final void log(String str, Object[] objArr) {
    }

    @Override
    public final LogContext self() {
        return this;
    }
}
