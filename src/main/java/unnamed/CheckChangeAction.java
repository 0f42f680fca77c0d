package unnamed;

import android.widget.CompoundButton;

/**
 * The switch in a SettingsBuilder2 section header was toggled: keeps the state, enables or
 * disables the section's rows and tells the form's listener under the switch key.
 */
public final class CheckChangeAction implements CompoundButton.OnCheckedChangeListener {
    public final SettingsBuilder2 builder;
    public final SettingItem section;

    public CheckChangeAction(SettingsBuilder2 builder, SettingItem section) {
        this.builder = builder;
        this.section = section;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        section.switchChecked = isChecked;
        // Stored like the rows: the primary key with "pref_", the secondary one with the suffix.
        String key = builder.withPrefPrefix(section.switchKey);
        builder.primaryPrefs.putBooleanPref(key, isChecked);
        if (builder.secondaryPrefs != null) {
            String secondaryKey = builder.keySuffix != null ? section.switchKey + builder.keySuffix : section.switchKey;
            builder.secondaryPrefs.putBooleanPref(secondaryKey, isChecked);
        }
        SwitchChangeAction.refreshEnabled(builder);
        if (builder.listener != null) {
            builder.listener.onPreferenceChanged(section.switchKey);
        }
    }
}
