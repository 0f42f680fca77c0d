/*
 * Maps Proxy.Type ordinals to switch cases: DIRECT to 1, HTTP to 2, and all others left at 0; a
 * constant missing at run time is skipped.
 */
package unnamed;

import java.net.Proxy;

public abstract class ProxyTypeSwitchMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] map = new int[Proxy.Type.values().length];
        try {
            map[Proxy.Type.DIRECT.ordinal()] = 1;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        try {
            map[Proxy.Type.HTTP.ordinal()] = 2;
        }
        catch (final NoSuchFieldError noSuchFieldError2) {}
        $SwitchMap$java$net$Proxy$Type = map;
    }
}
