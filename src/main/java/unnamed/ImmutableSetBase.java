/*
 * Base for immutable sets that adds Set-contract equality and hashing plus a lazily built list
 * view. Subclasses supply iteration, size and containsAll; equals and hashCode are final, so every
 * subclass compares the same way.
 */
package unnamed;

import java.util.Set;

public abstract class ImmutableSetBase extends ImmutableCollection implements Set {
    public transient ImmutableList2 cachedAsList;

    @Override
    public ImmutableList2 asList() {
        // Built on first use and cached in a transient field, so it is rebuilt after
        // deserialization. There is no locking, so concurrent first calls may each build one.
        ImmutableList2 result = this.cachedAsList;
        if (result == null) {
            ImmutableList2 createAsList = createAsList();
            result = createAsList;
            this.cachedAsList = createAsList;
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj != this) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Set) {
                try {
                    // Equal size plus containsAll means equal; an exception from containsAll
                    // counts as unequal.
                    if (size() != ((Set) obj).size() || !containsAll((Set) obj)) {
                        z = false;
                    }
                } catch (NullPointerException unused) {
                    z = false;
                } catch (ClassCastException unused2) {
                    z = false;
                }
            } else {
                return false;
            }
        }
        return z;
    }

    public ImmutableList2 createAsList() {
        Object[] elements = toArray(EMPTY_ARRAY);
        ListElementIterator emptyIterator = ImmutableList2.EMPTY_ITERATOR;
        return ImmutableList2.fromArray(elements.length, elements);
    }

    @Override
    public final int hashCode() {
        int i = 0;
        for (Object obj : this) {
            // The sum of element hashes, with null counted as 0, matches the Set hashCode rule.
            i += obj != null ? obj.hashCode() : 0;
        }
        return i;
    }
}
