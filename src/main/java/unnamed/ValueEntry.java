/*
 * Response body with two kinds: kind 0 parses its stored string into a content type, while other
 * kinds hold a ParsedValue directly. The source is cast to StringOrigin or ObjectOrigin to match
 * the kind.
 */
package unnamed;

import java.util.regex.Pattern;

public final class ValueEntry extends TextResponseBody {
    public final int kind;
    public final Object value;
    public final long timestamp;
    public final BufferedSource source;

    public ValueEntry(Object value, long timestamp, BufferedSource bufferedSource, int kind) {
        this.kind = kind;
        this.value = value;
        this.timestamp = timestamp;
        this.source = bufferedSource;
    }

    @Override // unnamed.TextResponseBody
    public final long contentLength() {
        // Both branches return the stored long, so the length does not depend on kind.
        switch (this.kind) {
            case 0:
                return timestamp;
            default:
                return timestamp;
        }
    }

    @Override // unnamed.TextResponseBody
    public final ParsedValue contentType() {
        int kind = this.kind;
        Object value = this.value;
        switch (kind) {
            case 0:
                String str = (String) value;
                ParsedValue parsedValue = null;
                // A null string, or one that ValueParser rejects with IllegalArgumentException,
                // yields a null content type.
                if (str != null) {
                    Pattern pattern = ParsedValue.PATTERN;
                    try {
                        parsedValue = ValueParser.parse(str);
                    } catch (IllegalArgumentException unused) {
                    }
                }
                return parsedValue;
            default:
                return (ParsedValue) value;
        }
    }

    @Override // unnamed.TextResponseBody
    public final BufferedSource source() {
        int kind = this.kind;
        BufferedSource bufferedSource = this.source;
        // A source of the wrong class for the kind fails here with ClassCastException.
        switch (kind) {
            case 0:
                return (StringOrigin) bufferedSource;
            default:
                return (ObjectOrigin) bufferedSource;
        }
    }
}
