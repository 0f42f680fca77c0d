/*
 * Shares one UTF-8 Charset instance through a static constant.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class Utf8 {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
}
