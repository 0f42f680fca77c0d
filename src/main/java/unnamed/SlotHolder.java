/*
 * Holds two parallel arrays, entries and values, of the same length.
 */
package unnamed;

public final class SlotHolder {
    public final SlotEntry[] entries;
    public final Object[] values;

    public SlotHolder(int size, tl context) {
        this.values = new Object[size];
        this.entries = new SlotEntry[size];
    }
}
