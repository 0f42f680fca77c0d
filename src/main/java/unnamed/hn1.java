/*
 * An immutable set that sends membership tests to map lookups, and sends iteration, array copying
 * and asList to a prebuilt list slice. size comes from the map, so the map and the slice must hold
 * the same elements.
 */
package unnamed;

import java.util.Iterator;

public final class hn1 extends ImmutableSetBase {
    public final transient ImmutableArraySlice asList;
    public final transient RouteTable map;

    public hn1(RouteTable map, ImmutableArraySlice asList) {
        this.map = map;
        this.asList = asList;
    }

    @Override
    public final ImmutableList2 asList() {
        return this.asList;
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership is true only when the map lookup returns a non-null value.
        return this.map.get(obj) != null;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        return this.asList.copyIntoArray(objArr);
    }

    @Override
    public final Iterator iterator() {
        return this.asList.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
