package unnamed;

import android.app.Activity;

/** Closes the activity once its message dialog is dismissed. */
public final class RepositoryDialogCallback implements DialogCallback {
    public final Activity activity;

    public RepositoryDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        this.activity.finish();
    }
}
