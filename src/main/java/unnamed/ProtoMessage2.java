/*
 * Protobuf-lite style message holding a type code, a version, a label and a list of entries. When
 * the class loads, it registers a single default instance with Config2.
 */
package unnamed;

public final class ProtoMessage2 extends Config2 {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int typeCode;
    private int typeVersion;
    private String label;
    private IndexedList entries;

    public ProtoMessage2() {
        this.entries = EmptyProtoList.EMPTY;
        this.label = "";
    }

    @Override
    public final Object dynamicMethod(final int n) {
        // Dispatches on n-1: n=1 gives the byte 1, n=3 schema info, n=4 a new empty message, n=5 a
        // ConfigWrapper around the default and n=6 the default itself. n=2 or any other value
        // throws NullPointerException.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new MessageSchemaInfo(ProtoMessage2.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
            }
            case 3: {
                return new ProtoMessage2();
            }
            case 4: {
                return new ConfigWrapper(ProtoMessage2.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessage2.DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }

    static {
        Config2.register(ProtoMessage2.class, DEFAULT_INSTANCE = new ProtoMessage2());
    }
}
