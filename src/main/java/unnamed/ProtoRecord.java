/*
 * A message with name, enabled flag, label and timestamp fields; each setter also sets its own bit
 * in bitField. dynamicMethod answers numbered requests for the default instance, a new instance, a
 * builder, schema info and a parser that is created lazily.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessage {
    private static final ProtoRecord DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField;
    private boolean enabled;
    private String label;
    private String name;
    private long timestamp;

    /**
     * The presence bits are 1 for name, 2 for enabled, 4 for label and 8 for timestamp; after
     * setName and setTimestamp, bitField is 9.
     */
    public final void setLabel(String label) {
        this.bitField |= 4;
        this.label = label;
    }

    /**
     * Can only set enabled to true.
     */
    public final void setEnabled() {
        this.bitField |= 2;
        this.enabled = true;
    }

    public ProtoRecord() {
        this.name = "";
        this.label = "";
    }

    public static ProtoRecordBuilder newBuilder() {
        return (ProtoRecordBuilder) DEFAULT_INSTANCE.makeBuilder();
    }

    public final Object dynamicMethod(int method) {
        switch (method - 1) {
            default:
                throw null;
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    // Double-checked locking: PARSER is volatile and re-read under the class lock,
                    // so only one DefaultParser is created even when threads race.
                    synchronized (ProtoRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
        }
    }

    public final void setName(String name) {
        this.bitField |= 1;
        this.name = name;
    }

    public final void setTimestamp(long timestamp) {
        this.bitField |= 8;
        this.timestamp = timestamp;
    }

    static {
        DEFAULT_INSTANCE = new ProtoRecord();
        GeneratedMessage.registerDefault(ProtoRecord.class, DEFAULT_INSTANCE);
    }
}
