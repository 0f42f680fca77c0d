package unnamed;

import org.jsoup.parser.Token$TokenType;

public class CharacterToken extends CodedReader {
    public static final String NULL_STRING = java.lang.String.valueOf('\u0000');
    final public ToastUtils buffer = new ToastUtils(19, false);

    public CharacterToken() {
        super(Token$TokenType.Character);
    }

    public CharacterToken(CharacterToken other) {
        super(Token$TokenType.Character);
        startIndex = other.startIndex;
        endIndex = other.endIndex;
        final var text = other.buffer.getText();
        buffer.clear();
        buffer.text = text;
    }

    @Override
    public final void reset() {
        startIndex = -1;
        endIndex = -1;
        buffer.clear();
    }

    @Override
    public java.lang.String toString() {
        return buffer.getText();
    }
}
