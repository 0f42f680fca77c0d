/*
 * Start-tag token for the parser. reset also drops the attributes, and recycle simply calls reset.
 * toString renders the tag as markup.
 */
package unnamed;

import org.jsoup.nodes.Attributes;
import org.jsoup.parser.Token$TokenType;

public final class StartTagToken extends Token {

    public StartTagToken(ParseTreeBuilder treeBuilder) {
        super(Token$TokenType.StartTag, treeBuilder);
    }

    @Override
    public Token reset() {
        super.reset();
        this.attributes = null;
        return this;
    }

    @Override
    public String toString() {
        String end;
        String attributesText;
        if (this.selfClosing) {
            end = "/>";
        } else {
            end = ">";
        }
        Attributes attributes = this.attributes;
        // Null or empty attributes add nothing, otherwise a single leading space is added. For
        // example, self-closing "img" with no attributes prints "<img/>", and "a" with attributes
        // prints "<a " plus the attributes and ">".
        if (attributes == null || attributes.size() <= 0) {
            attributesText = "";
        } else {
            attributesText = " " + this.attributes.toString();
        }
        return "<" + tagName() + attributesText + end;
    }

    @Override
    public void recycle() {
        reset();
    }
}
