/*
 * Read-only set view over a RouteTable's keys. Membership asks the map for a non-null value, the
 * size comes from the map, and iteration and array copying go to the backing elements list.
 */
package unnamed;

public final class KeySetView extends ga0 {
    public final transient RouteTable map;
    public final transient zp0 elements;

    public KeySetView(RouteTable map, zp0 elements) {
        this.map = map;
        this.elements = elements;
    }

    @Override
    public final ea0 a() {
        return this.elements;
    }

    @Override
    public final int b(Object[] objArr) {
        return this.elements.b(objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.get(obj) != null;
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final ra1 h_3() {
        return this.elements.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
