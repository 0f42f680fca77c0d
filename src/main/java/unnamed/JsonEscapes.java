/*
 * Builds two lookup tables indexed by character codes 0 through 92: escapeStrings holds
 * replacement text and escapeFlags a per-character marker, with 0 left for characters not set.
 */
package unnamed;

public abstract class JsonEscapes {
    public static final String[] escapeStrings;
    public static final byte[] escapeFlags;

    static {
        String[] strings = new String[0x5D];
        for (int i = 0; i < 0x20; ++i) {
            // Four lowercase hex digits of the code; for example, i=0x1F gives 001f. Entries 8, 9,
            // 10, 12 and 13 are overwritten below.
            strings[i] = "" + toHexDigit(i >> 12) + toHexDigit(i >> 8) + toHexDigit(i >> 4) + toHexDigit(i);
        }
        strings[34] = "\\\"";
        strings[0x5C] = "\\\\";
        strings[9] = "";
        strings[8] = "";
        strings[10] = "";
        strings[13] = "";
        strings[12] = "";
        escapeStrings = strings;
        byte[] flags = new byte[0x5D];
        for (int i = 0; i < 0x20; ++i) {
            flags[i] = 1;
        }
        flags[34] = 34;
        flags[0x5C] = 92;
        flags[9] = 116;
        flags[8] = 98;
        flags[10] = 110;
        flags[13] = 114;
        flags[12] = 102;
        escapeFlags = flags;
    }

    /**
     * Keeps the low four bits; values 0–9 map to '0'–'9' and 10–15 map to 'a'–'f'.
     */
    public static final char toHexDigit(int value) {
        value &= 15;
        if(value < 10) {
            return ((char)(value + 48));
        }
        return ((char)(value + 87));
    }
}
