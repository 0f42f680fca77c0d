/*
 * A list item view that carries a settings item for callers to set and read.
 */
package unnamed;

import android.content.Context;

public final class SettingsView extends ListItemView {
	public LabelItem settings;

	public SettingsView(final Context context) {
		super(context);
	}
}
