/*
 * Runs one of three background jobs, picked by kind, on the object in target. Kind 0 loads data
 * for an ActivityAppGroup, kind 1 checks whether root access is granted for a SettingsBuilder, and
 * any other kind fetches storage roots for a CardRootPicker. doInBackground stores each result on
 * the target, and onPostExecute applies it on the main thread. kind and target must therefore
 * agree, or the casts in both methods fail.
 */
package unnamed;

import android.os.AsyncTask;

import com.tordatia.appmanager.gui.ActivityAppGroup;

public final class BackgroundTask extends AsyncTask {
    public final int kind;

    public final Object target;

    public BackgroundTask(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        switch (kind) {
            case 0: {

                ActivityAppGroup act = (ActivityAppGroup) target;
                int state = ActivityAppGroup.staticState;
                act.loadData();
                return null;
            }

            case 1: {

                SettingsBuilder settings = (SettingsBuilder) target;
                // The result is parked on the settings object because onPostExecute reads it from
                // there, not from the task's return value.
                settings.rootChecked = AppPrefs.isRootGranted();
                return null;
            }

            // Every kind other than 0 and 1 lands here.
            default: {

                CardRootPicker picker = (CardRootPicker) target;
                picker.storageEntries = AppHelper2.getInstance().getStorageRoots();
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object args) {
        switch (kind) {
            case 0: {

                Void result = (Void) args;
                super.onPostExecute((Void) result);

                ActivityAppGroup act = (ActivityAppGroup) target;
                int state = ActivityAppGroup.staticState;
                act.applyData();
                act.updateViews();
                return;
            }

            case 1: {

                Void result = (Void) args;

                SettingsBuilder settings = (SettingsBuilder) target;
                // The root tools preference is disabled exactly when the background check returned
                // false.
                boolean disabled = !settings.rootChecked;
                BooleanSetting category = settings.rootToolsPref;
                // The preference is refreshed only when its disabled flag actually changes and it
                // already has a view; with no view only the flag is updated.
                if (category.disabled != disabled) {
                    category.disabled = disabled;
                    if (category.view != null) {
                        category.refresh();
                    }
                }
                return;
            }

            default: {

                Void result = (Void) args;

                CardRootPicker picker = (CardRootPicker) target;
                picker.refresh();
                // After the picker refreshes with the new storage roots, access is requested again
                // for its currently selected file.
                picker.requestAccess((StorageFile) picker.selectedFile, true);
                return;
            }
        }
    }
}
