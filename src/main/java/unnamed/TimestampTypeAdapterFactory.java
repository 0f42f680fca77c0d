/*
 * Gson factory that serves exactly java.sql.Timestamp by wrapping Gson's Date adapter in a
 * TimestampTypeAdapter. Returning null for any other type lets Gson try its other factories.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
        if (typeToken.rawType == Timestamp.class) {
            // Delegate Date TypeAdapter
            TypeAdapter delegate = gson.getAdapter(new TypeToken<Date>(Date.class));
            return (TypeAdapter<T>) new TimestampTypeAdapter(delegate);
        }

        return null;
    }
}
