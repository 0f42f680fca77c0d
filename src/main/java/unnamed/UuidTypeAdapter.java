/*
 * Reads and writes UUIDs as JSON strings, with JSON null in both directions.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.util.UUID;

public class UuidTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader jsonReader) {
        // When peek returns 9, the value is skipped and null is returned without reading a string.
        if (jsonReader.peek() == 9) {
            jsonReader.skipValue();
            return null;
        }
        String nextString = jsonReader.nextString();
        try {
            return UUID.fromString(nextString);
        } catch (IllegalArgumentException e) {
            // A string that UUID.fromString rejects becomes a JsonSyntaxException that quotes the
            // text and the reader's path and keeps the original exception as the cause.
            throw new JsonSyntaxException("Failed parsing '".concat(String.valueOf(nextString)).concat("' as UUID; at path ".concat(String.valueOf(jsonReader.getPath(true)))), e);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        UUID uuid = (UUID) obj;
        // A null UUID is written by passing a null string to value, and any other UUID is written
        // in its standard 36-character form.
        jsonWriter.value(uuid == null ? null : uuid.toString());
    }
}
