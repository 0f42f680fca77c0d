package unnamed;

import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * The views of the Backups page (fragment_app_details_backup), bound by
 * AppBackupFragment.onCreateView.
 */
public final class AppBackupBinding {
    public final LinearLayout root;
    public final Button btnBackup;
    public final LinearLayout content;
    public final GridView gridViewApp;
    public final LinearLayout header;
    public final LinearLayout helpBlock;
    public final LinearLayout statusBar;

    public AppBackupBinding(LinearLayout root, Button btnBackup, LinearLayout content, GridView gridViewApp, LinearLayout header, LinearLayout helpBlock, LinearLayout statusBar) {
        this.root = root;
        this.btnBackup = btnBackup;
        this.content = content;
        this.gridViewApp = gridViewApp;
        this.header = header;
        this.helpBlock = helpBlock;
        this.statusBar = statusBar;
    }
}
