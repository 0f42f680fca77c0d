/*
 * Iterator base whose remove throws UnsupportedOperationException for every type value; subclasses
 * supply hasNext and next.
 */
package unnamed;

import java.util.Iterator;

public abstract class UnsupportedRemoveIterator implements Iterator {
    public final int type;

    public UnsupportedRemoveIterator(int i) {
        this.type = i;
    }

    @Override 
    public final void remove() {
        // The type only picks which branch runs, and each branch throws the same exception with no
        // message.
        switch (this.type) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
