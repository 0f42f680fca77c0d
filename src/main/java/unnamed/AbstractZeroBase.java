package unnamed;

public abstract class AbstractZeroBase extends SignInServiceStub implements ProxyInterface {
    /**
     * Always 0, assigned once in the static block.
     */
    public static final int kind;

    protected AbstractZeroBase() {
        super((int) 0);
    }

    static {
        kind = 0;
    }
}
