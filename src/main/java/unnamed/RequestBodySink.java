/*
 * Request body sink that forwards writes and flushes to the codec's sink. close runs once: it
 * detaches the forwarded timeout and sets the codec's state to 3.
 */
package unnamed;

public final class RequestBodySink implements DataSink {
    public final HttpStreamCodec codec;
    /**
     * Set only by close. Afterwards write raises an illegal-state error, and flush and close do
     * nothing.
     */
    public boolean closed;
    public final TimeoutForwarder forwardingTimeout;

    public RequestBodySink(final HttpStreamCodec codec) {
        this.codec = codec;
        // A forwarding wrapper, so close can detach the underlying sink's timeout while timeout()
        // keeps returning the same object.
        this.forwardingTimeout = new TimeoutForwarder(codec.sink.timeout());
    }

    @Override // unnamed.DataSink
    public void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        final TimeoutForwarder forwardingTimeout = this.forwardingTimeout;
        final StreamTimeout delegate = forwardingTimeout.delegate;
        // The delegate is swapped for noTimeout before its deadline and timeout are cleared, so
        // later use of this sink's timeout no longer reaches the underlying sink. The underlying
        // sink itself is not closed here.
        forwardingTimeout.delegate = StreamTimeout.noTimeout;
        delegate.clearDeadline();
        delegate.clearTimeout();
        this.codec.state = 3;
    }

    @Override // unnamed.DataSink
    public void write(final ObjectOrigin objectOrigin, final long byteCount) {
        if (this.closed) {
            MultiTypeAdapter.throwIllegalState("closed");
            return;
        }
        // Checks byteCount against the source buffer before any bytes reach the underlying sink.
        CharsetResolver.checkOffsetAndCount(objectOrigin.buffer, 0L, byteCount);
        this.codec.sink.write(objectOrigin, byteCount);
    }

    @Override // unnamed.DataSink
    public void flush() {
        if (this.closed) {
            return;
        }
        this.codec.sink.flush();
    }

    @Override // unnamed.DataSink
    public StreamTimeout timeout() {
        return this.forwardingTimeout;
    }
}
