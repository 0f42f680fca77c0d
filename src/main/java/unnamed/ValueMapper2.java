/*
 * Function mapping a key object, within a ValueContext, to a resulting object.
 */
package unnamed;

public interface ValueMapper2 {
    Object apply(Object key, ValueContext ctx);
}
