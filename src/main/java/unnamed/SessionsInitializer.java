/*
 * Constructor-only setup that rejects null arguments, then, when the app's context is an
 * Application, registers the activity lifecycle observer and passes an xg task to qj0.k with a
 * scope that ml1.a builds from the background context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class SessionsInitializer {
    public final ox firebaseApp;
    public final sx0 settings;

    public SessionsInitializer(ox firebaseApp, sx0 settings, tl bgCoroutineContext, qx0 activityLifecycleObserver) {
        firebaseApp.getClass();
        settings.getClass();
        bgCoroutineContext.getClass();
        activityLifecycleObserver.getClass();
        this.firebaseApp = firebaseApp;
        this.settings = settings;
        firebaseApp.a();
        Context applicationContext = firebaseApp.a_2.getApplicationContext();
        // Registering lifecycle callbacks needs an Application; any other context type is only
        // logged.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(activityLifecycleObserver);
            qj0.k(ml1.a(bgCoroutineContext), new xg(this, activityLifecycleObserver, null, 3));
        } else {
            Log.e("FirebaseSessions", "Failed to register lifecycle callbacks, unexpected context " + String.valueOf(applicationContext.getClass()) + ".");
        }
    }
}
