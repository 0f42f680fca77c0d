/*
 * Each call to get returns a new jsoup StringJoiner built with the stored separator, so every
 * consumer of the supplier gets its own joiner.
 */
package unnamed;

import java.util.function.Supplier;

import org.jsoup.internal.StringUtil;

public final class StringJoinerSupplier implements Supplier {
    public final String separator;

    public StringJoinerSupplier(String separator) {
        this.separator = separator;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        String separator = this.separator;
        String[] stringArray = StringUtil.a;
        return new StringUtil.StringJoiner(separator);
    }
}
