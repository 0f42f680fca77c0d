/*
 * Holds a protobuf-lite style message made of a name and a oneof value that is a long, bool,
 * double, string or bytes. valueCase_ records which value is set. Each setter replaces both value_
 * and the tag, so setting one kind clears the previous one. Getters return their type's default
 * when another case is active. dynamicMethod serves the base class's generic operations using one
 * shared default instance.
 */
package unnamed;

public final class OneofValueMessage extends LiteMessageBase {
    private static final OneofValueMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    /**
     * Bit 1 records that a name has been set.
     */
    private int bitField0_;
    private Object value_;
    /**
     * 0 means no value; 2 through 6 mean long, bool, double, string and bytes.
     */
    private int valueCase_ = 0;
    private String name_ = "";

    public static OneofValueMessageBuilder newBuilder() {
        return (OneofValueMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setName(String value) {
        // getClass throws NullPointerException for null before any field changes.
        value.getClass();
        this.bitField0_ |= 1;
        this.name_ = value;
    }

    public final void setLongValue(long value) {
        this.valueCase_ = 2;
        this.value_ = Long.valueOf(value);
    }

    public final void setBoolValue(boolean value) {
        this.valueCase_ = 3;
        this.value_ = Boolean.valueOf(value);
    }

    public final void setDoubleValue(double value) {
        this.valueCase_ = 4;
        this.value_ = Double.valueOf(value);
    }

    public final void setStringValue(String value) {
        value.getClass();
        this.valueCase_ = 5;
        this.value_ = value;
    }

    public final void setBytesValue(ImmutableBytes value) {
        value.getClass();
        this.valueCase_ = 6;
        this.value_ = value;
    }

    // Maps the stored value case to its constant; an unset value maps to 6.
    public final int getValueCase() {
        // Example: a stored double (4) returns 3 and bytes (6) returns 5.
        int valueCase = this.valueCase_;
        if (valueCase == 0) {
            return 6;
        }
        if (valueCase == 2) {
            return 1;
        }
        if (valueCase == 3) {
            return 2;
        }
        if (valueCase == 4) {
            return 3;
        }
        if (valueCase == 5) {
            return 4;
        }
        if (valueCase == 6) {
            return 5;
        }
        // Any other stored tag returns 0.
        return 0;
    }

    static {
        // The default instance is created and registered at class load; newBuilder and
        // dynamicMethod rely on it.
        OneofValueMessage oneofValueMessage = new OneofValueMessage();
        DEFAULT_INSTANCE = oneofValueMessage;
        LiteMessageBase.registerDefaultInstance(OneofValueMessage.class, oneofValueMessage);
    }

    /**
     * The argument is shifted down by one: 1 gives byte 1, 3 schema info, 4 a new instance, 5 a
     * builder, 6 the default instance, 7 the parser. Any other value, including 2, throws
     * NullPointerException through throw null.
     */
    @Override
    public final Object dynamicMethod(int i) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        if (i2 == 3) {
            return new OneofValueMessage();
        }
        if (i2 == 4) {
            return new OneofValueMessageBuilder(DEFAULT_INSTANCE);
        }
        if (i2 == 5) {
            return DEFAULT_INSTANCE;
        }
        if (i2 != 6) {
            throw null;
        }
        // Double-checked locking on the volatile PARSER builds at most one parser across threads.
        MessageParser parser = PARSER;
        if (parser == null) {
            synchronized (OneofValueMessage.class) {
                parser = PARSER;
                if (parser == null) {
                    parser = new LazyMessageParser(DEFAULT_INSTANCE);
                    PARSER = parser;
                }
            }
        }
        return parser;
    }

    public final String getName() {
        return this.name_;
    }

    public final long getLongValue() {
        if (this.valueCase_ == 2) {
            return ((Long) this.value_).longValue();
        }
        return 0L;
    }

    public final boolean getBoolValue() {
        if (this.valueCase_ == 3) {
            return ((Boolean) this.value_).booleanValue();
        }
        return false;
    }

    public final double getDoubleValue() {
        if (this.valueCase_ == 4) {
            return ((Double) this.value_).doubleValue();
        }
        return 0.0d;
    }

    public final String getStringValue() {
        if (this.valueCase_ == 5) {
            return (String) this.value_;
        }
        return "";
    }

    /**
     * The default is ImmutableBytes.EMPTY rather than null.
     */
    public final ImmutableBytes getBytesValue() {
        if (this.valueCase_ == 6) {
            return (ImmutableBytes) this.value_;
        }
        return ImmutableBytes.EMPTY;
    }
}
