package unnamed;

import com.google.gson.stream.MalformedJsonException;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Converts objects to and from JSON.
 */
public abstract class a91 {
    /**
     * Writes one JSON value for {@code value}, which may be null.
     */
    public abstract void write(JsonWriter2 out, Object value);

    /**
     * Reads one JSON value and converts it to an object, which may be null.
     */
    public abstract Object read(JsonReader2 in) throws MalformedJsonException, MalformedURLException, UnknownHostException;

    /**
     * Returns this adapter as a {@link NullSafeAdapter}, wrapping it unless it already is one.
     */
    final public NullSafeAdapter nullSafe() {
        // An adapter that is already null-safe is returned as is, so repeated calls never stack
        // wrappers.
        return (this instanceof NullSafeAdapter) ? (NullSafeAdapter) this : new NullSafeAdapter(this);
    }
}
