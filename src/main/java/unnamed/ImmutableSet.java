/*
 * Base of the immutable sets. construct deduplicates input into an open-addressing hash table that
 * chooseTableSize sizes, and returns the shared empty set, a singleton or a regular set. equals
 * compares hash codes first when both sides are regular sets, then compares size and containment.
 * asList builds its list view lazily and caches it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSet extends ImmutableCollection2 implements Set {
    public static final int NO_HASH = 0;
    /**
     * Filled by the first asList call and reused afterwards.
     */
    public transient ImmutableList asListCache;

    // Smallest power-of-two table size that keeps the load factor below 0.7.
    public static int chooseTableSize(int setSize) {
        setSize = Math.max(setSize, 2);
        // The bound is 0.7 times 2^30. For 10 elements, highestOneBit(9) is 8, shifted left to 16,
        // and 16 * 0.7 = 11.2 is at least 10, so the size is 16.
        if (setSize < 751619276) {
            int tableSize = Integer.highestOneBit(setSize - 1) << 1;
            while (tableSize * 0.7 < setSize) {
                tableSize <<= 1;
            }
            return tableSize;
        }
        boolean z = true;
        // Sets from the bound up to 2^30 get the largest table, 2^30. Larger sets go to the
        // "collection too large" report.
        if (setSize >= 1073741824) {
            z = false;
        }
        if (z) {
            return 1073741824;
        }
        MultiTypeAdapter.throwIllegalArgumentMessage("collection too large");
        return 0;
    }

    // Deduplicates the first n elements in place through an open-addressing table.
    public static ImmutableSet construct(int n, Object... elements) {
        // No elements returns the shared empty set, and one element skips hashing.
        if (n != 0) {
            if (n == 1) {
                Object element = elements[0];
                Objects.requireNonNull(element);
                return new SingletonImmutableSet(element);
            }
            int tableSize = chooseTableSize(n);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int hashCode = 0;
            int uniqueCount = 0;
            for (int i = 0; i < n; i++) {
                Object element = elements[i];
                if (element == null) {
                    // A null element is rejected with its index.
                    throw new NullPointerException(new StringBuilder(20).append("at index ").append(i).toString());
                }
                int elementHash = element.hashCode();
                int hash = AppUtils.mixHash(elementHash);
                while (true) {
                    // Linear probing: on a collision with a different element the slot moves on by
                    // one until it finds an empty slot or an equal element.
                    int index = hash & mask;
                    Object existing = table[index];
                    if (existing == null) {
                        // Unique elements are packed to the front in first-seen order. hashCode
                        // sums only their hashes, as Set.hashCode does.
                        elements[uniqueCount] = element;
                        table[index] = element;
                        hashCode += elementHash;
                        uniqueCount++;
                        break;
                    } else if (existing.equals(element)) {
                        break;
                    } else {
                        hash++;
                    }
                }
            }
            // The leftover slots are cleared so that the first uniqueCount entries are the whole
            // set.
            Arrays.fill(elements, uniqueCount, n, null);
            if (uniqueCount == 1) {
                Object element = elements[0];
                Objects.requireNonNull(element);
                return new SingletonImmutableSet(element);
            }
            // Rebuilds when duplicates leave a much smaller set. 20 inputs use a table of 32, but
            // 5 unique need only 8, which is less than 16.
            if (chooseTableSize(uniqueCount) < tableSize / 2) {
                return construct(uniqueCount, elements);
            }
            int length = elements.length;
            // The array is trimmed only when under three quarters of it is used, and shared as is
            // otherwise.
            Object[] uniqueElements = (uniqueCount < (length >> 1) + (length >> 2)) ? Arrays.copyOf(elements, uniqueCount) : elements;
            return new RegularImmutableSet(hashCode, mask, uniqueCount, uniqueElements, table);
        }
        return RegularImmutableSet.EMPTY;
    }

    @Override
    public ImmutableList asList() {
        ImmutableList list = this.asListCache;
        if (list == null) {
            list = createAsList();
            this.asListCache = list;
        }
        return list;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two regular sets with different hash codes cannot be equal, so containment is not
        // checked.
        if ((obj instanceof ImmutableSet) && (this instanceof RegularImmutableSet)) {
            ImmutableSet otherSet = (ImmutableSet) obj;
            if (otherSet instanceof RegularImmutableSet && hashCode() != otherSet.hashCode()) {
                return false;
            }
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set other = (Set) obj;
            // Null or wrong-typed elements in the other set give false instead of an exception.
            try {
                if (size() == other.size() && containsAll(other)) {
                    return true;
                }
                return false;
            } catch (NullPointerException unused) {
                return false;
            } catch (ClassCastException unused2) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return FileReader2.setHashCode(this);
    }

    /**
     * The list is built from a snapshot array of this set's elements.
     */
    public ImmutableList createAsList() {
        Object[] elements = toArray(EMPTY_ARRAY);
        return ImmutableList.fromArray(elements.length, elements);
    }
}
