package unnamed;

import android.view.View;

import com.tordatia.common.base.ContextHelper;

/**
 * An on/off entry of the preferences screen: a tap flips the stored boolean.
 */
public class BooleanSetting extends SettingOption {
    public final boolean defaultValue;
    public boolean checked;
    public SettingRowBinding binding;

    public BooleanSetting(ToolbarActivity activity, String key, int titleRes, int infoResId, boolean defaultValue) {
        super(activity, key, titleRes);
        this.infoResId = infoResId;
        this.defaultValue = defaultValue;
        this.checked = ContextHelper.preferences.getBoolean(key, defaultValue);
    }

    @Override
    public View createView() {
        binding = inflateRow();
        binding.check.setVisibility(View.VISIBLE);
        refresh();
        return view;
    }

    @Override
    public void open() {
        if (!isAvailable()) {
            return;
        }
        checked = !checked;
        AppSettings prefs = ContextHelper.preferences;
        prefs.putBooleanPref(key, checked);
        prefs.applyPrefs();
        refresh();
        notifyChanged();
    }

    @Override
    public void refresh() {
        if (binding == null) {
            return;
        }
        binding.check.setChecked(checked);
        binding.root.setEnabled(!disabled);
        binding.title.setEnabled(!disabled);
        binding.check.setEnabled(!disabled);
    }
}
