/*
 * Joins query keywords with "+" after a "transform=" prefix, so [a, b] gives "transform=a+b". An
 * empty list gives null.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class TransformHelper {
    public static final Pattern WORD_PATTERN = Pattern.compile("(\\w+).*");

    public static String collectKeywords(FrozenList queryKeywords) {
        if (queryKeywords.isEmpty()) {
            return null;
        }
        TextJoiner joiner = new TextJoiner("+");
        FrozenListIterator transformsIterator = queryKeywords.listIterator(0);
        StringBuilder collector = new StringBuilder();
        joiner.appendTo(collector, transformsIterator);
        return new StringBuilder("transform=").append(collector.toString()).toString();
    }
}
