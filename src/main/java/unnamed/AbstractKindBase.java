package unnamed;

public abstract class AbstractKindBase extends BinderStub implements StubInterface {
    /**
     * Always 0, assigned once in the static block.
     */
    public static final int kind;

    protected AbstractKindBase() {
        super(null);
    }

    static {
        kind = 0;
    }
}
