/*
 * A generated protobuf-lite message with settings flags, a version, a name, a nested config and a
 * repeated list of nested messages. Bits in bitField record which optional fields were set.
 * dynamicMethod answers the runtime's requests for the default instance, a new instance, a
 * builder, schema info and the shared parser. The static block builds and registers the default
 * instance before any builder can be created from it.
 */
package unnamed;

import java.util.List;

public final class SettingsMessage4 extends GeneratedMessage {
    private static final SettingsMessage4 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private boolean hasFlag;
    private boolean hidden;
    private boolean locked;
    private int version;
    private String name = "";
    private ConfigMessage config;
    private ProtobufList items = ObjectArrayList.EMPTY_LIST;
    private boolean verified;

    static {
        SettingsMessage4 settingsMessage4;
        DEFAULT_INSTANCE = settingsMessage4 = new SettingsMessage4();
        GeneratedMessage.registerDefaultInstance(SettingsMessage4.class, settingsMessage4);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final ConfigMessage getConfig() {
        ConfigMessage current = this.config;
        if (current == null) {
            // An unset config reads as ConfigMessage's default instance instead of the stored
            // null.
            current = ConfigMessage.getDefaultInstance();
        }
        return current;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final boolean hasTimestamp() {
        // Tests bit 0x40 of bitField. Among the other bits, setName sets 2, hasIdentifier tests 1
        // and hasLabel tests 8.
        int bits = this.bitField;
        return (bits & 0x40) != 0;
    }

    public final boolean isVerified() {
        return this.verified;
    }

    public final void setName(String string) {
        // Setting bit 2 marks the name as present before it is stored; the value is not checked
        // for null.
        this.bitField |= 2;
        this.name = string;
    }

    public final void setItem(int index, NestedMessage nestedMessage) {
        ProtobufList current = this.items;
        // A list that is not mutable is replaced by a mutable copy before writing, so the write
        // lands in the copy.
        if (!((AbstractProtoList) current).isMutable) {
            this.items = StringUtils.mutableCopy(current);
        }
        this.items.set(index, nestedMessage);
    }

    // Dispatches the protobuf runtime operations selected by index.
    @Override
    public final Object dynamicMethod(int method) {
        // The method number minus one picks the case. 1 returns byte 1, 3 schema info, 4 a new
        // message, 5 a builder, 6 the default instance and 7 the parser. 2 or any other number
        // throws NullPointerException.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            if (index == 6) {
                                MessageParser parser = PARSER;
                                // Double-checked locking: the volatile PARSER is read again inside
                                // the class lock, so racing threads create only one parser.
                                if (parser == null) {
                                    synchronized (SettingsMessage4.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            PARSER = parser = new LazyMessageParser(DEFAULT_INSTANCE);
                                        }
                                    }
                                }
                                return parser;
                            }
                            NullPointerException nullPointerException = new NullPointerException();
                            throw nullPointerException;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    SettingsBuilder builder = new SettingsBuilder(DEFAULT_INSTANCE);
                    return builder;
                }
                SettingsMessage4 settingsMessage4 = new SettingsMessage4();
                return settingsMessage4;
            }
            Object[] objects = {"", "", "", "", NestedMessage.class, "", "", "", "", ""};
            SettingsMessage4 defaultInstance = DEFAULT_INSTANCE;
            return new MessageInfo(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

    public final boolean hasIdentifier() {
        return (this.bitField & 1) != 0;
    }

    public final int getVersion() {
        return this.version;
    }

    public final String getName() {
        return this.name;
    }

    public final List getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final NestedMessage getItem(int index) {
        return (NestedMessage)this.items.get(index);
    }

    public final boolean hasLabel() {
        int bits = this.bitField;
        return (bits & 8) != 0;
    }
}
