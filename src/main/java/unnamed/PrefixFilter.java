/*
 * Accepts file names by prefix, with the prefix chosen by mode.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {
    public final int mode;

    public PrefixFilter(int i) {
        this.mode = i;
    }

    @Override
    public final boolean accept(File file, String str) {
        switch (this.mode) {
            case 0:
                return str.startsWith("aqs.");
            case 1:
                return str.startsWith(".ae");
            case 2:
                return str.startsWith("event");
            default:
                // Any mode above 2 also rejects names ending in an underscore: "event1" passes,
                // "event_" fails.
                return str.startsWith("event") && !str.endsWith("_");
        }
    }
}
