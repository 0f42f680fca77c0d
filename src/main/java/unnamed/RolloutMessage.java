/*
 * Generated message type holding a string value, a boolean and a list of RolloutEntry items. Its
 * shared default instance is registered when the class loads, and its s method answers numbered
 * requests from the base class.
 */
package unnamed;

public final class RolloutMessage extends lg1 {
    private static volatile nh1 PARSER;
    private static final RolloutMessage DEFAULT_INSTANCE;
    private int zzb;
    private boolean zzg;
    private String zze = "";
    private wg1 zzf = qh1.t;

    static {
        RolloutMessage defaultInstance = new RolloutMessage();
        DEFAULT_INSTANCE = defaultInstance;
        lg1.o(RolloutMessage.class, defaultInstance);
    }

    public final String getValue() {
        return this.zze;
    }

    @Override
    public final Object s(int method) {
        return switch (method) {
            case 1 -> (byte) 1;
            case 3 -> {
                Object[] objArr = new Object[]
                        {"", "", "", RolloutEntry.class, ""};
                yield new rh1(DEFAULT_INSTANCE, "", objArr);
            }
            case 4 -> new RolloutMessage();
            case 5 -> new RolloutMessageBuilder(DEFAULT_INSTANCE);
            case 6 -> DEFAULT_INSTANCE;
            case 7 -> {
                // Double-checked locking on the volatile field creates at most one parser, even
                // when several threads ask at once.
                nh1 parser = PARSER;
                if (parser == null) {
                    synchronized (RolloutMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new kg1(DEFAULT_INSTANCE);
                        }
                    }
                }
                yield parser;
            }
            // An unknown request code ends in a NullPointerException from throw null.
            default -> throw null;
        };
    }
}
