package unnamed;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of InstallerFragment's layout, looked up once in onCreateView. */
public final class InstallerViews {
    public ImageView bottomDivider;
    public LinearLayout bottomPanel;
    public Button installButton;
    public Button skipButton;
    public CheckBox restoreDataCheckBox;
    public GridView gridView;
    public LinearLayout header;
    public TextView resultHint;
    public TextView resultText;
    public LinearLayout statusBar;
}
