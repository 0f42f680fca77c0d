/*
 * Named property with abstract read and write on a Bean, where writes take a Float.
 */
package unnamed;

public abstract class PropertyAccessor {
    public final String propertyName;

    public PropertyAccessor(String str) {
        this.propertyName = str;
    }

    public abstract Object read(Bean bean);

    public abstract void write(Bean bean, Float f);
}
