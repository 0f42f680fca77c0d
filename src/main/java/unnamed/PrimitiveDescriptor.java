/*
 * Describes a named value of a given SerialKinds type that has no child elements. Count queries
 * report 0, annotations come from EmptyValueList.INSTANCE, and every per-element accessor throws
 * IllegalStateException. Equality and hash use both name and type.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class PrimitiveDescriptor implements ItemSource {
    public final String name;
    public final SerialKinds type;

    /**
     * Only type is null-checked; name is stored as given.
     */
    public PrimitiveDescriptor(String name, SerialKinds type) {
        Objects.requireNonNull(type);
        this.name = name;
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DescriptorKind getSource() {
        return type;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public List getAnnotations() {
        return EmptyValueList.INSTANCE;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getValueAt(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public int indexOf(String name) {
        // A null name fails at the null check before the IllegalStateException is reached.
        Objects.requireNonNull(name);
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public boolean isEnabledAt(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public List getChildren(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public ItemSource getParent(int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public String toString() {
        return "PrimitiveDescriptor(" + getName() + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PrimitiveDescriptor)) return false;
        // Names are compared with equals and types through ErrorReporter.areEqual; because the
        // class is final, instanceof admits only this exact class.
        return getName().equals(((PrimitiveDescriptor) other).getName()) && ErrorReporter.areEqual(this.type, ((PrimitiveDescriptor) other).type);
    }


    @Override
    public int hashCode() {
        // Adds the name hash to 31 times the type hash, consistent with equals because both use
        // name and type.
        return getName().hashCode() + 31 * type.hashCode();
    }
}
