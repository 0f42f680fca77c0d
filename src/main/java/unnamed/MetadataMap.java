/*
 * Stores metadata as key/value pairs in one flat array, searched linearly by key equality. Keys of
 * packed fields may repeat, since put appends them, while any other key is replaced in place; get
 * returns the first match cast to the key's type.
 */
package unnamed;

import java.util.Arrays;

public final class MetadataMap extends ErrorReporter {
    /**
     * Pair i lives at entries[2i] (key) and entries[2i+1] (value); only the first 2*count slots
     * are in use.
     */
    public Object[] entries;
    public int count;

    /**
     * Returns the pair index, not the array index, of the first equal key, or -1.
     */
    public final int indexOf(IdentifiedField identifiedField) {
        for (int i = 0; i < this.count; i++) {
            if (this.entries[i + i].equals(identifiedField)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder("Metadata{");
        for (int i = 0; i < this.count; i++) {
            m.append(" '");
            m.append(getKey(i));
            m.append("': ");
            m.append(getValue(i));
        }
        m.append(" }");
        return m.toString();
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final IdentifiedField getKey(int i) {
        if (i >= this.count) {
            throw new IndexOutOfBoundsException();
        }
        return (IdentifiedField) this.entries[i + i];
    }

    @Override
    public final Object getValue(int i) {
        if (i >= this.count) {
            throw new IndexOutOfBoundsException();
        }
        return this.entries[i + i + 1];
    }

    @Override
    public final Object get(IdentifiedField identifiedField) {
        int i = indexOf(identifiedField);
        if (i != -1) {
            return identifiedField.type.cast(this.entries[i + i + 1]);
        }
        return null;
    }

    public final void put(IdentifiedField identifiedField, Object obj) {
        // A non-packed key already present keeps its slot and only its value changes.
        if (!identifiedField.packed) {
            int i = indexOf(identifiedField);
            if (i != -1) {
                Object[] objArr = this.entries;
                int i2 = i + i;
                AppUtils.checkNotNull(obj, "metadata value");
                objArr[i2 + 1] = obj;
                return;
            }
        }
        int i3 = this.count + 1;
        Object[] objArr2 = this.entries;
        // Doubles the array when the new pair will not fit: with count 2 and length 4, three pairs
        // need 6 slots, so the array grows to 8.
        if (i3 + i3 > objArr2.length) {
            this.entries = Arrays.copyOf(objArr2, objArr2.length + objArr2.length);
        }
        Object[] objArr3 = this.entries;
        int i4 = this.count;
        int i5 = i4 + i4;
        objArr3[i5] = identifiedField;
        AppUtils.checkNotNull(obj, "metadata value");
        objArr3[i5 + 1] = obj;
        this.count++;
    }
}
