/*
 * Message type with a label, three flags, a count and a nested message, with presence bits kept in
 * bitField0. A single default instance is built when the class loads and handed to the base class,
 * and newBuilder is obtained through it. s answers requests by index for new instances, builders,
 * the default and the parser.
 */
package unnamed;

public final class SettingsMessage extends lg1 {
    private static volatile nh1 parser;
    private static final SettingsMessage defaultInstance;
    /**
     * Presence bits: 1 is read by hasFirstFlag, 2 is set by setLabel, and 32 is read by
     * hasFlagBits.
     */
    private int bitField0;
    private String label_ = "";
    private boolean firstFlag;
    private boolean secondFlag;
    private boolean thirdFlag;
    private int count;
    private NestedMessage nestedMessage_;

    static {
        SettingsMessage settings = new SettingsMessage();
        defaultInstance = settings;
        lg1.o(SettingsMessage.class, settings);
    }

    public final boolean hasFirstFlag() {
        return (this.bitField0 & 1) != 0;
    }

    public final boolean getFirstFlag() {
        return this.firstFlag;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final void setLabel(String value) {
        this.bitField0 |= 2;
        this.label_ = value;
    }

    public final boolean hasFlagBits() {
        return (this.bitField0 & 32) != 0;
    }

    public final NestedMessage getNestedMessage() {
        // An unset nested message reads as the nested type's default rather than null.
        return this.nestedMessage_ == null ? NestedMessage.getDefaultInstance() : this.nestedMessage_;
    }

    public final boolean getSecondFlag() {
        return this.secondFlag;
    }

    public final boolean isThirdFlag() {
        return this.thirdFlag;
    }

    public static SettingsBuilder3 newBuilder() {
        return (SettingsBuilder3) defaultInstance.j();
    }

    // Answers the message runtime's requests by index; the parser is created lazily.
    @Override
    public final Object s(int method) {
        // Indexes are shifted by one: 1 gives the byte 1, 3 an rh1 over the default, 4 a new
        // message, 5 a builder, 6 the default and 7 the parser. Index 2 or any other value throws
        // a NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", "", "", ""};
                return new rh1(defaultInstance, "", objects);
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsBuilder3(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                break;
            default:
                throw null;
        }

        nh1 parser2 = parser;
        if (parser2 == null) {
            // The second read under the class lock stops two threads from both creating a parser.
            synchronized (SettingsMessage.class) {
                parser2 = parser;
                if (parser2 == null) {
                    parser2 = new kg1(defaultInstance);
                    parser = parser2;
                }
            }
        }

        return parser2;
    }
}
