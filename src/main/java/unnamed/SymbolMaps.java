/*
 * The static initializer builds a pair of maps from the default symbol set. It then copies each
 * map into a new HashMap held in a local variable of the initializer.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;

public abstract class SymbolMaps {
    public static final int NONE = 0;

    static {
        MapPair x = ThemeAttrs.buildMaps(Collections.singleton(DefaultSymbols.INSTANCE));

        HashMap map = new HashMap<>();
        HashMap map1 = new HashMap<>();
        map.putAll(x.first);
        map1.putAll(x.second);
    }
}
