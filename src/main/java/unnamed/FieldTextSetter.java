package unnamed;

import android.widget.EditText;

/**
 * Fills a path field of the details page on a later pass of the message loop. Mode 0: the code
 * path, 1: the public (external) data path, 2: the private data path of the shown app.
 */
public final class FieldTextSetter implements Runnable {
    public final AppDetailsFragment fragment;
    public final EditText field;
    public final int mode;

    public FieldTextSetter(AppDetailsFragment fragment, EditText field, int mode) {
        this.fragment = fragment;
        this.field = field;
        this.mode = mode;
    }

    @Override
    public void run() {
        AppItem2 app = fragment.appInfo;
        if (app == null) {
            return;
        }
        switch (mode) {
            case 0:
                field.setText(app.sourceDir);
                break;
            case 1:
                field.setText(app.getExternalDataDir());
                break;
            default:
                field.setText(app.dataDir);
        }
    }
}
