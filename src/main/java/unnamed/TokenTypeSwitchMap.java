/*
 * Lookup table from jsoup token types to case numbers 1 to 6 (Comment, Doctype, StartTag, EndTag,
 * Character, EOF), indexed by each enum constant's ordinal. The array has one slot per TokenType,
 * and any type not listed keeps 0.
 */
package unnamed;

import org.jsoup.parser.Token;

public abstract class TokenTypeSwitchMap {
    public static final int[] $SwitchMap$org$jsoup$parser$Token$TokenType = new int[Token.TokenType.values().length];

    static {
        // Each entry sits in its own try, so a constant missing from the jsoup library on the
        // classpath leaves only that slot at 0 instead of failing the class's static setup.
        try {
            $SwitchMap$org$jsoup$parser$Token$TokenType[Token.TokenType.Comment.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$jsoup$parser$Token$TokenType[Token.TokenType.Doctype.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$jsoup$parser$Token$TokenType[Token.TokenType.StartTag.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$jsoup$parser$Token$TokenType[Token.TokenType.EndTag.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$jsoup$parser$Token$TokenType[Token.TokenType.Character.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$jsoup$parser$Token$TokenType[Token.TokenType.EOF.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
