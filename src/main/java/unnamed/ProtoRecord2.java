/*
 * Message type with one shared default instance, which is registered with ProtoBase when the class
 * loads. dynamicMethod hands out per-type objects such as the schema info, new instances and that
 * default.
 */
package unnamed;

public final class ProtoRecord2 extends ProtoBase {
    private static final ProtoRecord2 DEFAULT_INSTANCE;
    private int flags;
    private int value;

    static {
        ProtoRecord2 defaultInstance = new ProtoRecord2();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoBase.register(ProtoRecord2.class, defaultInstance);
    }

    public static ProtoRecord2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // unnamed.ProtoBase
    public final Object dynamicMethod(int i) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objArr = {"", "", ProtoStrings.INFO};
            ProtoRecord2 defaultInstance = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(defaultInstance, "", objArr);
        }
        if (i2 == 3) {
            return new ProtoRecord2();
        }
        if (i2 != 4) {
            if (i2 == 5) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }
        return new ConfigWrapper(DEFAULT_INSTANCE);
    }
}
