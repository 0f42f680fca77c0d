/*
 * Runnable that uploads one report through the Uploader held by owner, passing the settings' API
 * key and the force flag.
 */
package unnamed;

import android.util.Log;

public final class ReportSenderTask implements Runnable {
    public final OwnerHolder owner;
    public final Report report;
    public final Settings2 settings;
    public final boolean force;

    public ReportSenderTask(OwnerHolder owner, Report report, Settings2 settings, boolean force) {
        this.owner = owner;
        this.report = report;
        this.settings = settings;
        this.force = force;
    }

    @Override
    public final void run() {
        // owner.value is cast to Uploader at run time, so any other type throws ClassCastException
        // on the executing thread.
        Log.isLoggable("FirebaseCrashlytics", 3);
        ((Uploader) owner.value).upload(report, settings.apiKey, force);
    }
}
