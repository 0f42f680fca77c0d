/*
 * End-of-file parser token; resetting sets both positions to -1, and it prints as empty text.
 */
package unnamed;

import org.jsoup.parser.Token$TokenType;

public final class EofToken extends CodedReader {
    public EofToken() {
        super(Token$TokenType.EOF);
    }

    @Override
    public final void reset() {
        startIndex = -1;
        endIndex = -1;
    }

    @Override
    public final String toString() {
        return "";
    }
}
