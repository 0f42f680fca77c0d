package unnamed;

import android.os.Bundle;
import android.view.View;

import com.tordatia.common.base.ContextHelper;

/**
 * A folder entry of the preferences screen: shows the stored folder and opens fragmentClass (the
 * file chooser, in folder mode) to pick another; the picked folder comes back in onBundle.
 */
public final class FolderSetting extends AppMenuItemFragment {
    public String defaultPath;
    public int descriptionResId;
    /** Folder name the chooser suggests (its "app_def_dir_name"). */
    public String folderName;
    public ViewStateHandler pathListener;

    public FolderSetting(ToolbarActivity activity, String key, int titleRes) {
        super(activity, key, titleRes);
    }

    public String getPath() {
        return ContextHelper.preferences.getStringPref(key, defaultPath);
    }

    @Override
    public Bundle defaultArgs() {
        Bundle args = new Bundle();
        args.putBoolean("select_folder", true);
        args.putString("dir", getPath());
        args.putString("app_def_dir_name", folderName);
        return args;
    }

    @Override
    public void onBundle(Bundle bundle) {
        StorageFile folder = StorageFile.fromPathOrUri(activity, bundle.getString("uri"), null, true, false);
        if (folder == null) {
            return;
        }
        AppSettings prefs = ContextHelper.preferences;
        prefs.putStringPref(key, folder.getAbsolutePath());
        prefs.applyPrefs();
        refresh();
        // Path changes go to both pathListener and changeListener.
        if (pathListener != null) {
            pathListener.runTask();
        }
        notifyChanged();
    }

    @Override
    public void updateLabels() {
        super.updateLabels();
        menuLabel.setVisibility(View.GONE);
        summaryView.setText(getPath());
        summaryView.setVisibility(View.VISIBLE);
        if (descriptionResId != 0) {
            premiumView.setText(descriptionResId);
            premiumView.setVisibility(View.VISIBLE);
        }
    }
}
