package unnamed;

import android.content.Context;

/**
 * Adds no behaviour to ContextHost; it only gives a distinct type built from any Context.
 */
public final class ActivityHost extends ContextHost {
	public ActivityHost(Context context) {
		super(context);
	}
}
