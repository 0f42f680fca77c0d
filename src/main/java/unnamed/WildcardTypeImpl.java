/*
 * Immutable wildcard type holding one normalized bound: either a lower bound with Object as the
 * upper bound, or only an upper bound. Accessors rebuild the bound arrays from these fields.
 * equals accepts any WildcardType and compares through typesEqual.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

public final class WildcardTypeImpl implements WildcardType, Serializable {

    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        // At most one lower bound and exactly one upper bound are accepted. With a lower bound,
        // the upper bound must be Object, as in ? super T.
        AppPrefs.checkArgument(lowerBounds.length <= 1);
        AppPrefs.checkArgument(upperBounds.length == 1);
        if (lowerBounds.length == 1) {
            Objects.requireNonNull(lowerBounds[0]);
            ErrorReporter.checkType(lowerBounds[0]);
            AppPrefs.checkArgument(upperBounds[0] == Object.class);
            lowerBound = ErrorReporter.normalize(lowerBounds[0]);
            upperBound = Object.class;
        } else {
            Objects.requireNonNull(upperBounds[0]);
            ErrorReporter.checkType(upperBounds[0]);
            this.lowerBound = null;
            this.upperBound = ErrorReporter.normalize(upperBounds[0]);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WildcardType && ErrorReporter.typesEqual(this, (WildcardType) o);
    }

    @Override
    public Type[] getLowerBounds() {
        if (lowerBound != null) {
            return new Type[]{lowerBound};
        } else {
            return ErrorReporter.EMPTY_TYPES;
        }
    }

    @Override
    public Type[] getUpperBounds() {
        // Returns a fresh array on each call, so a caller changing it does not affect this type.
        return new Type[]{upperBound};
    }

    @Override
    public int hashCode() {
        // For a plain ? the lower part is 1, giving (31 + Object.class.hashCode()) ^ 1.
        int result = lowerBound != null ? 31 + lowerBound.hashCode() : 1;
        return (31 + upperBound.hashCode()) ^ result;
    }

    @Override
    public String toString() {
        if (lowerBound != null) {
            return "? super " + ErrorReporter.typeToString(lowerBound);
        } else if (upperBound == Object.class) {
            return "?";
        } else {
            return "? extends " + ErrorReporter.typeToString(upperBound);
        }
    }
}
