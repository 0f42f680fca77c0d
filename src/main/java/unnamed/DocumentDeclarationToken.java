/*
 * Token for markup declarations that prints itself either as <!name attrs> or as <?name attrs?>,
 * depending on the doctype flag. asDeclaration and resetToDoctype both go through markAsDoctype,
 * which runs the superclass conversion and then sets the flag.
 */
package unnamed;

import org.jsoup.nodes.Attributes;
import org.jsoup.parser.Token$TokenType;

public final class DocumentDeclarationToken extends Token {
    public boolean doctype;

    public DocumentDeclarationToken(Token$TokenType type, SourceRange sourceRange) {
        super(type, sourceRange);
    }

    @Override
    public final Token asDeclaration() {
        markAsDoctype();
        return this;
    }

    public final void markAsDoctype() {
        super.asDeclaration();
        this.doctype = true;
    }

    @Override
    public final void resetToDoctype() {
        markAsDoctype();
    }

    @Override
    public final String toString() {
        String str;
        String sb;
        String str2;
        if (this.doctype) {
            str = "<!";
        } else {
            str = "<?";
        }
        if (this.doctype) {
            str2 = ">";
        } else {
            str2 = "?>";
        }
        Attributes attributes = this.attributes;
        // With no attributes the separating space is left out, so name xml with no attributes and
        // the flag unset gives <?xml?>.
        if (attributes == null || attributes.size() <= 0) {
            StringBuilder b = androidx.constraintlayout.core.g.b(str);
            b.append(getName());
            b.append(str2);
            sb = b.toString();
        } else {
            StringBuilder b2 = androidx.constraintlayout.core.g.b(str);
            b2.append(getName());
            b2.append(" ");
            b2.append(this.attributes.toString());
            b2.append(str2);
            sb = b2.toString();
        }
        return sb;
    }
}
