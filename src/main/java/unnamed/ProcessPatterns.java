package unnamed;

import java.util.regex.Pattern;

public abstract class ProcessPatterns {
    // Captures the number in the second whitespace-separated column of a line
    public static final Pattern numberPattern = Pattern.compile("^\\S+\\s+([0-9]+).*$");
    public static String label = "";
    public static ProcessCallback callback = null;
    /**
     * Starts false, the default for a static boolean.
     */
    public static boolean enabled;
}
