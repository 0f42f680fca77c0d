package unnamed;

public final class Errors {
    /** Fails with the given message, as a missing required view does. */
    public static void raise(String message) {
        throw new NullPointerException(message);
    }
}
