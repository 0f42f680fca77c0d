/*
 * Android service that, on each start request, logs the call and notifies the application object
 * through onServiceStarted; it asks to be restarted if killed and refuses binding.
 */
package com.tordatia.appmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tordatia.appmanager.core.applications.ApplicationsCore;
import com.tordatia.common.log.Logger;

public class ServiceMain extends Service {
    private static final String logTag = ApplicationsCore.class.getName();

    public ServiceMain() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(logTag, String.format("onStartCommand(intent, %d, %d)", flags, startId));
        ApplicationMain appMain = (ApplicationMain)getApplication();
        assert(appMain != null);
        appMain.onServiceStarted();
        // With START_STICKY, a restart after the process is killed calls this again with a null
        // intent, which this method never reads.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        Logger.log(logTag, "onCreate()");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.log(logTag, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
