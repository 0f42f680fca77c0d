/*
 * Keeps fields that have no known definition as tag/value pairs in two parallel arrays, using
 * protobuf wire encoding. Each tag packs the field number shifted left by 3 with the wire type in
 * the low 3 bits. storeField appends entries to a mutable set, getSerializedSize computes the
 * encoded length once and caches it, and writeTo emits the entries in the order they were stored.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzgb;

import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * The shared empty set is built with mutable false, so storeField on it throws.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    public int count;
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSize = -1;
    public boolean mutable;
    public int[] tags;
    public Object[] values;

    public UnknownFieldSet(int i, int[] iArr, Object[] objArr, boolean z) {
        this.count = i;
        this.tags = iArr;
        this.values = objArr;
        this.mutable = z;
    }

    public static UnknownFieldSet newInstance() {
        // A new mutable set starts with room for 8 entries.
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    public final int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i4 = 0; i4 < this.count; i4++) {
            int i5 = this.tags[i4];
            // For example, tag 40 splits into field number 5 and wire type 0, a varint.
            int i6 = i5 >>> 3;
            int i7 = i5 & 7;
            if (i7 == 0) {
                long longValue = ((Long) this.values[i4]).longValue();
                int varint32Size = WireWriter.varint32Size(i6 << 3);
                i2 += WireWriter.varint64Size(longValue) + varint32Size;
            } else if (i7 == 1) {
                ((Long) this.values[i4]).getClass();
                // Wire type 1 is a fixed 64-bit value: the tag size plus 8 bytes.
                i2 += WireWriter.varint32Size(i6 << 3) + 8;
            } else if (i7 == 2) {
                ByteSequence byteString = (ByteSequence) this.values[i4];
                int varint32Size2 = WireWriter.varint32Size(i6 << 3);
                int size = byteString.size();
                // Wire type 2 adds the tag, a length prefix and the bytes themselves.
                i2 = StringUtils.computeLengthDelimited(size, size, varint32Size2, i2);
            } else if (i7 == 3) {
                // a group is framed by a start tag and an end tag
                int varint32Size3 = WireWriter.varint32Size(i6 << 3);
                int i8 = varint32Size3 + varint32Size3;
                // The size of the nested set is computed recursively and cached in that set.
                int serializedSize = ((UnknownFieldSet) this.values[i4]).getSerializedSize();
                i2 = i8 + serializedSize + i2;
            } else {
                if (i7 != 5) {
                    throw new IllegalStateException(new zzgb());
                }
                ((Integer) this.values[i4]).getClass();
                // Wire type 5 is a fixed 32-bit value: the tag size plus 4 bytes.
                i2 += WireWriter.varint32Size(i6 << 3) + 4;
            }
        }
        // The result is cached, so later calls return it without walking the entries again.
        this.memoizedSize = i2;
        return i2;
    }

    public final void storeField(int i, Object obj) {
        if (!this.mutable) {
            MultiTypeHandler.throwUnsupported();
            return;
        }
        // Capacity is made sufficient before writing index count, so the arrays never overflow.
        ensureCapacity(this.count + 1);
        int[] iArr = this.tags;
        int i2 = this.count;
        iArr[i2] = i;
        this.values[i2] = obj;
        this.count = i2 + 1;
    }

    public final void writeTo(BillingResultHandler billingResultHandler) throws zzfa {
        WireWriter wireWriter = (WireWriter) billingResultHandler.delegate;
        if (this.count == 0) {
            return;
        }
        for (int i = 0; i < this.count; i++) {
            int i7 = this.tags[i];
            Object obj = this.values[i];
            int i8 = i7 & 7;
            int i9 = i7 >>> 3;
            if (i8 == 0) {
                wireWriter.writeVarint64(i9, ((Long) obj).longValue());
            } else if (i8 == 1) {
                wireWriter.writeFixed64(i9, ((Long) obj).longValue());
            } else if (i8 == 2) {
                ByteSequence byteString = (ByteSequence) obj;
                // The tag is rebuilt with wire type 2, followed by the byte length and then the
                // contents.
                wireWriter.writeVarint32((i9 << 3) | 2);
                wireWriter.writeVarint32(byteString.size());
                byteString.writeTo(wireWriter);
            } else if (i8 == 3) {
                // A group is written as a start tag of type 3, then the nested set, then an end
                // tag of type 4 with the same field number.
                wireWriter.writeGroupTag(i9, 3);
                ((UnknownFieldSet) obj).writeTo(billingResultHandler);
                wireWriter.writeGroupTag(i9, 4);
            } else if (i8 != 5) {
                // A wire type of 4, 6 or 7 stops writing with a wrapped error, and any entries
                // after it are not written.
                MultiTypeHandler.throwWrapped(new zzgb());
                return;
            } else {
                wireWriter.writeFixed32(i9, ((Integer) obj).intValue());
            }
        }
    }

    public final void ensureCapacity(int i) {
        int[] iArr = this.tags;
        // The arrays grow only when the request exceeds the current length.
        if (i > iArr.length) {
            int i2 = this.count;
            // The new size is the larger of the request and count * 1.5, and at least 8; for
            // example, count 8 with a request of 9 grows the arrays to 12.
            int i4 = i2 + (i2 / 2);
            if (i4 >= i) {
                i = i4;
            }
            if (i < 8) {
                i = 8;
            }
            this.tags = Arrays.copyOf(iArr, i);
            this.values = Arrays.copyOf(this.values, i);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) obj;
        int i = this.count;
        if (i != unknownFieldSet.count) {
            return false;
        }
        int[] iArr = this.tags;
        int[] iArr2 = unknownFieldSet.tags;
        // Tags and then values are compared index by index, so equal fields stored in a different
        // order make the sets unequal.
        for (int i2 = 0; i2 < i; i2++) {
            if (iArr[i2] != iArr2[i2]) {
                return false;
            }
        }
        Object[] objArr = this.values;
        Object[] objArr2 = unknownFieldSet.values;
        int i4 = this.count;
        for (int i5 = 0; i5 < i4; i5++) {
            if (!objArr[i5].equals(objArr2[i5])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.count;
        // The count, the tags and the values each feed their own 31-multiplier hash, and equal
        // sets give equal results because only the first count entries are used.
        int i2 = (i + 527) * 31;
        int[] iArr = this.tags;
        int i4 = 17;
        for (int i5 = 0; i5 < i; i5++) {
            i4 = (i4 * 31) + iArr[i5];
        }
        int i6 = (i2 + i4) * 31;
        int i7 = 17;
        Object[] objArr = this.values;
        int i8 = this.count;
        for (int i9 = 0; i9 < i8; i9++) {
            i7 = (i7 * 31) + objArr[i9].hashCode();
        }
        return i6 + i7;
    }
}
