package unnamed;

import android.content.Context;

/**
 * Adds no behaviour to AdapterConfig; it only gives a distinct type built from any Context.
 */
public final class ActivityHost extends AdapterConfig {
	public ActivityHost(Context context) {
		super(context);
	}
}
