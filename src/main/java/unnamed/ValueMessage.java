/*
 * Holds a payload string marked by a presence bit and a single value of one of five kinds: long,
 * boolean, double, string or bytes. valueCase_ records which kind is stored. Each setter replaces
 * the value and its case. Each getter returns the stored value only when the case matches and a
 * default otherwise. One shared default instance is created and registered in the static block and
 * backs getDefaultInstance, newBuilder and dispatch.
 */
package unnamed;

public final class ValueMessage extends lg1
{
    private static final ValueMessage DEFAULT_INSTANCE;
    /**
     * Bit 0x1 is set once a payload string has been set.
     */
    private int bitField0_;
    /**
     * 0 means no value; 1 to 5 name the kind held in value, in setter order long, bool, double,
     * string, bytes.
     */
    private int valueCase_;
    /**
     * Holds a boxed Long, Boolean or Double, a String or a ByteSequence, matching valueCase_.
     */
    private Object value;
    private String payloadString;
    /**
     * Volatile, so the parser built under the lock in dispatch is fully visible to threads that
     * read it without the lock.
     */
    private static volatile nh1 PARSER;
    
    public ValueMessage() {
        this.valueCase_ = 0;
        this.payloadString = "";
    }
    
    public static ValueMessage getDefaultInstance() {
        return ValueMessage.DEFAULT_INSTANCE;
    }
    
    public static ValueMessageBuilder newBuilder() {
        return (ValueMessageBuilder)ValueMessage.DEFAULT_INSTANCE.makeBuilder();
    }
    
    public final void setPayloadString(final String payloadString) {
        // getClass() throws NullPointerException on null, so a null payload is never stored.
        payloadString.getClass();
        this.bitField0_ |= 0x1;
        this.payloadString = payloadString;
    }
    
    public final void setLongValue(final long value) {
        // Setting any kind drops the previous one; e.g. setLongValue(5) then setBoolValue(true)
        // makes getLongValue() return 0.
        this.valueCase_ = 1;
        this.value = value;
    }
    
    public final void setBoolValue(final boolean value) {
        this.valueCase_ = 2;
        this.value = value;
    }
    
    public final void setDoubleValue(final double value) {
        this.valueCase_ = 3;
        this.value = value;
    }
    
    public final void setStringValue(final String value) {
        value.getClass();
        this.valueCase_ = 4;
        this.value = value;
    }
    
    public final void setBytesValue(final ByteSequence value) {
        value.getClass();
        this.valueCase_ = 5;
        this.value = value;
    }
    
    // 6 stands for "no value set", unknown cases map to 0
    public final int getValueCase() {
        switch (this.valueCase_) {
            default: {
                return 0;
            }
            case 0: {
                return 6;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
        }
    }
    
    @Override
    public final Object dispatch(final int n) {
        // Maps n to a result: 1 returns byte 1, 3 an rh1, 4 a new message, 5 a new builder, 6 the
        // default instance, 7 the parser. 2 and any other n throw NullPointerException.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 0: {
                return (byte)1;
            }
            case 2: {
                return new rh1(ValueMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
            }
            case 3: {
                return new ValueMessage();
            }
            case 4: {
                return new ValueMessageBuilder(ValueMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return ValueMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked: a lock-free read first, then a recheck under the class lock, so
                // only one LazyMessageParser is created and kept.
                nh1 parser = ValueMessage.PARSER;
                if (parser == null) {
                    synchronized (ValueMessage.class) {
                        parser = ValueMessage.PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(ValueMessage.DEFAULT_INSTANCE);
                            ValueMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
    
    public final String getPayloadString() {
        return this.payloadString;
    }
    
    public final long getLongValue() {
        if (this.valueCase_ == 1) {
            return (long)this.value;
        }
        return 0L;
    }
    
    public final boolean getBoolValue() {
        // The && skips the cast unless value holds a Boolean.
        return this.valueCase_ == 2 && (boolean)this.value;
    }
    
    public final double getDoubleValue() {
        if (this.valueCase_ == 3) {
            return (double)this.value;
        }
        return 0.0;
    }
    
    public final String getStringValue() {
        if (this.valueCase_ == 4) {
            return (String)this.value;
        }
        return "";
    }
    
    public final wf1 getBytesValue() {
        if (this.valueCase_ == 5) {
            return (wf1)this.value;
        }
        return wf1.EMPTY;
    }
    
    static {
        // DEFAULT_INSTANCE is assigned inside the call, so it exists before registerDefault
        // receives it.
        lg1.registerDefault(ValueMessage.class, DEFAULT_INSTANCE = new ValueMessage());
    }
}
