/*
 * Forwards session queries to the controller held in delegate and returns defaults while none is
 * set: NO_OP_SESSION for settings, false for open or pending sessions. The constructor subscribes
 * a ClickHandler bound to this controller on the event bus. deferOpenSession logs at verbose
 * level, then subscribes a DeferredSessionOpen carrying the session id, timestamp and data.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeSessionController {
    public static final KindedHandler NO_OP_SESSION = new KindedHandler(14);
    /**
     * Each query reads the delegate once with get, so a single call sees one consistent value even
     * if it is swapped concurrently.
     */
    public final AtomicReference delegate = new AtomicReference<>(null);
    public final EventPublisher eventBus;

    public NativeSessionController(EventPublisher eventBus) {
        this.eventBus = eventBus;
        eventBus.subscribe(new ClickHandler(8, this));
    }

    public final KindedHandler getSettings() {
        NativeSessionController c = (NativeSessionController) delegate.get();
        if (c == null) {
            return NO_OP_SESSION;
        } else {
            return c.getSettings();
        }
    }

    public final boolean hasOpenSession() {
        NativeSessionController c = (NativeSessionController) delegate.get();
        return c != null && c.hasOpenSession();
    }

    public final boolean hasPendingSession() {
        NativeSessionController c = (NativeSessionController) delegate.get();
        return c != null && c.hasPendingSession();
    }

    public final void deferOpenSession(final String sessionId, final long timestamp,
                                       final SessionData sessionData) {
        String message = StringUtils.concat("Deferring native open session: ", sessionId);
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        eventBus.subscribe(new DeferredSessionOpen(sessionId, timestamp, sessionData));
    }
}
