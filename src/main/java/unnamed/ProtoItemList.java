/*
 * A message that holds a list of items, with a static helper that appends a batch to it.
 * addAllItems first swaps a non-mutable list for a mutable copy and pre-grows the backing storage.
 * It then appends the values one by one and undoes the whole batch if a null appears.
 * dynamicMethod answers numbered requests for the default instance, a new instance, a builder or
 * schema info, and the static block registers the default instance with Config2.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProtoItemList extends Config2 {
    private static final ProtoItemList DEFAULT_INSTANCE;
    private ProtoList items;

    public ProtoItemList() {
        this.items = ProtoArrayList.EMPTY;
    }

    public static ProtoItemListBuilder newBuilder() {
        return (ProtoItemListBuilder)DEFAULT_INSTANCE.makeBuilder();
    }

    public static void addAllItems(ProtoItemList message, ArrayList values) {
        ProtoList current = message.items;
        if (!((BaseProtoList)current).mutable) {
            int size = current.size();
            // A non-mutable list is replaced by the result of subListFrom, called with twice its
            // size; for 3 items the argument is 6.
            message.items = current.subListFrom(size + size);
        }

        List target = message.items;
        Charset charset = ProtoCharsets.DEFAULT;
        int added = values.size();
        if (target instanceof ArrayList) {
            ((ArrayList)target).ensureCapacity(target.size() + added);
        } else if (target instanceof ProtoArrayList) {
            ProtoArrayList arrayList = (ProtoArrayList)target;
            int required = arrayList.count;
            required += added;
            int capacity = arrayList.elements.length;
            if (required > capacity) {
                if (capacity != 0) {
                    // Raises capacity by repeated StringUtils.grow calls until it reaches the
                    // required count. An empty backing array is instead allocated at max(required,
                    // 10), so a count of 0 plus 3 added gives 10 slots.
                    for(; capacity < required; capacity = StringUtils.grow(capacity, 3, 2, 1, 10)) {
                    }

                    arrayList.elements = Arrays.copyOf(arrayList.elements, capacity);
                } else {
                    arrayList.elements = new Object[Math.max(required, 10)];
                }
            }
        }

        int originalSize = target.size();

        for(int i = 0; i < values.size(); ++i) {
            Object value = values.get(i);
            if (value == null) {
                // The reported index is counted within values. Appending [a, null] to a list of 2
                // adds a, reports index 1, then removes position 2, restoring the original 2
                // elements before the throw.
                String error = StringUtils.concat("Element at index ", target.size() - originalSize, " is null.");
                int index = target.size();

                // Roll back the elements added so far
                while (--index >= originalSize) {
                    target.remove(index);
                }

                MultiTypeHandler.throwNullPointer(error);
                return;
            }

            target.add(value);
        }

    }

    public final Object dynamicMethod(int method) {
        switch(method - 1) {
            case 0:
                return (byte)1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = new Object[]{"", ProtoMessage.class};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoItemList();
            case 4:
                return new ProtoItemListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        DEFAULT_INSTANCE = new ProtoItemList();
        Config2.registerDefault(ProtoItemList.class, DEFAULT_INSTANCE);
    }
}
