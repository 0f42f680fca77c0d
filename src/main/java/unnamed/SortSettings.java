/*
 * A generated-message class with two stored sort-mode numbers and a bit field, registered as a
 * default instance when the class loads. The base class calls dynamicMethod with an operation code
 * to get instances, a builder, the parser or field metadata. The getters turn each stored number
 * into a mode through SortModeCodes.
 */
package unnamed;

public final class SortSettings extends GeneratedMessage {
    private static final SortSettings DEFAULT_INSTANCE = new SortSettings();
    private static volatile Parser PARSER;
    private int bitField0;
    private int groupSortMode;
    private int sortMode;

    static {
        GeneratedMessage.registerDefaultInstance(SortSettings.class, DEFAULT_INSTANCE);
    }

    // Dispatches the generated-message operations by their code
    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Codes are shifted down by one: 1 returns byte 1, 3 returns message info, 4 a new
        // instance, 5 a builder, 6 the default instance and 7 the parser. Any other code,
        // including 2, reaches throw null, which raises a NullPointerException.
        int operation = methodToInvoke - 1;
        if (operation == 0) {
            return (byte) 1;
        }
        if (operation != 2) {
            if (operation != 3) {
                if (operation != 4) {
                    if (operation != 5) {
                        if (operation != 6) {
                            throw null;
                        } else if (PARSER == null) {
                            // The volatile field is checked again inside the lock so only one
                            // parser is created when threads race.
                            synchronized (SortSettings.class) {
                                if (PARSER == null) {
                                    PARSER = new LazyMessageParser(DEFAULT_INSTANCE);
                                }
                            }
                            return PARSER;
                        } else {
                            return PARSER;
                        }
                    } else {
                        return DEFAULT_INSTANCE;
                    }
                } else {
                    return new SortSettingsBuilder(DEFAULT_INSTANCE);
                }
            } else {
                return new SortSettings();
            }
        } else {
            Object[] objects = {"", "", SortModeVerifier.INSTANCE, "", SortModeVerifier.INSTANCE};
            SortSettings sortSettings = DEFAULT_INSTANCE;
            return new MessageInfo(sortSettings, "", objects);
        }
    }

    public final int getSortMode() {
        int mode = SortModeCodes.forNumber(this.sortMode);
        // A result of 0 from forNumber is reported as 1; for example a stored value that maps to 3
        // returns 3 unchanged.
        return mode == 0 ? 1 : mode;
    }

    public final int getGroupSortMode() {
        int mode = SortModeCodes.forNumber(this.groupSortMode);
        return mode == 0 ? 1 : mode;
    }
}
