/*
 * An abstract response body whose subclasses supply a content length, a content type and a
 * buffered source, and close quietly closes that source. The static factory turns a string into an
 * in-memory body. It takes the charset from the content type or falls back to UTF-8, adding a
 * utf-8 parameter when the type names no charset. It then writes the string into a buffer in that
 * charset and wraps the buffer together with its byte size.
 */
package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

public abstract class TextResponseBody implements Closeable {
    public LazyCharsetReader bodyReader;

    public static final ValueEntry createFromString(String string, ParsedValue parsedValue) {
        Charset charset = TextCharsets.UTF_8;

        if (parsedValue != null) {
            Pattern pattern = ParsedValue.pattern;
            Charset parsedCharset = parsedValue.charset(null);
            if (parsedCharset == null) {
                // No charset given: append utf-8 to the content type
                try {
                    // If reparsing fails, the body carries no content type but is still encoded as
                    // UTF-8.
                    parsedValue = ValueParser.parse(parsedValue + "; charset=utf-8");
                } catch (IllegalArgumentException e) {
                    parsedValue = null;
                }
            } else {
                charset = parsedCharset;
            }
        }

        ObjectOrigin source = new ObjectOrigin();
        int endIndex = string.length();
        string.getClass();
        // endIndex is the full string length, so for any string both bounds checks pass and the
        // whole string is written.
        if (endIndex >= 0) {
            if (endIndex > string.length()) {
                String message = androidx.privacysandbox.ads.adservices.java.internal.a.n("endIndex > string.length: ",
                        endIndex, " > ").append(string.length()).toString();
                throw new IllegalArgumentException(message);
            }
            // The buffer encodes UTF-8 itself, while other charsets are encoded through
            // String.getBytes first.
            if (charset.equals(TextCharsets.UTF_8)) {
                source.writeString(0, endIndex, string);
            } else {
                byte[] bytes = string.substring(0, endIndex).getBytes(charset);
                bytes.getClass();
                source.write(bytes, 0, bytes.length);
            }
        } else {
            ErrorUtils.fail(CommonUtils.joinMessage(endIndex, 0, "endIndex < beginIndex: ", " < "));
        }

        // The length is the buffer's byte count: "é" gives 2 bytes in UTF-8 but 1 in ISO-8859-1.
        return new ValueEntry(parsedValue, source.size, source, 1);
    }

    @Override
    public void close() {
        CharsetResolver.closeQuietly(source());
    }

    public abstract long contentLength();

    public abstract ParsedValue contentType();

    public abstract BufferedSource source();
}
