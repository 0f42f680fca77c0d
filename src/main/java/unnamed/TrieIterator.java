/*
 * Iterates the values of one key in a metadata trie from a packed int: the low 5 bits give the
 * first index, higher bits mark further ones. Indexes below the root's size read from the root,
 * the rest from the tail.
 */
package unnamed;

import java.util.Iterator;

public final class TrieIterator implements Iterator {
    public final MetadataTrie trie;
    public final IdentifiedField key;
    public int index;
    public int remaining;

    public TrieIterator(MetadataTrie metadataTrie, IdentifiedField identifiedField, int i) {
        this.trie = metadataTrie;
        this.key = identifiedField;
        // Example: i = 1283 gives index 3 and remaining 1283 >>> 8 = 5 (binary 101), so next
        // yields indexes 3, 4 and 6.
        this.remaining = i >>> (this.index = i & 31) + 5;
    }

    @Override
    public final boolean hasNext() {
        return this.index >= 0;
    }

    @Override
    public final Object next() {
        int i = this.index;
        MetadataTrie metadataTrie = this.trie;
        ErrorReporter errorReporter = metadataTrie.root;
        int size = errorReporter.size();
        Object value = i >= size ? metadataTrie.tail.getValue(i - size) : errorReporter.getValue(i);
        Object cast = this.key.type.cast(value);
        int i2 = this.remaining;
        if (i2 != 0) {
            // A set bit k means the next index is k + 1 further on, so skipping the trailing zeros
            // plus one lands on it.
            int numberOfTrailingZeros = Integer.numberOfTrailingZeros(i2) + 1;
            this.remaining >>>= numberOfTrailingZeros;
            this.index += numberOfTrailingZeros;
        } else {
            this.index = -1;
        }
        return cast;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
