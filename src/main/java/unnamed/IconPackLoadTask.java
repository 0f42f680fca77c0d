package unnamed;

import android.os.AsyncTask;

/** Loads GalleryFragment's icon pack and builds its icons off the main thread, then shows the grid. */
public final class IconPackLoadTask extends AsyncTask {
    public final GalleryFragment fragment;

    public IconPackLoadTask(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        this.fragment.loadIcons();
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        if (this.fragment.getDialog() != null) {
            this.fragment.updateDialogSize();
            this.fragment.showIconGrid();
        }
    }
}
