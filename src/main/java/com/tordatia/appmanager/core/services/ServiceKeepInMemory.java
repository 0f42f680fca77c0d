package com.tordatia.appmanager.core.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import unnamed.AppUiUtils2;
import unnamed.ForegroundUtils;

/**
 * Foreground service that keeps the process (and its loaded app lists) in memory while the
 * "Keep in memory" preference (pref_keep_in_memory) is on. Its notification uses the "persistent"
 * channel.
 */
public class ServiceKeepInMemory extends Service {
    public static final int NOTIFICATION_ID = 4;

    /** Starts or stops the service to match pref_keep_in_memory. */
    public static void refresh() {
        Context context = ContextHelper.instance.application;
        Intent intent = new Intent(context, ServiceKeepInMemory.class);
        if (ContextHelper.preferences.getBoolean("pref_keep_in_memory", false)) {
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } else {
            context.stopService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationCompat.Builder builder = AppUiUtils2.createNotificationBuilder(this, "persistent");
        builder.setSmallIcon(R.drawable.ic_notify);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(R.string.pref_keep_in_memory));
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        startForeground(NOTIFICATION_ID, builder.build());
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= 24) {
            ForegroundUtils.stopKeepInMemoryForeground(this);
        } else {
            stopForeground(true);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
