package unnamed;

import android.view.LayoutInflater;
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
        binding = SettingRowBinding.inflate((LayoutInflater) activity.getSystemService("layout_inflater"));
        binding.title.setText(titleRes);
        if (summary != null) {
            binding.summary.setText(summary);
            binding.summary.setVisibility(View.VISIBLE);
        } else if (infoResId != 0) {
            binding.summary.setText(infoResId);
            binding.summary.setVisibility(View.VISIBLE);
        }
        binding.icon.setVisibility(View.GONE);
        binding.check.setVisibility(View.VISIBLE);
        binding.root.setOnClickListener(new SettingClickListener(this));
        view = binding.root;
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
