/*
 * Immutable holder that pairs a Throwable with two arbitrary values; the constructor takes the
 * error first.
 */
package unnamed;

public final class FailureTriple {
    public final Object firstValue;
    public final Throwable error;
    public final Object secondValue;

    public FailureTriple(Throwable error, Object obj1, Object obj2) {
        this.error = error;
        this.firstValue = obj1;
        this.secondValue = obj2;
    }
}
