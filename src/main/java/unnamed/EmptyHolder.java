/*
 * Exposes one shared EmptyHolder instance, created at class load.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyHolder {

    public static final EmptyHolder INSTANCE = new EmptyHolder();

    static {
        Map<?,?> empty = Collections.EMPTY_MAP;
    }
}
