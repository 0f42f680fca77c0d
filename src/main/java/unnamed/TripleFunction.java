package unnamed;

/**
 * A function that accepts three arguments and produces a result.
 */
public interface TripleFunction extends Invokable {

    /**
     * Takes three arguments in order and returns one result.
     */
    Object apply(Object first, Object second, Object third);
}
