/*
 * Message type with six int fields that start at fixed nonzero defaults, a bit-field word, and the
 * default-instance and parser plumbing used by the message runtime. The static block creates and
 * registers the single DEFAULT_INSTANCE when the class initializes, before dispatch can hand it
 * out.
 */
package unnamed;

public final class ConfigMessage
extends ProtoMessage {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int backoffFactor_ = 13;
    private int bitField0_;
    private int maxRetries_ = 11;
    private int minRetries_ = 14;
    private int pollIntervalSeconds_ = 11;
    private static volatile MessageParser PARSER;
    private int timeoutSeconds_ = 60;

    static {
        ConfigMessage configMessage;
        DEFAULT_INSTANCE = configMessage = new ConfigMessage();
        ProtoMessage.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    // Per-operation dispatch used by the message runtime
    @Override
    public final Object dispatch(int n) {
        // Codes are shifted down by one: 1 yields the byte 1, 3 schema info, 4 a fresh instance, 5
        // a builder, 6 the default instance and 7 the parser; 2 and any other code reach throw
        // null.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", "", "", "", ""};
                return new SchemaInfo(DEFAULT_INSTANCE, "", objectArray);
            }
            case 3: {
                return new ConfigMessage();
            }
            case 4: {
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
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
        // The volatile PARSER is read once without a lock and then rechecked under the class lock,
        // so concurrent first calls store only one LazyMessageParser.
        MessageParser parser = PARSER;
        if (parser == null) {
            synchronized (ConfigMessage.class) {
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
}
