/*
 * Tracks one binding to a service identified by a connection key and passes its connect and
 * disconnect events on to registered listener connections. bindService builds the intent, binds
 * through the owner's tracker and schedules a timeout message. The connect and disconnect
 * callbacks remove that message under the owner's lock, store the binder and update state. state
 * is 3 while binding, 1 once connected, and 2 when unbound or disconnected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zzaf;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ServiceConnectionManager implements ServiceConnection {
    public final HashMap listeners;
    public final ConnectionKey connectionKey;
    public final ClientKeyCache owner;
    public int state;
    public IBinder binder;
    public ComponentName componentName;
    public boolean bound;

    public ServiceConnectionManager(ClientKeyCache owner, ConnectionKey connectionKey) {
        this.owner = owner;
        this.connectionKey = connectionKey;
        this.listeners = new HashMap();
        this.state = 2;
    }

    public final ConnectionResult bindService(String str, Executor executor) {
        Intent bindIntent = null;

        try {
            bindIntent = ServiceIntents.buildIntent(this.owner.context, this.connectionKey);
        } catch (zzaf e) {
            // If the intent cannot be built, the result carried by the exception is returned and
            // state is left unchanged.
            return e.p;
        }

        this.state = 3;
        StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
        StrictMode.VmPolicy.Builder builder;
        // On API level 31 and above, the StrictMode VM policy is relaxed for the bind call and
        // restored in finally.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new StrictMode.VmPolicy.Builder(oldPolicy);
            StrictMode.setVmPolicy(StrictModeHelper.relaxPolicy(builder).build());
        }

        try {
            boolean res = this.owner.connectionTracker.bindServiceTracked(this.owner.context, str, bindIntent, this, 4225, executor);
            this.bound = res;
            if (res) {
                Message msg = this.owner.handler.obtainMessage(1, this.connectionKey);
                // The delayed message, keyed by the connection key, fires after bindTimeoutMillis
                // unless a connect or disconnect callback removes it first.
                this.owner.handler.sendMessageDelayed(msg, this.owner.bindTimeoutMillis);
                return ConnectionResult.u;
            } else {
                this.state = 2;

                try {
                    // Cleanup after a failed bind ignores IllegalArgumentException, which Android
                    // throws when unbinding a connection that is not registered.
                    this.owner.connectionTracker.unbindQuietly(this.owner.context, this);
                } catch (IllegalArgumentException e) {
                }

                return new ConnectionResult(16, null, null);
            }
        } finally {
            StrictMode.setVmPolicy(oldPolicy);
        }
    }

    public final void onBindingDied(ComponentName componentName) {
        // A binding that dies is handled the same way as a disconnect.
        this.onServiceDisconnected(componentName);
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized(this.owner.lock) {
            this.owner.handler.removeMessages(1, this.connectionKey);
            this.binder = iBinder;
            this.componentName = componentName;

            for (ServiceConnection connection : (Collection<ServiceConnection>) this.listeners.values()) {
                connection.onServiceConnected(componentName, iBinder);
            }

            this.state = 1;
        }
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized(this.owner.lock) {
            this.owner.handler.removeMessages(1, this.connectionKey);
            this.binder = null;
            this.componentName = componentName;

            for (ServiceConnection connection : (Collection<ServiceConnection>) this.listeners.values()) {
                connection.onServiceDisconnected(componentName);
            }

            this.state = 2;
        }
    }
}
