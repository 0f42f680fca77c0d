/*
 * Forwards activity lifecycle events to one ForegroundTracker that is fixed at construction. Only
 * pause and resume reach the tracker, as onPause and onResume. Every other callback only rejects a
 * null activity by throwing NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    public final ForegroundTracker appLifecycle;

    public ActivityLifecycleObserver(ForegroundTracker appLifecycle) {
        if (appLifecycle != null) {
            this.appLifecycle = appLifecycle;
            return;
        }

        // A null tracker raises a NullPointerException here, so appLifecycle is never null once
        // construction succeeds.
        throw null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity == null) {
            throw null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            throw null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == null) {
            throw null;
        } else {
            // The tracker gets no activity reference, so it sees only the order of pause and
            // resume calls, one per activity event.
            appLifecycle.onPause();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            throw null;
        } else {
            appLifecycle.onResume();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (activity == null) {
            throw null;
        }
        if (bundle == null) {
            throw null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == null) {
            throw null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == null) {
            throw null;
        }
    }
}
