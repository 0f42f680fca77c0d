/*
 * Parser token for an HTML doctype. It holds the name and the public, system and extra identifiers
 * in holders emptied by clear(), plus flags for quirks and self-closing. reset() also sets both
 * positions to -1, so one instance can be reused across doctypes. toString renders only the name.
 */
package unnamed;

import org.jsoup.parser.Token$TokenType;

public final class DoctypeToken extends ParserToken {
    public final ToastUtils doctypeName = new ToastUtils(19, false);
    public String name = null;
    public final ToastUtils publicIdentifier = new ToastUtils(19, false);
    public final ToastUtils systemIdentifier = new ToastUtils(19, false);
    public final ToastUtils extraIdentifier = new ToastUtils(19, false);
    public boolean forceQuirks = false;
    public boolean selfClosing = false;

    public DoctypeToken() {
        super(Token$TokenType.Doctype);
    }

    @Override
    public final void reset() {
        this.startPosition = -1;
        this.endPosition = -1;
        this.doctypeName.clear();
        this.name = null;
        this.publicIdentifier.clear();
        this.systemIdentifier.clear();
        this.extraIdentifier.clear();
        this.forceQuirks = false;
        this.selfClosing = false;
    }

    @Override
    public final String toString() {
        return "<!doctype " + this.doctypeName.value() + ">";
    }
}
