package unnamed;

import android.os.Bundle;
import android.os.IInterface;

/**
 * A binder interface that delivers one Bundle result.
 */
public interface BundleCallback extends IInterface {
    void onResult(Bundle bundle);
}
