/*
 * Writes a sequence value element by element through one element writer. Kind 0 treats the value
 * as an Iterable and any other kind treats it as an array; a null value writes nothing.
 */
package unnamed;

import java.lang.reflect.Array;

public final class IterableOrArrayAdapter
        extends ValueWriter {

    public final int kind;
    public final ValueWriter elementAdapter;

    public IterableOrArrayAdapter(ValueWriter elementAdapter, int type) {
        kind = type;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public final void write(JsonSink sink, Object obj) {
        switch (kind) {
            case 0: // write each element of an Iterable
                Iterable iterable = (Iterable) obj;

                if (iterable != null) {
                    for (Object element : iterable) {
                        elementAdapter.write(sink, element);
                    }
                }
                break;
            default: // write each element of an array
                if (obj != null) {
                    // java.lang.reflect.Array handles object and primitive arrays alike, boxing
                    // primitive elements before they reach the element writer.
                    int length = Array.getLength(obj);
                    for (int index = 0; index < length; index++) {
                        Object element = Array.get(obj, index);
                        elementAdapter.write(sink, element);
                    }
                }
                break;
        }

    }
}
