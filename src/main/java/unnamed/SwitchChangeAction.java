package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * A switch row of a SettingsBuilder2 form was toggled: keeps the value, re-evaluates the rows that
 * depend on it and tells the form's listener.
 */
public final class SwitchChangeAction implements CompoundButton.OnCheckedChangeListener {
    public final SettingsBuilder2 builder;
    public final ColorOption option;
    public final Switch switchView;

    public SwitchChangeAction(SettingsBuilder2 builder, ColorOption option, Switch switchView) {
        this.builder = builder;
        this.option = option;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        option.value = Boolean.valueOf(isChecked);
        refreshEnabled(builder);
        if (option.usesChangeListener && option.changeListener != null) {
            option.changeListener.onPreferenceChanged(option.key);
        }
        if (builder.listener != null) {
            builder.listener.onPreferenceChanged(option.key);
        }
    }

    /**
     * Applies the rules buildLayout uses to every row: a parent switch (and its parent) must be on,
     * the section switch must be on, and the parent's selection must be among parentValues.
     */
    public static void refreshEnabled(SettingsBuilder2 builder) {
        if (builder.sections == null) {
            return;
        }
        for (Object sectionObject : builder.sections) {
            for (Object itemObject : ((SettingItem) sectionObject).children) {
                ColorOption item = (ColorOption) itemObject;
                if (item.view == null) {
                    continue;
                }
                boolean enabled = true;
                ColorOption parent = item.parent;
                if (parent != null && parent.type == 0) {
                    enabled = Boolean.TRUE.equals(parent.value) && (parent.parent == null || Boolean.TRUE.equals(parent.parent.value));
                }
                SettingItem group = item.parentGroup;
                if (enabled && group != null && group.hasSwitch && !group.switchChecked) {
                    enabled = false;
                }
                if (enabled && parent != null && item.parentValues != null) {
                    enabled = false;
                    Integer selected = SettingsBuilder2.getSelectedIndex(parent);
                    for (Integer allowed : item.parentValues) {
                        if (allowed.equals(selected)) {
                            enabled = true;
                            break;
                        }
                    }
                }
                SettingsBuilder2.setItemEnabled(item.view, enabled && !builder.readOnly);
            }
        }
    }
}
