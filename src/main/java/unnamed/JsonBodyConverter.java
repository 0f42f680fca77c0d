/*
 * Turns a value into a JSON content body using a JSON engine and the declared type passed in.
 * apply writes through a UTF-8 writer into an in-memory ObjectOrigin buffer, configures a fresh
 * JsonWriter2 from the engine's style and escape settings, lets the engine serialize, flushes,
 * then copies out as many bytes as the buffer holds. Media type and charset are built once and
 * shared by every call.
 */
package unnamed;

import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class JsonBodyConverter implements ValueMapper {
    public static final ParsedValue MEDIA_TYPE;
    public static final Charset UTF8;
    public final JsonEngine adapter;
    public final Type type;

    static {
        ParsedValue parsedValue;
        Pattern pattern = ParsedValue.PATTERN;
        parsedValue = null;
        try {
            parsedValue = ValueParser.parse("application/json; charset=UTF-8");
        } catch (IllegalArgumentException unused) {
        }
        // If the media type string fails to parse, the exception is dropped and MEDIA_TYPE stays
        // null.
        MEDIA_TYPE = parsedValue;
        UTF8 = Charset.forName("UTF-8");
    }

    public JsonBodyConverter(JsonEngine engine, Type type) {
        this.adapter = engine;
        this.type = type;
    }

    @Override // unnamed.ValueMapper
    public final Object apply(Object obj) {
        ObjectOrigin objectOrigin = new ObjectOrigin();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new DelegatingOutputStream(objectOrigin), UTF8);
        try {
            JsonEngine engine = this.adapter;
            Type type = this.type;
            try {
                // keeps the IOException handler below reachable for the compiler
                if (false) {
                    throw (IOException) null;
                }
                JsonWriter2 jsonWriter2 = new JsonWriter2(outputStreamWriter);
                jsonWriter2.applyStyle(engine.style);
                jsonWriter2.escapeOption = engine.escapeOption;
                jsonWriter2.mode = 2;
                jsonWriter2.writeNulls = false;
                engine.write(obj, type, jsonWriter2);
            } catch (IOException e) {
                // Writer failures surface as an unchecked JsonIOException, which the outer
                // IOException handler does not catch.
                throw new JsonIOException(e);
            }
            // Flushing pushes characters still buffered in the writer into ObjectOrigin; without
            // it the copied bytes could come up short.
            outputStreamWriter.flush();
        } catch (IOException e2) {
            MultiTypeAdapter.throwAssertion(e2);
            return null;
        }
        return new ContentBody(MEDIA_TYPE, objectOrigin.readContent(objectOrigin.size));
    }
}
