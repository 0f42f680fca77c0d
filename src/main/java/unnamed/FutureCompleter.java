package unnamed;

/**
 * Completes a future with a value. If this object is garbage collected before the future is done,
 * the future is failed instead so that it does not stay pending forever.
 */
public final class FutureCompleter {
    public WeakFuture completer;
    public Object tag;
    public Sink fallbackSink;
    // don't attempt to sink if this is set
    public boolean completed;

    public final void set(Object value) {
        // Set even when there is no completer or the CAS loses, so finalize never sinks null
        // afterwards.
        completed = true;
        final WeakFuture completer = this.completer;
        if (completer != null) {
            final CompleterFutureDescription delegate = completer.delegate;

            // Null is stored as Future2.NULL because null in the slot means not yet set. The CAS
            // fails if the future already holds a value, and in that case the references are kept.
            if (Future2.ATOMIC_HELPER.casValue(delegate, null, (value == null) ? Future2.NULL : value)) {
                Future2.complete(delegate);

                tag = null;
                this.completer = null;
                fallbackSink = null;
            }
        }
    }

    @Override
    public final void finalize() {
        final WeakFuture completer = this.completer;
        if (completer != null) {
            final Future2 future = completer.delegate;
            // Only a future that is still pending is failed. An existing result is never
            // overwritten.
            if (!future.isDone()) {
                CancellationException2 error = new CancellationException2("The completer object was garbage collected - this future would otherwise never complete. The tag was: "
                        .concat(String.valueOf(tag)), 4);
                Failure failure = new Failure(error);
                if (Future2.ATOMIC_HELPER.casValue(future, null, failure)) {
                    Future2.complete(future);
                }
            }
        }
        // if the downstream has not sunk at this point, do it with null to terminate any downstreams
        if (!completed && fallbackSink != null)
            fallbackSink.set(null);
    }
}
