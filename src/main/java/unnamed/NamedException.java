/*
 * BaseException subtype built only from a message string.
 */
package unnamed;

public final class NamedException extends BaseException {
    public NamedException(String string) {
        super(string);
    }
}
