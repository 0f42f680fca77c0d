/*
 * Holds a label, empty by default, and a long timestamp; its per-class operations come from
 * s(int). The static block builds a single default instance and registers it with lg1. The parser
 * is created on first request.
 */
package unnamed;

public final class ProtoMessage3 extends lg1 {
    private int bitField0;
    private String label_ = "";
    private long timestamp_;

    public static ProtoMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    @Override
    public final Object s(int method) {
        // Operation codes start at 1. Code 1 gives byte 1, 3 an rh1 over the default instance, 4 a
        // new instance, 5 a builder adapter, 6 the default instance and 7 the shared parser. Code
        // 2 and unknown codes throw a NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 1:
            default:
                throw null;
            case 2:
                return new rh1(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoMessage3();
            case 4:
                return new ForwardingBuilderAdapter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                nh1 parser = PARSER;
                // Double-checked locking on the volatile PARSER creates exactly one parser even
                // when several threads ask for it at once.
                if (parser == null) {
                    synchronized (ProtoMessage3.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }

    static {
        ProtoMessage3 instance = new ProtoMessage3();
        DEFAULT_INSTANCE = instance;
        lg1.o(ProtoMessage3.class, instance);
    }

    private static volatile nh1 PARSER;
    private static final ProtoMessage3 DEFAULT_INSTANCE;
}
