package com.tordatia.appmanager.core.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import unnamed.AppUiUtils2;

/**
 * Foreground service kept running while a modal operation (auto grouping, uninstall queue, icon pack
 * for all apps, backup install, config import) is in progress, so the process is not killed; its
 * notification shows title and message. One operation at a time: enabled is true while none runs.
 */
public class ServiceModalOperation extends Service {
    public static final int NOTIFICATION_ID = 3;

    /** True while no modal operation runs, so a new one may start. */
    public static boolean enabled = true;
    public static String title;
    public static String message;
    /** True once the operation wants its notification shown. */
    public static boolean visible;

    /** Starts an operation (ignored while another one runs) and brings the service up. */
    public static void start(String title, String message) {
        if (!enabled) {
            return;
        }
        reset();
        ServiceModalOperation.title = title;
        ServiceModalOperation.message = message;
        visible = true;
        enabled = false;
        schedule(0);
    }

    /** Clears the texts of the previous operation. */
    public static void reset() {
        title = null;
        message = null;
        visible = false;
    }

    /** Starts the service after delayMillis if the operation is still running then. */
    public static void schedule(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    return;
                }
                Context context = ContextHelper.instance.application;
                Intent intent = new Intent(context, ServiceModalOperation.class);
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        }, delayMillis);
    }

    /** Ends the running operation and stops the service. */
    public static void finish() {
        enabled = true;
        reset();
        Context context = ContextHelper.instance.application;
        context.stopService(new Intent(context, ServiceModalOperation.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationCompat.Builder builder = AppUiUtils2.createNotificationBuilder(this, "Operations");
        builder.setSmallIcon(R.drawable.ic_notify);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setOngoing(true);
        builder.setProgress(0, 0, true);
        startForeground(NOTIFICATION_ID, builder.build());
        if (enabled) {
            // The operation ended before the service came up.
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
