package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Contract for a store provider. Subclasses supply identity, status, readiness and permission
 * checks, plus Context-based initialize and release hooks.
 */
public abstract class AppStore {
    public abstract String getProviderName();

    public abstract String getStatus();

    public abstract String getIdentifier();

    public abstract String getValue(String key);

    public abstract boolean isEnabled();

    public abstract boolean isSupported(String str);

    public abstract boolean isReady();

    public abstract boolean hasPermission(String permission);

    public abstract void registerCallback(String str, ToastUtils toastUtils);

    public abstract void initialize(Context context);

    public abstract void openUrl(Context context, String str);

    public abstract void launchIntent(Activity activity, String uri);

    public abstract void release(Context context);
}
