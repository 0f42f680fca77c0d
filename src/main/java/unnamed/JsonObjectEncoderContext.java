/*
 * Serialises objects to JSON through an android.util.JsonWriter wrapped around the given Writer.
 * encodeValue picks a form by runtime type and recurses into arrays, collections and maps.
 * encodeNamedValue and the field methods write a property name before the value. Registered
 * encoders and the fallback encoder call back into this context to add their fields, so all output
 * goes through one writer. Every name and most values pass through ensureActive first.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JsonObjectEncoderContext implements zi0, ValueSink {
    public final JsonWriter writer;
    public final Map valueEncoders;
    public final Map typedEncoders;
    public final ContextualInterface fallbackEncoder;
    public final boolean ignoreNullValues;
    public final boolean ready;

    public JsonObjectEncoderContext(Writer writer, HashMap valueEncoders, HashMap typedEncoders, MapEntryEncoder2 fallbackEncoder, boolean ignoreNullValues) {
        ready = true;
        this.writer = new JsonWriter(writer);
        this.valueEncoders = valueEncoders;
        this.typedEncoders = typedEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final zi0 a(ax field, Object value) throws IOException {
        // Goes through encodeNamedValue so a null value follows the ignoreNullValues rule.
        return encodeNamedValue(value, field.a);
    }

    @Override
    public final ValueSink addString(String text) throws IOException {
        ensureActive();
        writer.value(text);
        return this;
    }

    @Override
    public final ValueSink addBoolean(boolean value) throws IOException {
        ensureActive();
        writer.value(value);
        return this;
    }

    @Override
    public final zi0 d(ax field, boolean value) throws IOException {
        // Primitive fields can't be null, so the name is always written here, unlike in
        // encodeNamedValue.
        String name = field.a;
        ensureActive();
        writer.name(name);
        ensureActive();
        writer.value(value);
        return this;
    }

    @Override
    public final zi0 e(ax field, int value) throws IOException {
        String name = field.a;
        ensureActive();
        writer.name(name);
        ensureActive();
        writer.value(value);
        return this;
    }

    @Override
    public final zi0 f(ax field, double value) throws IOException {
        String name = field.a;
        ensureActive();
        writer.name(name);
        ensureActive();
        writer.value(value);
        return this;
    }

    @Override
    public final zi0 g(ax field, long value) throws IOException {
        String name = field.a;
        ensureActive();
        writer.name(name);
        ensureActive();
        writer.value(value);
        return this;
    }

    public final JsonObjectEncoderContext encodeValue(Object value) throws IOException {
        // Checks run in a fixed order and the first match wins: null, Number, array, Collection,
        // Map, registered value encoder, typed encoder, enum, then the fallback. Because the
        // Number check comes first, a Number never reaches a registered encoder.
        if (value == null) {
            writer.nullValue();
            return this;
        }
        if (value instanceof java.lang.Number) {
            writer.value((java.lang.Number) value);
            return this;
        }
        if (value.getClass().isArray()) {
            // Byte arrays are written as a single Base64 string
            if (value instanceof byte[]) {
                byte[] bs = (byte[]) value;
                ensureActive();
                // Flag 2 is Base64.NO_WRAP, so the string holds no line breaks. For example, the
                // bytes {1, 2, 3} become "AQID".
                writer.value(Base64.encodeToString(bs, 2));
                return this;
            }
            writer.beginArray();
            if (value instanceof int[]) {
                for (int i : (int[]) value) {
                    writer.value(i);
                }
            } else if (value instanceof long[]) {
                for (long j : (long[]) value) {
                    ensureActive();
                    writer.value(j);
                }
            } else if (value instanceof double[]) {
                for (double d : (double[]) value) {
                    writer.value(d);
                }
            } else if (value instanceof boolean[]) {
                for (boolean z : (boolean[]) value) {
                    writer.value(z);
                }
            } else if (value instanceof Number[]) {
                // Boxed number arrays go element by element through encodeValue, so a null element
                // becomes JSON null.
                for (Object obj : (Number[]) value) {
                    encodeValue(obj);
                }
            } else {
                for (Object obj2 : (Object[]) value) {
                    encodeValue(obj2);
                }
            }
            writer.endArray();
            return this;
        }
        if (value instanceof java.util.Collection) {
            writer.beginArray();
            for (Object item : (Collection) value) {
                encodeValue(item);
            }
            writer.endArray();
            return this;
        }
        if (value instanceof java.util.Map) {
            writer.beginObject();
            // Each entry becomes one property. For example, a map from "a" to a List of 1 and 2 is
            // written as {"a":[1,2]} through encodeNamedValue and the Collection branch. With
            // ignoreNullValues set, an entry whose value is null is left out.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object key = entry.getKey();
                try {
                    String name = (String) key;
                    encodeNamedValue(entry.getValue(), name);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            writer.endObject();
            return this;
        }
        // Value encoders add fields, so their output is wrapped in an object here.
        TypedEncoder encoder = (ContextualInterface) valueEncoders.get(value.getClass());
        if (encoder != null) {
            writer.beginObject();
            encoder.encode(value, this);
            writer.endObject();
            return this;
        }
        // Typed encoders write a bare value, with no surrounding object.
        TypedEncoder typedEncoder = (PrimitiveEncoder) typedEncoders.get(value.getClass());
        if (typedEncoder != null) {
            typedEncoder.encode(value, this);
            return this;
        }
        if (value instanceof java.lang.Enum) {
            // An enum that implements NumberedEnum is written as its number. Any other enum is
            // written by constant name, so a constant RED becomes "RED".
            if (value instanceof NumberedEnum) {
                int number = ((NumberedEnum) value).getNumber();
                ensureActive();
                writer.value(number);
                return this;
            }
            String name2 = ((java.lang.Enum) value).name();
            ensureActive();
            writer.value(name2);
            return this;
        }
        // Anything unmatched goes to the fallback encoder inside a new object.
        writer.beginObject();
        fallbackEncoder.encode(value, this);
        writer.endObject();
        return this;
    }

    public final JsonObjectEncoderContext encodeNamedValue(Object value, String name) throws IOException {
        // With ignoreNullValues set, a null value writes nothing, not even the name. Otherwise the
        // name is followed by JSON null.
        if (ignoreNullValues) {
            if (value == null) {
                return this;
            }
            ensureActive();
            writer.name(name);
            encodeValue(value);
            return this;
        }
        ensureActive();
        writer.name(name);
        if (value == null) {
            writer.nullValue();
            return this;
        }
        encodeValue(value);
        return this;
    }

    public final void ensureActive() {
        if (!ready) {
            MultiTypeAdapter.throwIllegalState("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
