/*
 * Queues package names taken from broadcast intents and refreshes each one in the application's
 * package registry once the "startup_init" task reports completion. Each broadcast with a package
 * name starts a StartupTask that names this receiver as its listener. Both methods are
 * synchronized and share the pending list.
 */
package com.tordatia.appmanager.core.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.util.StartupTask;
import com.tordatia.util.TaskDispatcher;
import com.tordatia.util.TaskListener;

import java.util.ArrayList;

public class InstalledPackageReceiver extends BroadcastReceiver implements TaskListener {
    ApplicationMain app;
    TaskDispatcher dispatcher;

    ArrayList pendingPackages = new ArrayList();


    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        // The application and dispatcher are looked up on the first broadcast and reused
        // afterwards.
        if (app == null) {
            app = (ApplicationMain) context.getApplicationContext();
            assert app != null;
            dispatcher = app.getTaskDispatcher();
        }
        final String action = intent.getAction();
        assert action != null;
        String packageName = null;

        // The package name is the URI's scheme-specific part, so "package:com.example.app" yields
        // "com.example.app".
        Uri packageUri = intent.getData();
        if (packageUri != null)
            packageName = packageUri.getSchemeSpecificPart();

        if (packageName != null) {
            pendingPackages.add(packageName);
            // Packages are processed once the startup initialization task has finished
            new StartupTask(null, dispatcher, "startup_init", null, this, false);
        }
    }

    @Override
    public final synchronized void onTaskFinished(String taskName, Runnable task) {
        // Other task names are ignored, and queued names stay pending.
        if (taskName.equals("startup_init")) {
            for (String pendingPackageName : (ArrayList<String>)pendingPackages) {
                app.getPackageRegistry().refreshPackage(pendingPackageName, true);
           }
            // Each queued entry, duplicates included, is refreshed once before the list empties.
            pendingPackages.clear();
       }
   }
}
