/*
 * One class serving four roles chosen by the constructor and recorded in kind; delegate and value
 * mean something different in each role. Kind 1 is a growable bit set: value holds bits 0-63, and
 * delegate chains another kind-1 instance for bits 64 and up, so each index method recurses with i
 * - 64. Kind 0 reads header lines from a LineSource and keeps the remaining length budget in
 * value. Kind 2 copies value into a CounterHolder's counter on failure, and kind 3 only wraps a
 * TaskHandle. Bit methods assume kind 1 and readHeaders assumes kind 0, since each casts delegate.
 */
package unnamed;

import java.io.EOFException;
import java.util.concurrent.atomic.AtomicLong;

public final class LongBitSet implements ClockProvider {
    // Bit word, remaining read limit or counter value, depending on kind.
    public long value;
    /**
     * 0, 1, 2 or 3 as set by the constructors; toString treats only kind 1 specially.
     */
    public final int kind;
    public Object delegate;

    public LongBitSet(CounterHolder counterHolder, long value) {
        this.kind = 2;
        this.delegate = counterHolder;
        this.value = value;
    }

    /**
     * An index of 64 or more creates the overflow chain as needed: setBit(70) sets bit 6 of the
     * next link.
     */
    public final void setBit(int i) {
        if (i >= 64) {
            ensureOverflow();
            ((LongBitSet) this.delegate).setBit(i - 64);
        } else {
            this.value |= 1L << i;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                // Higher links print first, joined by "xx"; Long.toBinaryString drops leading
                // zeros, so a single word with value 5 prints 101.
                if ((LongBitSet) this.delegate == null) {
                    return Long.toBinaryString(this.value);
                }
                return ((LongBitSet) this.delegate).toString() + "xx" + Long.toBinaryString(this.value);
            default:
                return super.toString();
        }
    }

    public LongBitSet(TaskHandle taskHandle) {
        this.kind = 3;
        DrawableUtils.checkNotNull(taskHandle);
        this.delegate = taskHandle;
    }

    public final void clearBit(int i) {
        // Unlike setBit, clearing past 63 never creates an overflow link, because bits that are
        // absent are already clear.
        if (i >= 64) {
            LongBitSet overflow = (LongBitSet) this.delegate;
            if (overflow != null) {
                overflow.clearBit(i - 64);
                return;
            }
            return;
        }
        this.value &= ~(1L << i);
    }

    public final void ensureOverflow() {
        if ((LongBitSet) this.delegate == null) {
            this.delegate = new LongBitSet();
        }
    }

    /**
     * Counts set bits at indices below i: value 0b1011 with i = 2 gives bitCount(0b11) = 2; for i
     * of 64 or more the whole word counts and the rest comes from the chain.
     */
    public final int countBitsBelow(int i) {
        LongBitSet overflow = (LongBitSet) this.delegate;
        if (overflow == null) {
            long bits = this.value;
            if (i >= 64) {
                return Long.bitCount(bits);
            }
            return Long.bitCount(bits & ((1L << i) - 1L));
        }
        if (i < 64) {
            return Long.bitCount((1L << i) - 1L & this.value);
        }
        return Long.bitCount(this.value) + overflow.countBitsBelow(i - 64);
    }

    public final boolean getBit(int i) {
        if (i >= 64) {
            // Reading past 63 also allocates an overflow link.
            ensureOverflow();
            return ((LongBitSet) this.delegate).getBit(i - 64);
        }
        return (this.value & (1L << i)) != 0L;
    }

    /**
     * Inserts bitValue at i and shifts bits at i and above up by one; the old bit 63 carries into
     * index 0 of the overflow link. With value 0b101, insertBit(1, true) keeps low part 0b1,
     * shifts high part 0b100 to 0b1000, gives 0b1001, then sets bit 1 for 0b1011.
     */
    public final void insertBit(int i, boolean bitValue) {
        if (i >= 64) {
            ensureOverflow();
            ((LongBitSet) this.delegate).insertBit(i - 64, bitValue);
            return;
        }
        long bits = this.value;
        boolean carry = (Long.MIN_VALUE & bits) != 0L;
        long lowMask = (1L << i) - 1L;
        this.value = (bits & lowMask) | ((bits & (~lowMask)) << 1);
        if (bitValue) {
            setBit(i);
        } else {
            clearBit(i);
        }
        // The carry is pushed whenever a link exists, even when it is false, so the link's bits
        // also shift up by one.
        if (carry || (LongBitSet) this.delegate != null) {
            ensureOverflow();
            ((LongBitSet) this.delegate).insertBit(0, carry);
        }
    }

    /**
     * Reads lines until an empty one and collects them as headers; readLine gets the remaining
     * budget in value, which starts at 262144 and shrinks by each line's length.
     */
    public final HeaderList readHeaders() throws EOFException {
        ViewCache viewCache = new ViewCache(1);
        while (true) {
            String line = ((LineSource) this.delegate).readLine(this.value);
            this.value -= (long) line.length();
            if (line.length() == 0) {
                return viewCache.build();
            }
            int colon = StringUtils2.indexOf(line, ':', 1, 4);
            if (colon != -1) {
                String name = line.substring(0, colon);
                viewCache.addLenient(name, line.substring(colon + 1));
            } else if (line.charAt(0) == ':') {
                viewCache.addLenient("", line.substring(1));
            } else {
                viewCache.addLenient("", line);
            }
        }
    }

    /**
     * Removes index i, shifts the higher bits down and returns whether i was set. With value
     * 0b1011, removeBit(1) clears to 0b1001, rotates high part 0b1000 to 0b100, leaves 0b101 and
     * returns true.
     */
    public final boolean removeBit(int i) {
        if (i >= 64) {
            ensureOverflow();
            return ((LongBitSet) this.delegate).removeBit(i - 64);
        }
        long bit = 1L << i;
        long bits = this.value;
        boolean wasSet = (bits & bit) != 0L;
        long cleared = bits & (~bit);
        this.value = cleared;
        long lowMask = bit - 1L;
        // Bit i was cleared first and lower bits are masked out, so the rotation cannot wrap a set
        // bit into position 63.
        this.value = (cleared & lowMask) | Long.rotateRight((~lowMask) & cleared, 1);
        LongBitSet overflow = (LongBitSet) this.delegate;
        if (overflow != null) {
            // Bit 0 of the overflow link moves into the freed bit 63 and is then removed from that
            // link, shifting the link down as well.
            if (overflow.getBit(0)) {
                setBit(63);
            }
            ((LongBitSet) this.delegate).removeBit(0);
        }
        return wasSet;
    }

    /**
     * Zeros this word and every link, but the links stay allocated.
     */
    public final void clearAll() {
        this.value = 0L;
        LongBitSet overflow = (LongBitSet) this.delegate;
        if (overflow != null) {
            overflow.clearAll();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        CounterHolder holder = (CounterHolder) this.delegate;
        long current = this.value;
        ((AtomicLong) holder.counter).set(current);
    }

    public LongBitSet(LineSource lineSource) {
        this.kind = 0;
        this.delegate = lineSource;
        this.value = 262144L;
    }

    public LongBitSet() {
        this.kind = 1;
        this.value = 0L;
    }
}
