/*
 * Four start modes as a plain enum with no fields or methods.
 */
package unnamed;

public enum StartMode {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED
}
