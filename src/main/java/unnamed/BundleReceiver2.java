/*
 * Callback that receives a string and a Bundle together in one call.
 */
package unnamed;

import android.os.Bundle;

public interface BundleReceiver2 {
    void onBundleReceived(String str, Bundle bundle);
}
