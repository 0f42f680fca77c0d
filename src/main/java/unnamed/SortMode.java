/*
 * Sort orders, each with a fixed integer code. fromCode maps a code back to its constant and
 * returns null for a code that no constant has.
 */
package unnamed;

public enum SortMode {
    None(0),
    ByLabel(1),
    ByInstallDate(2),
    BySize(3),
    BySystemName(4),
    ByUsage(5),
    ByLastUsageTime(6),
    Manual(7),
    ByTime(8);

    /**
     * Here each code equals the constant's declaration position, but fromCode matches on code, not
     * ordinal, so reordering constants keeps stored codes valid.
     */
    public final int code;

    SortMode(int code) {
        this.code = code;
    }

    /**
     * A linear scan over values(). The first constant with a matching code wins, and an unknown
     * code such as 9 or -1 yields null, so callers must handle null.
     */
    public static SortMode fromCode(int code) {
        for (SortMode mode : SortMode.values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return null;
    }
}
