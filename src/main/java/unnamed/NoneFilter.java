/*
 * Item filter that rejects every item. Its name serves only as its string form.
 */
package unnamed;

public final class NoneFilter implements ItemFilter {
    public final String name;

    public NoneFilter(String s) {
        this.name = s;
    }

    @Override
    public final boolean matches(ItemBase w) {
        return false;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
