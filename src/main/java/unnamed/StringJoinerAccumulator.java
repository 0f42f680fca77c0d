/*
 * BiConsumer that appends a CharSequence to the jsoup StringJoiner passed in first.
 */
package unnamed;

import java.util.function.BiConsumer;

import org.jsoup.internal.StringUtil;

public final class StringJoinerAccumulator implements BiConsumer {

    @Override
    public final void accept(Object arg0, Object arg1) {
        ((StringUtil.StringJoiner) arg0).add((CharSequence) arg1);
    }
}
