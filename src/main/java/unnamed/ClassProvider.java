/*
 * Single-method interface returning an oz0 for a given class.
 */
package unnamed;

public interface ClassProvider {
    oz0 getService(Class cls);
}
