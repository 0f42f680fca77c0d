/*
 * A generated message holding an int and a long, each with its own presence bit in bitField.
 * dynamicMethod answers runtime requests by number with a marker byte, schema info, a new
 * instance, a builder, the default instance, or a lazily created shared parser. The default
 * instance is created and registered when the class loads, and newBuilder starts from it.
 */
package unnamed;

public final class ProgressState extends GeneratedMessage {
    private static final ProgressState defaultInstance;
    private static volatile Parser parser;
    private int bitField;
    private int value;
    private long longValue;

    @Override
    public final Object dynamicMethod(int method) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = new Object[]{"", "", ""};
                ProgressState instance = defaultInstance;
                return new MessageInfo(instance, "", objects);
            case 4:
                return new ProgressState();
            case 5:
                return new ProgressStateBuilder(defaultInstance);
            case 6:
                return defaultInstance;
            case 7:
                // Double-checked locking. The volatile field lets the unlocked read see a fully
                // built parser, and the lock ensures only one parser is created.
                Parser result = parser;
                if (result == null) {
                    synchronized (ProgressState.class) {
                        result = parser;
                        if (result == null) {
                            result = new LazyMessageParser(defaultInstance);
                            parser = result;
                        }
                    }
                }

                return result;
        }

        // Any other method number ends in a NullPointerException, because throwing null raises
        // one.
        throw null;
    }

    public final boolean hasValue() {
        // Bit 1 marks value as set, so a 0 written by setValue still counts as present.
        int set = this.bitField & 1;
        return set != 0;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean hasLongValue() {
        // Bit 2 tracks longValue in the same way as bit 1 tracks value.
        int set = this.bitField & 2;
        return set != 0;
    }

    public final long getLongValue() {
        return this.longValue;
    }

    public static ProgressStateBuilder newBuilder() {
        return (ProgressStateBuilder) defaultInstance.createBuilder();
    }

    public final void setValue(int value) {
        this.bitField |= 1;
        this.value = value;
    }

    public final void setLongValue(long longValue) {
        this.bitField |= 2;
        this.longValue = longValue;
    }

    static {
        ProgressState instance = new ProgressState();
        defaultInstance = instance;
        registerDefaultInstance(ProgressState.class, instance);
    }
}
