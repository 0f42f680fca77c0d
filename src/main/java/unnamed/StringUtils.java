/*
 * String helpers that call getClass so a null receiver fails at once with NullPointerException.
 * replace swaps every occurrence of one substring for another.
 */
package unnamed;

public abstract class StringUtils {
	public static boolean endsWith(String str, String suffix) {
		str.getClass();
		return str.endsWith(suffix);
	}

	public static boolean equalsIgnoreCase(String str, String other) {
		if (str == null) {
			return other == null;
		}
		return str.equalsIgnoreCase(other);
	}

	public static String replace(String source, String oldValue, String newValue) {
		source.getClass();
		int index = kotlin.text.StringsKt.indexOf(source, oldValue, 0, false);
		if (index < 0) {
			return source;
		}
		int oldLen = oldValue.length();
		// Stepping at least one character stops an empty oldValue from finding the same index
		// forever.
		int increment = oldLen >= 1 ? oldLen : 1;
		int estimatedSize = (source.length() - oldLen) + newValue.length();
		// A negative size means the int sum overflowed.
		if (estimatedSize < 0) {
			throw new OutOfMemoryError();
		}
		StringBuilder result = new StringBuilder(estimatedSize);
		int startIndex = 0;
		// Example: replace("a-b-c", "-", "+") finds 1 and appends "a+", then finds 3 and appends
		// "b+", then finds none, and the tail "c" gives "a+b+c".
		do {
			result.append(source, startIndex, index).append(newValue);
			startIndex = index + oldLen;
			if (index >= source.length() || (index = kotlin.text.StringsKt.indexOf(source, oldValue, index + increment, false)) <= 0) {
				break;
			}
		} while (true);
		result.append(source, startIndex, source.length());
		return result.toString();
	}

	public static boolean startsWithAt(int startIndex, String str, String prefix, boolean ignoreCase) {
		str.getClass();
		if (!ignoreCase) {
			return str.startsWith(prefix, startIndex);
		}
		// This line is reached only with ignoreCase true, so the case-insensitive regionMatches
		// runs.
		return !ignoreCase ? str.regionMatches(startIndex, prefix, 0, prefix.length()) : str.regionMatches(ignoreCase, startIndex, prefix, 0, prefix.length());
	}

	public static boolean startsWith(String str, String prefix) {
		str.getClass();
		prefix.getClass();
		return str.startsWith(prefix);
	}

    /** The error for an iterator that still had an element where none was expected. */
    public static IllegalStateException iteratorError(java.util.Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }
}
