/*
 * Holds exactly one non-null element. size is 1, contains compares by equals, iteration yields
 * that element, copyInto fills slot 0, toList builds a one-element list, and toString prints it in
 * brackets.
 */
package unnamed;

public final class pz0 extends ga0
{
    public final transient Object element;
    
    public pz0(final Object o) {
        // A null element throws here, so contains, hashCode and toString can call the element's
        // methods without checks.
        o.getClass();
        this.element = o;
    }
    
    @Override
    public final int size() {
        return 1;
    }
    
    @Override
    public final boolean contains(final Object o) {
        return this.element.equals(o);
    }
    
    @Override
    public final UnsupportedRemoveIterator elementIterator() {
        return new SingleElementIterator(this.element);
    }
    
    @Override
    public final int copyInto(final Object[] array) {
        // Needs an array of length at least 1; returns 1, the number of slots filled.
        array[0] = this.element;
        return 1;
    }
    
    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }
    
    @Override
    public final boolean isPartial() {
        return false;
    }
    
    @Override
    public final ea0 toList() {
        final IndexedIterator emptyIterator = ea0.emptyIterator;
        final Object[] array = { this.element };
        BackupXmlHelper.checkNotNullElements(1, array);
        return ea0.fromArray(1, array);
    }
    
    @Override
    public final String toString() {
        final String string = this.element.toString();
        // Capacity is the text length plus 2 for the brackets; e.g. "abc" gives capacity 5 and
        // output "[abc]".
        final StringBuilder sb = new StringBuilder(String.valueOf(string).length() + 2);
        sb.append('[');
        sb.append(string);
        sb.append(']');
        return sb.toString();
    }
}
