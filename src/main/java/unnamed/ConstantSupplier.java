/*
 * Serializable supplier that returns the same stored value on every get, with value-based equality
 * and hashing and a "Suppliers.ofInstance(...)" string form.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier implements Supplier2, Serializable {
    public final Object value;

    public ConstantSupplier(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConstantSupplier) {
            // Equal only to another ConstantSupplier whose value matches through
            // AppBootstrap.safeEquals; any other supplier type never compares equal.
            return AppBootstrap.safeEquals(this.value, ((ConstantSupplier) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hash of a one-element array, which is 31 plus the value's hash, so a null value hashes
        // to 31.
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public final String toString() {
        String valueString = String.valueOf(this.value);
        // 22 covers the 21-character prefix plus the closing parenthesis.
        StringBuilder stringBuilder = new StringBuilder(valueString.length() + 22);
        stringBuilder.append("Suppliers.ofInstance(");
        stringBuilder.append(valueString);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
