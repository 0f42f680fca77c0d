/*
 * Removes common indentation, or a leading margin marker, from multi-line text. Both methods split
 * the input into lines, drop the first and last line when blank, change each remaining line and
 * join the result through Joining.appendLines into a StringBuilder sized to the input length.
 * trimIndent measures the leading whitespace of every non-blank line and strips the smallest such
 * count from all kept lines. trimMarginPrefix instead removes leading whitespace followed by "|"
 * from the lines that have it and leaves other lines unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StringIndents extends HashUtils {
    public static String trimIndent(String str) {
        // Indentation is measured on non-blank lines only, so whitespace-only lines never lower
        // the common indent.
        List lines = StringSplitting.splitLines(str);
        ArrayList nonBlankLines = new ArrayList<>();
        Iterator iterator = lines.iterator();
        while (iterator.hasNext()) {
            Object line = iterator.next();
            if (!StringSplitting.isBlank((String) line)) {
                nonBlankLines.add(line);
            }
        }
        ArrayList indents = new ArrayList<>(CollectionSizes.sizeOrDefault(nonBlankLines, 10));
        int size = nonBlankLines.size();
        int lineIndex = 0;
        int position = 0;
        while (position < size) {
            Object obj = nonBlankLines.get(position);
            position++;
            String line = (String) obj;
            int lineLength = line.length();
            int firstNonWhitespace = 0;
            // Finds the index of the first non-whitespace character. A line made only of
            // whitespace counts its full length as its indent.
            while (true) {
                if (firstNonWhitespace >= lineLength) {
                    firstNonWhitespace = -1;
                    break;
                }
                if (!CharChecks.isWhitespace(line.charAt(firstNonWhitespace))) {
                    break;
                }
                firstNonWhitespace++;
            }
            if (firstNonWhitespace == -1) {
                firstNonWhitespace = line.length();
            }
            indents.add(Integer.valueOf(firstNonWhitespace));
        }
        // Picks the smallest indent among non-blank lines. With no such lines, smallest stays null
        // and minIndent becomes 0, so nothing is cut.
        Iterator indentIterator = indents.iterator();
        Comparable smallest;
        if (!indentIterator.hasNext()) {
            smallest = null;
        } else {
            smallest = (Comparable) indentIterator.next();
            while (indentIterator.hasNext()) {
                Comparable candidate = (Comparable) indentIterator.next();
                if (smallest.compareTo(candidate) > 0) {
                    smallest = candidate;
                }
            }
        }
        Integer num = (Integer) smallest;
        int minIndent;
        if (num != null) {
            minIndent = num;
        } else {
            minIndent = 0;
        }
        int length = str.length();
        lines.size();
        int lastIndex = lines.size() - 1;
        ArrayList result = new ArrayList<>();
        for (Object obj : lines) {
            // lineIndex can go negative only after int overflow, which ListChecks reports.
            int next = lineIndex + 1;
            if (lineIndex < 0) {
                ListChecks.throwIndexOverflow();
                throw null;
            }
            String line = (String) obj;
            String trimmed;
            // blank first and last lines are dropped
            if (lineIndex != 0 && lineIndex != lastIndex || !StringSplitting.isBlank(line)) {
                // Each kept line loses min(minIndent, its length) leading characters. Example:
                // lines "", "    a", "      b", "" give indents 4 and 6 and a minIndent of 4. The
                // blank ends are dropped, leaving "a" and "  b". A blank middle line shorter than
                // minIndent becomes empty.
                if (minIndent >= 0) {
                    int cut = line.length();
                    if (minIndent <= cut) {
                        cut = minIndent;
                    }
                    trimmed = line.substring(cut);
                } else {
                    Errors.throwIllegalArgument(StringConcat.join("Requested character count ", minIndent, " is less than zero."));
                    trimmed = null;
                }
            } else {
                trimmed = null;
            }
            if (trimmed != null) {
                result.add(trimmed);
            }
            lineIndex = next;
        }
        StringBuilder sb = new StringBuilder(length);
        Joining.appendLines(result, sb);
        return sb.toString();
    }

    public static String trimMarginPrefix(String str) {
        if (!StringSplitting.isBlank("|")) {
            List lines = StringSplitting.splitLines(str);
            int length = str.length();
            lines.size();
            int lastIndex = lines.size() - 1;
            ArrayList result = new ArrayList<>();
            Iterator iterator = lines.iterator();
            int lineIndex = 0;
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                int next = lineIndex + 1;
                if (lineIndex < 0) {
                    ListChecks.throwIndexOverflow();
                    throw null;
                }
                String line = (String) obj;
                // blank first and last lines are dropped
                if (lineIndex != 0 && lineIndex != lastIndex || !StringSplitting.isBlank(line)) {
                    int lineLength = line.length();
                    int firstNonWhitespace = 0;
                    while (true) {
                        if (firstNonWhitespace >= lineLength) {
                            firstNonWhitespace = -1;
                            break;
                        }
                        if (!CharChecks.isWhitespace(line.charAt(firstNonWhitespace))) {
                            break;
                        }
                        firstNonWhitespace++;
                    }
                    String stripped;
                    // A line whose first non-whitespace text is not "|", or one that is all
                    // whitespace, is kept unchanged, not dropped.
                    if (firstNonWhitespace == -1 || !StringMatching.startsWithAt(firstNonWhitespace, line, "|", false)) {
                        stripped = null;
                    } else {
                        // Example: "  |foo" has its first non-whitespace character at 2, so
                        // substring(3) gives "foo", while "  bar" stays "  bar".
                        stripped = line.substring("|".length() + firstNonWhitespace);
                    }
                    if (stripped != null) {
                        line = stripped;
                    }
                } else {
                    line = null;
                }
                if (line != null) {
                    result.add(line);
                }
                lineIndex = next;
            }
            StringBuilder sb = new StringBuilder(length);
            Joining.appendLines(result, sb);
            return sb.toString();
        }
        Errors.throwArgumentError("marginPrefix must be non-blank string.");
        return null;
    }
}
