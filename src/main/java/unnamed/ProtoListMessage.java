/*
 * Message type with one repeated field, readable through getItemsList. parseFrom hands the bytes
 * and the shared default instance to the base class, and s answers the base class's numbered
 * requests for a new instance, the default instance or the parser.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzaeh;

import java.util.List;

public final class ProtoListMessage extends lg1 {
    /**
     * Created once in the static block and registered with the base class for this type.
     */
    private static final ProtoListMessage DEFAULT_INSTANCE;
    /**
     * volatile so the lazily created parser is seen fully built by every thread in the
     * double-checked lock.
     */
    private static volatile nh1 PARSER = null;

    /**
     * Starts as a shared empty list; getItemsList returns the stored list itself.
     */
    private wg1 items = ObjectArrayList.EMPTY_LIST;

    public static ProtoListMessage parseFrom(byte[] data, fg1 extensionRegistry) throws zzaeh {
        return (ProtoListMessage) lg1.e(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public final List getItemsList() {
        return items;
    }

    @Override
    public final Object s(int methodToInvoke) {
        // The request number is shifted down by one, so 7 selects case 6 and returns the parser;
        // numbers that match no case, such as 2, reach throw null and raise NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new rh1(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{""});
            case 3:
                return new ProtoListMessage();
            case 4:
                return new ForwardingMessageAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                nh1 parser = ProtoListMessage.PARSER;
                // The first check avoids locking once the parser exists; the second, inside the
                // lock, ensures racing threads create only one parser.
                if (parser == null) {
                    synchronized (ProtoListMessage.class) {
                        parser = ProtoListMessage.PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            ProtoListMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
        }
        throw null;
    }

    static {
        ProtoListMessage defaultInstance = new ProtoListMessage();
        DEFAULT_INSTANCE = defaultInstance;
        lg1.o(ProtoListMessage.class, defaultInstance);
    }
}
