/*
 * Message type with two string fields and an int field. Its single `dynamicMethod` entry point
 * returns the field layout, new instances, a builder, the default instance or a lazily created
 * parser, depending on the code passed in. `getLabel` reads one of the string fields.
 */
package unnamed;

public final class LabelMessage extends GeneratedMessage {
    /**
     * `volatile` so a parser published inside the lock is seen fully built by threads that read it
     * without the lock.
     */
    private static volatile MessageParser PARSER;
    private static final LabelMessage DEFAULT_INSTANCE = new LabelMessage();
    // Instance fields are resolved reflectively by name from the message info.
    private int zzb;
    private String zze = "";
    private String zzf = "";

    static {
        // Registers the default instance when the class loads. This runs after `DEFAULT_INSTANCE`
        // is assigned, because static initializers run in order.
        GeneratedMessage.registerDefaultInstance(LabelMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * The code is shifted down by one. Code 1 lands on case 0, code 7 on case 6, and codes 2 and 8
     * and above reach the default branch.
     */
    @Override
    public final Object dynamicMethod(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new LabelMessage();
            case 4:
                return new LabelMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the lock is taken only while no parser exists, and the
                // second read stops two threads from both creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (LabelMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    /**
     * Returns the field that starts as "" when no value has been set.
     */
    public final String getLabel() {
        return this.zze;
    }
}
