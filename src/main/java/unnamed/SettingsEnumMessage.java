/*
 * Generated message with two enum fields that are stored zero-based and exposed one-based, plus a
 * bit mask recording which ones were set. The setters subtract one and set a presence bit, and the
 * getters map known stored values back, falling back to 1 for anything unknown.
 */
package unnamed;

public final class SettingsEnumMessage extends lg1 {
    private static volatile nh1 PARSER;
    private static final SettingsEnumMessage DEFAULT_INSTANCE;
    private int zzb;
    private int zze;
    private int zzf;

    @Override
    public final Object s(int method) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objArr = new Object[]
                    {"", "", EnumVerifiers.firstKindVerifier, "", EnumVerifiers.secondKindVerifier};
                return new rh1(DEFAULT_INSTANCE, "", objArr);
            case 4:
                return new SettingsEnumMessage();
            case 5:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                // This uses the same lazy double-checked creation as the other messages, so there
                // is at most one parser.
                nh1 parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsEnumMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new kg1(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }

    }

    static {
        SettingsEnumMessage defaultInstance = new SettingsEnumMessage();
        DEFAULT_INSTANCE = defaultInstance;
        lg1.o(SettingsEnumMessage.class, defaultInstance);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.j();
    }

    public final int getFirstKind() {
        int result;
        switch (this.zze) {
            case 0:
                result = 1;
                break;
            case 1:
                result = 2;
                break;
            case 2:
                result = 3;
                break;
            case 3:
                result = 4;
                break;
            case 4:
                result = 5;
                break;
            default:
                result = 0;
                break;
        }
        // Stored values 0 to 4 give 1 to 5. Anything else, such as a stored 7, becomes 0 and then
        // the default 1.
        if (result == 0) {
            return 1;
        }
        return result;
    }

    public final int getSecondKind() {
        int result;
        switch (this.zzf) {
            case 0:
                result = 1;
                break;
            case 1:
                result = 2;
                break;
            case 2:
                result = 3;
                break;
            default:
                result = 0;
                break;
        }
        // Only stored values 0 to 2 are known here, giving 1 to 3, so a stored 5 returns 1.
        if (result == 0) {
            return 1;
        }
        return result;
    }

    public final void setFirstKind(int value) {
        // setFirstKind(3) stores 2, which getFirstKind turns back into 3, and sets bit 1 of the
        // mask. Out-of-range input such as 9 stores 8 and reads back as 1.
        this.zze = value - 1;
        this.zzb |= 1;
    }

    public final void setSecondKind(int value) {
        this.zzf = value - 1;
        this.zzb |= 2;
    }
}
