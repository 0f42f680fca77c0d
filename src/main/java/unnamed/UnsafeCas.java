/*
 * Compare-and-set that retries while the field still holds the expected value, returning false
 * only after observing another value.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeCas {
    public static boolean compareAndSetObject(Unsafe unsafe, ObjectHolder object, long offset, Object expect, Object update) {
        do {
            if (unsafe.compareAndSwapObject(object, offset, expect, update)) {
                return true;
            }
        } while (unsafe.getObject(object, offset) == expect);
        return false;
    }
}
