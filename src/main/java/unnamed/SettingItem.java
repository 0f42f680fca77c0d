package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import java.util.ArrayList;

/**
 * One collapsible section of a SettingsBuilder2 form: a header with an expander icon, a title and
 * an optional switch, then its option rows.
 */
public final class SettingItem {
    public int titleRes;
    /** Primary-store key under which the collapsed state is kept. */
    public String collapsedKey;
    /** Collapsed state used while none is stored. */
    public boolean collapsible;
    public boolean collapsed;
    public boolean hasSwitch;
    public boolean switchEnabled;
    public String switchKey;
    public boolean switchDefault;
    public boolean switchChecked;
    /** Key of the option that enables the section's content; informational only. */
    public String enabledKey;
    public final ArrayList children = new ArrayList();
    public ImageView iconView;
    public Switch switchView;
    public ImageView divider;
    public LinearLayout childrenContainer;

    public final void addOption(ColorOption option) {
        option.parentGroup = this;
        this.children.add(option);
    }
}
