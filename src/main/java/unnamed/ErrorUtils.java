package unnamed;

public final class ErrorUtils {
    /**
     * Reports a required view missing from an inflated layout, as view binding does: throws a
     * NullPointerException with the message.
     */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
