/*
 * Callback for a named event from an origin, with Bundle parameters.
 */
package unnamed;

import android.os.Bundle;

public interface BundleEventListener
{
	void onEvent(String origin, String name, Bundle params);
}
