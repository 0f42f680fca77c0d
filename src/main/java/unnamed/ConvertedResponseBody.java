/*
 * A response body that reports only a fixed content type and length and exposes no bytes. Both
 * values are stored as given, and asking for the source always throws.
 */
package unnamed;

public final class ConvertedResponseBody extends TextResponseBody {
    public final long contentLength;
    public final ParsedValue source;

    public ConvertedResponseBody(ParsedValue source, long contentLength) {
        this.source = source;
        this.contentLength = contentLength;
    }

    @Override
    public final ParsedValue contentType() {
        return this.source;
    }

    @Override
    public final long contentLength() {
        return this.contentLength;
    }

    @Override
    public final BufferedSource source() {
        throw new IllegalStateException("Cannot read raw response body of a converted body.");
    }
}
