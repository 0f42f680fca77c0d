/*
 * Keeps a name together with a lock-free set of byte arrays compared by content. value holds a
 * single byte[] while there is one entry and a byte[][] once there are more. add builds a grown
 * copy and installs it with an Unsafe compare-and-swap instead of changing the array in place.
 * compareTo takes a String, so sets can be ordered or searched by a name key.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public final class SignatureSet implements Comparable {
    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(SignatureSet.class, Object.class,
            "");
    public static final long valueOffset;
    public final String name;
    public volatile Object value;

    static {
        try {
            // The field offset is looked up once, when the class loads. Any failure is rethrown
            // unchecked, and the class then fails to initialize.
            valueOffset = UnsafeHolder.unsafe.objectFieldOffset(SignatureSet.class.getDeclaredField(""));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public SignatureSet(String str, byte[] bArr) {
        this.name = str;
        this.value = bArr;
    }

    public final void add(byte[] bArr) {
        // i carries over across retries. add only appends and keeps existing entries in place, so
        // entries below i were already compared in an earlier pass and are skipped.
        int i = 0;
        retry:
        while (true) {
            Object current = this.value;
            byte[][] updated;
            if (!(current instanceof byte[])) {
                byte[][] existing = (byte[][]) current;
                int length;
                while (true) {
                    length = existing.length;
                    if (i >= length) {
                        break;
                    }
                    if (Arrays.equals(bArr, existing[i])) {
                        return;
                    }
                    i++;
                }
                // Example: value [A, B] and a new C give the copy [A, B, C]. Adding A or B again
                // returns without writing.
                updated = Arrays.copyOf(existing, length + 1);
                updated[length] = bArr;
            } else {
                byte[] single = (byte[]) current;
                if (Arrays.equals(bArr, single)) {
                    return;
                }
                // Example: value A and a new B become [A, B]. i becomes 1, so a retry over a newer
                // array skips A.
                updated = new byte[2][];
                updated[0] = single;
                i = 1;
                updated[1] = bArr;
            }
            // retry the swap on spurious failure, start over if another thread changed the value
            while (true) {
                Unsafe unsafe = UnsafeHolder.unsafe;
                long offset = valueOffset;
                if (unsafe.compareAndSwapObject(this, offset, current, updated)) {
                    break;
                }
                if (unsafe.getObjectVolatile(this, offset) != current) {
                    continue retry;
                }
            }
            return;
        }
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return this.name.compareTo((String) obj);
    }

    /**
     * Declared to return RuntimeException so a caller can write throw sneakyThrow(th). The
     * unchecked cast lets checked throwables escape without being wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
