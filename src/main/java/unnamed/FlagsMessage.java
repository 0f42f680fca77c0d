/*
 * Message type with seven boolean flags, a bit-field word recording which flags were assigned, and
 * default-instance, builder and parser plumbing. The static block creates and registers
 * DEFAULT_INSTANCE, which newBuilder, getDefaultInstance and dispatch all share. Setters store the
 * value and mark its presence, while getters return only the stored value, so an unassigned flag
 * reads false.
 */
package unnamed;

public final class FlagsMessage
extends ProtoMessage {
    private static final FlagsMessage DEFAULT_INSTANCE;
    /**
     * Bit i (value 1 << i) is set once flag i is assigned, e.g. setting flag0 and flag3 gives 1 |
     * 8 = 9. No code here clears a bit.
     */
    private int bitField0_;
    private boolean flag0_;
    private boolean flag1_;
    private boolean flag2_;
    private boolean flag3_;
    private boolean flag4_;
    private boolean flag5_;
    private boolean flag6_;
    private static volatile MessageParser PARSER;

    static {
        FlagsMessage flagsMessage;
        DEFAULT_INSTANCE = flagsMessage = new FlagsMessage();
        ProtoMessage.registerDefaultInstance(FlagsMessage.class, flagsMessage);
    }

    public static FlagsMessageBuilder newBuilder() {
        return (FlagsMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static FlagsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setFlag0(boolean bl) {
        this.bitField0_ |= 1;
        this.flag0_ = bl;
    }

    public final void setFlag1(boolean bl) {
        this.bitField0_ |= 2;
        this.flag1_ = bl;
    }

    public final void setFlag2(boolean bl) {
        this.bitField0_ |= 4;
        this.flag2_ = bl;
    }

    public final void setFlag3(boolean bl) {
        this.bitField0_ |= 8;
        this.flag3_ = bl;
    }

    public final void setFlag4(boolean bl) {
        this.bitField0_ |= 16;
        this.flag4_ = bl;
    }

    public final void setFlag5(boolean bl) {
        this.bitField0_ |= 32;
        this.flag5_ = bl;
    }

    public final void setFlag6(boolean bl) {
        this.bitField0_ |= 64;
        this.flag6_ = bl;
    }

    // Per-operation dispatch used by the message runtime
    @Override
    public final Object dispatch(int n) {
        // Code n maps to case n - 1: 1 yields the byte 1, 3 schema info with eight entries, 4 a
        // fresh instance, 5 a builder, 6 the default instance and 7 the parser; 2 and any other
        // code reach throw null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", "", "", "", "", "", ""};
                return new SchemaInfo(DEFAULT_INSTANCE, "", objectArray);
            }
            case 3: {
                return new FlagsMessage();
            }
            case 4: {
                return new FlagsMessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                break;
            }
            default:
                throw null;
        }
        // Double-checked locking on the volatile PARSER stores only one LazyMessageParser, even
        // when first calls run concurrently.
        MessageParser parser = PARSER;
        if (parser == null) {
            synchronized (FlagsMessage.class) {
                parser = PARSER;
                if (parser == null) {
                    parser = new LazyMessageParser(DEFAULT_INSTANCE);
                    PARSER = parser;
                }
                return parser;
            }
        }
        return parser;
    }

    public final boolean getFlag0() {
        return this.flag0_;
    }

    public final boolean getFlag1() {
        return this.flag1_;
    }

    public final boolean getFlag2() {
        return this.flag2_;
    }

    public final boolean getFlag3() {
        return this.flag3_;
    }

    public final boolean getFlag4() {
        return this.flag4_;
    }

    public final boolean getFlag5() {
        return this.flag5_;
    }

    public final boolean getFlag6() {
        return this.flag6_;
    }
}
