/*
 * Converts between JSON and atomic long holders, choosing by the kind given at construction: kind
 * 0 handles a single AtomicLong, and any other kind handles an AtomicLongArray written as a JSON
 * array. Each long is read and written through the wrapped delegate adapter, so the number format
 * comes from that delegate. This adapter only adds the atomic wrapping and, for arrays, the
 * surrounding brackets.
 */
package unnamed;

import com.google.gson.stream.MalformedJsonException;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AtomicTypeAdapter extends TypeAdapter {
    public final int kind;
    public final TypeAdapter delegate;

    public AtomicTypeAdapter(TypeAdapter delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReader2 reader) throws MalformedJsonException, MalformedURLException, UnknownHostException {
        switch (this.kind) {
            case 0:
                // The delegate's result must be a Number, otherwise this cast throws
                // ClassCastException.
                return new AtomicLong(((Number) this.delegate.read(reader)).longValue());
            default:
                // Elements are buffered in a list first because the length is unknown until
                // endArray. An empty JSON array gives a zero-length AtomicLongArray.
                ArrayList arrayList = new ArrayList();
                reader.beginArray();
                while (reader.hasNext()) {
                    arrayList.add(Long.valueOf(((Number) this.delegate.read(reader)).longValue()));
                }
                reader.endArray();
                int size = arrayList.size();
                AtomicLongArray atomicLongArray = new AtomicLongArray(size);
                for (int i = 0; i < size; i++) {
                    atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
                }
                return atomicLongArray;
        }
    }

    @Override
    public final void write(JsonWriter2 writer, Object value) {
        switch (this.kind) {
            case 0:
                this.delegate.write(writer, Long.valueOf(((AtomicLong) value).get()));
                return;
            default:
                AtomicLongArray atomicLongArray = (AtomicLongArray) value;
                writer.beginArray();
                int length = atomicLongArray.length();
                for (int i = 0; i < length; i++) {
                    this.delegate.write(writer, Long.valueOf(atomicLongArray.get(i)));
                }
                writer.endArray();
                return;
        }
    }
}
