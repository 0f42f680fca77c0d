package unnamed;

import java.io.IOException;

public final class WrappingInputStream extends TextResponseBody {
    public final TextResponseBody delegate;
    public IOException ioException;
    public final StringOrigin reader;

    public WrappingInputStream(TextResponseBody delegate) {
        this.delegate = delegate;
        // Reads go through an error-tracking wrapper around the delegate's source, so source()
        // returns that wrapper. Length, type and close go straight to the delegate.
        ErrorTrackingSource errorTrackingSource = new ErrorTrackingSource(this, delegate.source());
        this.reader = new StringOrigin(errorTrackingSource);
    }

    @Override
    public final long contentLength() {
        return this.delegate.contentLength();
    }

    @Override
    public final void close() {
        this.delegate.close();
    }

    @Override
    public final ParsedValue contentType() {
        return this.delegate.contentType();
    }

    @Override
    public final BufferedInput source() {
        return this.reader;
    }
}
