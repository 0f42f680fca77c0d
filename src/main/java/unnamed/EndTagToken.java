/*
 * An end-tag token whose toString renders the tag name as </name>, for example </p>.
 */
package unnamed;

import org.jsoup.parser.Token$TokenType;

public final class EndTagToken extends TagToken {
    public EndTagToken(ParseState parseState) {
        super(Token$TokenType.EndTag, parseState);
    }

    @Override
    public final String toString() {
        return "</" + tagName() + ">";
    }
}
