/*
 * Message class with two int fields; j answers requests by code, and the default instance is
 * passed to dr1.f when the class loads.
 */
package unnamed;

public final class DataMessage extends dr1 {
    private static final DataMessage DEFAULT_INSTANCE = new DataMessage();
    private int bits_;
    private int version_;

    @Override
    public final Object j(int method) {
        // Codes: 1 gives byte 1, 3 a vt1 over the default instance, 4 a new instance, 5 an ip1
        // around the default, 6 the default itself; 2 and unknown codes throw
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = new Object[]{"", "", wp1.g};
                return new vt1(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new DataMessage();
            case 4:
                return new ip1(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        dr1.f(DataMessage.class, DEFAULT_INSTANCE);
    }
}
