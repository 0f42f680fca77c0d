package unnamed;

import android.os.Bundle;

/**
 * Delivers one Bundle result.
 */
public interface BundleCallback
{
    void onBundle(Bundle b);
}
