/*
 * Static helpers that cast an object to a back callback and register callbacks.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCallbackCompat {
  public static OnBackInvokedCallback asBackCallback(Object obj) {
    return (OnBackInvokedCallback) obj;
  }

  public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, androidx.appcompat.app.w callback) {
    // Priority 1000000 is above the default of 0, so this callback takes precedence.
    dispatcher.registerOnBackInvokedCallback(1000000, callback);
  }
}
