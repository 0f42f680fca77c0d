/*
 * Abstract ByteSource that forwards close and timeout to a wrapped source. Subclasses may override
 * close, but not timeout or toString, which prints as SimpleName(delegate).
 */
package unnamed;

import java.io.IOException;

public abstract class DelegatingSource implements ByteSource {
    public final ByteSource delegate;

    public DelegatingSource(ByteSource source) {
        this.delegate = source;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final StreamTimeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final String toString() {
        return this.getClass().getSimpleName() + "(" + this.delegate + ")";
    }
}
