/*
 * Config entry that holds a long. Raw strings are parsed with Long.parseLong, and the current
 * value is kept in a volatile field, which is 0 until setValue runs, so other threads see the
 * latest write.
 */
package unnamed;

public final class LongConfigEntry extends ConfigEntry2 {

	public final long defaultValue;
    public volatile long cachedValue;

	public LongConfigEntry(String key, ConfigSource config, long defaultValue) {
		super(key, config);
		this.defaultValue = defaultValue;
	}

	@Override
	public final Object getDefaultValue() {
		return defaultValue;
	}

	@Override
	public final Object parseValue(String raw) {
		return Long.parseLong(raw);
	}

	@Override
	public final Object coerce(Object value) {
		return (Long)value;
	}

	@Override
	public final Object getValue() {
		return cachedValue;
	}

	@Override
	public final void setValue(Object value) {
		// The value must be a Long: null throws a NullPointerException on unboxing, and any other
		// type throws a ClassCastException.
		cachedValue = (Long)value;
	}
}
