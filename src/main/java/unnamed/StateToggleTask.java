/*
 * Config wrapper whose two methods each call ensureWritable first, then set or reset the
 * ToggleState held in instance.
 */
package unnamed;

public final class StateToggleTask extends ConfigBase
{
	public StateToggleTask(Config2 config) {
		super(config);
	}

	public final void setSortReversed(boolean sortReversed) {
		ensureWritable();
		ToggleState.setValue((ToggleState) instance, sortReversed);
	}

	public final void resetSort() {
		ensureWritable();
		ToggleState.reset((ToggleState) instance);
	}
}
