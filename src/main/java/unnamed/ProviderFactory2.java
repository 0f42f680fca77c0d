/*
 * Provider that builds a value chosen by kind from its source object. Kind 0 pulls a session from
 * a wrapped provider, starts a HandlerThread named "IPChandlerThread" tied to a MultiHandler, and
 * returns a new ProviderAdapter; kind 1 wraps an ActivityInjectorFactory and any other kind an
 * AppHelper2 in an InjectorBinding of type 0 or 1.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Messenger;

import java.util.ArrayList;
import java.util.LinkedList;

public final class ProviderFactory2 implements InjectorProvider {
    public final int kind;
    public final Object source;

    /**
     * Fixes kind 0, with the session provider as the source.
     */
    public ProviderFactory2(DelegatingHandler delegatingHandler, InjectorProvider sessionProvider) {
        this.kind = 0;
        this.source = sessionProvider;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so kind 0 starts another thread on every call.
        int arg0 = this.kind;
        Object obj = this.source;
        switch (arg0) {
            case 0:
                Session session = (Session) ((InjectorProvider) obj).get();
                ProviderAdapter providerAdapter = new ProviderAdapter(11);
                AdapterListener adapterListener = new AdapterListener(8, false);
                adapterListener.target = new LinkedList();
                new Handler(Looper.getMainLooper());
                new ArrayList();
                HandlerThread handlerThread = new HandlerThread("IPChandlerThread");
                handlerThread.start();
                MultiHandler multiHandler = new MultiHandler(adapterListener, handlerThread);
                new Messenger(multiHandler);
                return providerAdapter;
            case 1:
                return new InjectorBinding(0, (ActivityInjectorFactory) obj);
            default:
                return new InjectorBinding(1, (AppHelper2) obj);
        }
    }

    public ProviderFactory2(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }
}
