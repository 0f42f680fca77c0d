/*
 * A ValueFunction that maps every input, including null, to null; hashCode is fixed at 0 and
 * toString always returns Functions.constant(null).
 */
package unnamed;

import java.io.Serializable;

public final class ConstantNullFunction implements ValueFunction, Serializable {

    @Override
    public final Object apply(Object input) {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ConstantNullFunction) {
            // Objects of any other type are unequal; between instances, the result comes from
            // AppUiUtils.safeEquals on two nulls.
            return AppUiUtils.safeEquals(null, null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("null".length() + 20);
        stringBuilder.append("Functions.constant(null)");
        return stringBuilder.toString();
    }
}
