/*
 * Resolves a value from a ValueMapper2 and a continuation.
 */
package unnamed;

public interface Resolver {
public Object resolve(ValueMapper2 mapper, bl continuation);
}
