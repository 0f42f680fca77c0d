/*
 * Value object naming an encoding. The constructor rejects a null name through ErrorHelper, and
 * equality and hash depend only on the name, so instances with equal names act as the same map
 * key.
 */
package unnamed;

public final class Encoding {
    public final String name;

    public Encoding(String string) {
        if (string == null) {
            ErrorHelper.throwNullPointer("name is null");
            throw null;
        }
        this.name = string;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Encoding) {
            String string = ((Encoding)object).name;
            return this.name.equals(string);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with a fixed constant keeps equal names hashing equally.
        return this.name.hashCode() ^ 0xF4243;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Encoding{name=\"");
        return stringBuilder.append(this.name).append("\"}").toString();
    }
}
