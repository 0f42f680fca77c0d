package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class BooleanValue implements ScriptValue {

    public final boolean value;

    public BooleanValue(Boolean b) {
        // A null Boolean is treated as false.
        this.value = (b == null) ? false : b.booleanValue();
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.valueOf(this.value);
    }

    @Override
    public final Double asNumber() {
        // True maps to 1.0 and false to 0.0.
        return (this.value == true) ? (double) 1 : (double) 0;
    }

    @Override
    public final String asString() {
        return Boolean.toString(this.value);
    }

    @Override
    public final Iterator iterator() {
        // Booleans cannot be iterated, so callers get null, not an iterator.
        return null;
    }

    @Override
    public final ScriptValue resolve() {
        // Returns a new object with the same value, never this one.
        return new BooleanValue(this.value);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BooleanValue)) {
            return false;
        }
        BooleanValue booleanValue = (BooleanValue) o;
        return value == booleanValue.value;
    }

    @Override
    public final int hashCode() {
        return Boolean.valueOf(value).hashCode();
    }

    @Override
    public final ScriptValue invoke(String name, ViewHolder scope, ArrayList args) {
        // Only toString can be called; any other name throws, e.g. "true.foo is not a function."
        if ("toString".equals(name)) {
            String methodResult = Boolean.toString(this.value);
            return new PackageName(methodResult);
        }
        throw new IllegalArgumentException(Boolean.toString(this.value) + "." + name + " is not a function.");
    }
}
