/*
 * ReflectiveClassBase subclass over a Class that passes on NoSuchMethodException from the
 * superclass constructor.
 */
package unnamed;

public final class ReflectiveConstructor extends ReflectiveClassBase {
    public ReflectiveConstructor(Class cls) throws NoSuchMethodException {
        super(cls);
    }
}
