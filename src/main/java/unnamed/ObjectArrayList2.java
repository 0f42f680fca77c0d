package unnamed;

import java.util.Collection;

public final class ObjectArrayList2 extends a01 {
    public ObjectArrayList2(int capacity) {
        super(capacity);
    }

    public ObjectArrayList2(Collection elements) {
        super(elements);
    }
}
