/*
 * Freezes the buffer, then passes its size and backing array to ea0.j and returns the ItemList it
 * builds.
 */
package unnamed;

public final class ArrayInvocation extends ElementBuffer {
    public ArrayInvocation(int eventsToDispatch) {
        super(eventsToDispatch);
    }

    public final ItemList invoke() {
        frozen = true;
        Object[] args = (Object[]) contents;
        return ea0.j(size, args);
    }
}
