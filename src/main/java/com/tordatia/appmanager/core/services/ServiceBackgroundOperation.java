package com.tordatia.appmanager.core.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Service a BackgroundTask3 binds to while it runs; the task puts it in the foreground with its
 * progress notification so the process survives long repository operations.
 */
public class ServiceBackgroundOperation extends Service {
    /** Hands the bound task this service instance. */
    public final class LocalBinder extends Binder {
        public ServiceBackgroundOperation getService() {
            return ServiceBackgroundOperation.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
