/*
 * Encodes a log record by adding its message content to an encoder context under the key made from
 * "content"; other argument types fail the casts.
 */
package unnamed;

import java.io.IOException;

public final class ContentEncoder implements ContextualInterface {
    public static final ax CONTENT_KEY;
    public static final ContentEncoder INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((EncoderContext) obj2).add(CONTENT_KEY, ((LogMessage) ((LogRecord) obj)).content);
    }

    static {
        ContentEncoder contentEncoder = new ContentEncoder();
        INSTANCE = contentEncoder;
        CONTENT_KEY = ax.a("content");
    }
}
