package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;

/**
 * The views of one preferences-screen entry (layout setting_row).
 */
public final class SettingRowBinding {
    public final View root;
    public final TextView title;
    public final TextView label;
    public final TextView summary;
    public final TextView note;
    public final ImageView icon;
    public final CheckBox check;

    private SettingRowBinding(View root) {
        this.root = root;
        this.title = (TextView) root.findViewById(R.id.title);
        this.label = (TextView) root.findViewById(R.id.label);
        this.summary = (TextView) root.findViewById(R.id.summary);
        this.note = (TextView) root.findViewById(R.id.note);
        this.icon = (ImageView) root.findViewById(R.id.icon);
        this.check = (CheckBox) root.findViewById(R.id.check);
    }

    public static SettingRowBinding inflate(LayoutInflater inflater) {
        return new SettingRowBinding(inflater.inflate(R.layout.setting_row, null, false));
    }
}
