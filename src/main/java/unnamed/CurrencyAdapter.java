/*
 * JSON type adapter that reads a string as a java.util.Currency by its currency code and writes a
 * Currency back as that code.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.util.Currency;

public class CurrencyAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) {
        String currency = reader.nextString();
        try {
            return Currency.getInstance(currency);
        } catch (IllegalArgumentException e) {
            // Currency.getInstance rejects unknown codes with IllegalArgumentException. Here it is
            // rewrapped as JsonSyntaxException, carrying the reader's path.
            throw new JsonSyntaxException("Failed parsing '" + currency + "' as Currency; at path " + reader.getPath(true), e);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object o) {
        writer.value(((Currency) o).getCurrencyCode());
    }
}
