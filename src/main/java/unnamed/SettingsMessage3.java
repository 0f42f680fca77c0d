/*
 * A generated-style message class: a shared default instance is registered when the class loads.
 * dynamicMethod dispatches on a number to return an initialization flag, schema info, a new
 * instance, a builder, the default instance or a lazily built parser.
 */
package unnamed;

public final class SettingsMessage3 extends ProtoMessageBase {
    private static volatile MessageParser PARSER;
    private static final SettingsMessage3 DEFAULT_INSTANCE = new SettingsMessage3();
    private int bitField0;
    private boolean enabled;
    private ProtoMessage3 config;
    private boolean active;
    private boolean locked;
    private ModeMessage mode;
    private ProtoBytes unknownFields = ProtoBytes.EMPTY;
    private String name = "";
    private ProtoList tags = ProtoArrayList.EMPTY_LIST;
    private ProtoList values;
    private IntValueList items;

    static {
        ProtoMessageBase.registerDefaultInstance(SettingsMessage3.class, SettingsMessage3.DEFAULT_INSTANCE);
    }

    public static SettingsMessage3 getDefaultInstance() {
        return SettingsMessage3.DEFAULT_INSTANCE;
    }

    public SettingsMessage3() {
        // values starts out as the same empty list object as tags, and items as the empty int
        // list, so a fresh message holds no elements.
        ProtoList initialTags = this.tags;
        this.values = initialTags;
        this.items = IntValueArrayList.EMPTY_LIST;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Shifts the number to zero-based cases. Method 1 returns byte 1, 3 schema info, 4 a new
        // message, 5 a builder over the default instance, 6 the default instance and 7 the parser.
        // Method 2 or any other number reaches throw null, which raises NullPointerException.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", "", "", "", "", ValueVerifier.INSTANCE, "", "", "", ""};
                SettingsMessage3 defaultInstance = SettingsMessage3.DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance, "", objects);
            }
            case 3: {
                return new SettingsMessage3();
            }
            case 4: {
                return new MessageBuilder(SettingsMessage3.DEFAULT_INSTANCE);
            }
            case 5: {
                return SettingsMessage3.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: PARSER is volatile and is re-read inside the class lock,
                // so concurrent first calls create only one DefaultInstanceParser.
                MessageParser parser = SettingsMessage3.PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage3.class) {
                        parser = SettingsMessage3.PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(SettingsMessage3.DEFAULT_INSTANCE);
                            SettingsMessage3.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw null;
    }
}
