/*
 * Holds a zero flags constant and compiles one pattern when the class is initialized.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class RegexConstants {
    public static final int DEFAULT_FLAGS = 0;

    static {
        Pattern.compile("");
    }
}
