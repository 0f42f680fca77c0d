/*
 * Handles a Bundle result from a file picker for config import and export, with type choosing the
 * action. Type 0 exports to the picked uri. Type 1 remembers the folder and starts an import task.
 * Any other type remembers the folder and then exports.
 */
package unnamed;

import android.os.Bundle;

import com.tordatia.appmanager.gui.ActivityMain;

public final class BundleResultListener implements BundleCallback {
    public final int type;
    public final ApkImportFooter packageName;

    public BundleResultListener(ApkImportFooter listener, int type) {
        this.type = type;
        this.packageName = listener;
    }

    @Override
    public final void onBundle(final Bundle result) {
        final int i = this.type;
        final ApkImportFooter listener = this.packageName;
        switch (i) {
            case 0:
                // rootView is cast to ActivityMain, so the footer must belong to that activity.
                final ActivityMain activity = (ActivityMain) listener.rootView;
                final String string = result.getString("uri");
                listener.exportConfig(StorageFile.fromPathOrUri(activity, string, null, false, false));
                return;
            case 1:
                // The folder uri is stored under pref_last_opened_path and committed before the
                // picked file is resolved.
                final String string2 = result.getString("folderUri");
                final String string3 = result.getString("uri");
                ((AppSettings)listener.packageName).putStringPref("pref_last_opened_path", string2);
                ((AppSettings)listener.packageName).commit();
                final ActivityMain activity2 = (ActivityMain) listener.rootView;
                final String string4 = string3;
                final StorageFile file = StorageFile.fromPathOrUri(activity2, string4, null, false, false);
                // The running task is kept in rateUsButton and donateButton is cleared before
                // initLifecycle runs, so the lifecycle sees the new task.
                final BackgroundTask2 importTask = new ImportConfigTask(listener, file);
                listener.rateUsButton = importTask;
                importTask.start();
                listener.donateButton = null;
                listener.initLifecycle();
                return;
            default:
                final String string5 = result.getString("folderUri");
                final String string6 = result.getString("uri");
                ((AppSettings)listener.packageName).putStringPref("pref_last_opened_path", string5);
                ((AppSettings)listener.packageName).commit();
                listener.exportConfig(StorageFile.fromPathOrUri((ActivityMain) listener.rootView, string6, null, false, false));
        }
    }
}
