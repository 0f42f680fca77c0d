/*
 * ObjectConstructor that never builds an object. construct throws a JsonIOException carrying the
 * stored message for every kind value, so using it reports the error that was recorded when the
 * constructor was created.
 */
package unnamed;

import com.google.gson.JsonIOException;

public final class ErrorObjectConstructor
        implements ObjectConstructor
{
    public final String message;
    public final int kind;

    public ErrorObjectConstructor(String message, int kind)
    {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final Object construct()
    {
        String message = this.message;
        switch (this.kind)
        {
            case 0:
                throw new JsonIOException(message);
            case 1:
                throw new JsonIOException(message);
            default:
                throw new JsonIOException(message);
        }
    }

}
