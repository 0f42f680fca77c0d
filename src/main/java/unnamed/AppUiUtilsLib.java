package unnamed;

// Imports as in AppUiUtils.java.

/**
 * Library roles R8 merged into AppUiUtils, moved here unchanged (stays out of the build; nothing in
 * the program calls them): kotlinx-coroutines markers and CAS helper, kotlinx.serialization JSON
 * errors, Material toolbar title lookup, androidx tracing sections, safeEquals/ensureEmpty/
 * interleave/abbreviateAroundOffset and the objectPool comparator (callers are library code only).
 */
public abstract class AppUiUtilsLib {
    public static final CompletionState closedEmptyMarker;
    /**
     * Retries only while the field still holds expect, and returns false once another value is
     * seen.
     */
    public static boolean compareAndSwapField(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, ObjectHolder object, Object expect, Object update) {
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(object, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(object) == expect || atomicReferenceFieldUpdater.get(object) == expect);
        return false;
    }
    public static final CompletionState removedTaskMarker;

    static {
        removedTaskMarker = new CompletionState("REMOVED_TASK", 2);
        closedEmptyMarker = new CompletionState("CLOSED_EMPTY", 2);
    }
    public static final SortComparator objectPool;
    public static final JsonEncodingException nonFiniteValueError(Number value, String output) {
        return new JsonEncodingException("Unexpected special floating-point value " + value + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " + abbreviateAroundOffset(output, -1));
    }

    public static final JsonEncodingException invalidMapKeyError(ItemSource src) {
        return new JsonEncodingException("Value of type '" + src.getName() + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" + src.getSource() + "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
    }

    /**
     * A negative position leaves out the offset prefix.
     */
    public static final JsonDecodingException unexpectedTokenError(String message, CharSequence source, int position) {
        // Throws NullPointerException on a null source.
        source.getClass();
        String output = message + "\nJSON input: " + abbreviateAroundOffset(source, position);
        return new JsonDecodingException(position >= 0 ? "Unexpected JSON token at offset " + position + ": " + output : output);
    }

    public static boolean safeEquals(Object left, Object right) {
        return left == right || (left != null && left.equals(right));
    }

    public static void ensureEmpty() {
        Iterator it = Collections.EMPTY_LIST.iterator();
        if (it.hasNext()) {
            throw StringUtils.unexpectedElement(it);
        }
    }
    /**
     * Only direct children are searched. TextUtils.equals also matches two null texts.
     */
    public static ArrayList findTitleViews(MaterialToolbar toolbar, CharSequence title) {
        ArrayList result = new ArrayList();
        int i = 0;
        while (i < toolbar.getChildCount()) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                if (TextUtils.equals(((TextView) child).getText(), title)) {
                    result.add((TextView) child);
                }
            }
            i++;
        }
        return result;
    }
    public static final void throwTrailingCommaError(JsonTokenReader tokenReader, String token) {
        tokenReader.fail("Trailing comma before the end of JSON ".concat(token), tokenReader.position - 1, "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingCommas = true' in 'Json {}' builder to support them.");
        throw null;
    }

    /**
     * s must be as long as c or one char longer. Chars alternate starting with s, e.g. "ace" and
     * "bd" give "abcde". Other lengths are reported as "Invalid input received".
     */
    public static String interleave(String s, String c) {
        if (s.length() - c.length() >= 0 && s.length() - c.length() <= 1) {
            int i = 0;
            StringBuilder stringBuilder = new StringBuilder(c.length() + s.length());

            while(true) {
                while(i < s.length()) {
                    stringBuilder.append(s.charAt(i));
                    if (c.length() > i) {
                        stringBuilder.append(c.charAt(i));
                    }

                    ++i;
                }

                String result = stringBuilder.toString();
                return result;
            }
        } else {
            MultiTypeAdapter.throwIllegalArgumentMessage("Invalid input received");
            return null;
        }
    }

    /**
     * Sources under 200 chars are returned whole. Otherwise a window of 30 chars on each side of
     * position is kept, e.g. position 100 in 500 chars gives "....." + chars 70..130 + ".....".
     */
    public static final CharSequence abbreviateAroundOffset(CharSequence source, int position) {
        source.getClass();
        if (source.length() < 200) {
            return source;
        }
        // A position of -1 means there is no offset, so only the last 60 chars are shown, after
        // ".....".
        if (position == -1) {
            if (source.length() - 60 > 0) {
                return "....." + source.subSequence(source.length() - 60, source.length()).toString();
            } else {
                return source;
            }
        }
        int start = position - 30;
        int end = position + 30;
        // These markers test the unclamped bounds, so a window that reaches either end gets no
        // dots on that side.
        String header = start <= 0 ? "" : ".....";
        String footer = end >= source.length() ? "" : ".....";
        StringBuilder sb = new StringBuilder(header);
        if (start < 0) {
            start = 0;
        }
        int length = source.length();
        if (end > length) {
            end = length;
        }
        return sb.append(source.subSequence(start, end).toString()).append(footer).toString();
    }

    public static final void throwNonFiniteError(JsonTokenReader tokenReader, Number value) {
        JsonTokenReader.failAt(tokenReader, "Unexpected special floating-point value " + value + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification", 0, 2);
        throw null;
    }
    static {
        objectPool = new SortComparator(12);
    }

    public static void beginTrace(TraceItem section) {
        // Parents are nested only on the owner thread. On any other thread the section opens its
        // own traceName first.
        if (!isOtherThread(section) && ((TraceSection)section).parent != null) {
            beginTrace(((TraceSection)section).parent);
            beginTraceSection(section);
        } else {
            Trace.beginSection(((TraceSection)section).traceName);
            beginTraceSection(section);
        }
    }

    /**
     * Must mirror beginTrace. The else branch opened two sections (traceName and traceLabel), so
     * it closes two. A nested section closed one, then its parent's.
     */
    public static void endTrace(TraceItem section) {
        if (!isOtherThread(section) && ((TraceSection)section).parent != null) {
            Trace.endSection();
            endTrace(((TraceSection)section).parent);
        } else {
            Trace.endSection();
            Trace.endSection();
        }
    }

    public static boolean isOtherThread(TraceItem section) {
        return ((TraceSection)section).ownerThread != Thread.currentThread();
    }

    public static void beginTraceSection(TraceItem section) {
        String nameWithThread = ((TraceSection)section).traceLabel;
        AtomicReference cache = SectionNameCache.cache;
        // Trace section names are limited to 127 characters
        String traceNameWithThread = nameWithThread.length() > 127 ? nameWithThread.substring(0, 127) : nameWithThread;
        Trace.beginSection(traceNameWithThread);
    }

}
