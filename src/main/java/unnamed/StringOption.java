/*
 * A String-typed configuration entry. Parsing returns the text unchanged, and coerce only casts,
 * so a non-String throws ClassCastException. The cached value sits in a volatile field, so a write
 * is seen by other threads.
 */
package unnamed;

public final class StringOption extends ConfigEntry2 {
    public volatile String cachedValue;
    public final String defaultValue;

    public StringOption(String key, ConfigSource config, String default_v) {
        super(key, config);
        this.defaultValue = default_v;
    }

    @Override
    public final Object getDefault() {
        return this.defaultValue;
    }

    @Override
    public final Object fromString(String value) {
        return value;
    }

    @Override
    public final Object coerce(Object value) {
        return (String)value;
    }

    @Override
    public final Object getCached() {
        return this.cachedValue;
    }

    @Override
    public final void setCached(Object value) {
        this.cachedValue = (String)value;
    }
}
