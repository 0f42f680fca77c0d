package unnamed;

import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.tordatia.common.base.ContextHelper;

/**
 * A one-of-many entry of the preferences screen: the row shows the chosen entry, a tap opens a
 * choice dialog. With string values the value is stored as a string; otherwise as an int, either
 * the int value paired with the entry or, without values, the entry's index.
 */
public class ListSetting extends SettingOption {
    public final String[] entries;
    public String[] stringValues;
    public int[] intValues;
    public String defaultString;
    public int defaultInt;
    public SettingRowBinding binding;

    /** Entries and string values from arrays; the default is a value. */
    public ListSetting(ToolbarActivity activity, String key, int titleRes, int entriesRes, int valuesRes, String defaultValue) {
        super(activity, key, titleRes);
        Resources resources = activity.getResources();
        this.entries = resources.getStringArray(entriesRes);
        this.stringValues = resources.getStringArray(valuesRes);
        this.defaultString = defaultValue;
    }

    /** Entries and string values from arrays; the first value is the default. */
    public ListSetting(ToolbarActivity activity, String key, int titleRes, int entriesRes, int valuesRes) {
        this(activity, key, titleRes, entriesRes, valuesRes, activity.getResources().getStringArray(valuesRes)[0]);
    }

    /** Entries from an array and int values from an int array, or the index when valuesRes is 0. */
    public ListSetting(ToolbarActivity activity, String key, int titleRes, int entriesRes, int valuesRes, int defaultValue) {
        super(activity, key, titleRes);
        Resources resources = activity.getResources();
        this.entries = resources.getStringArray(entriesRes);
        if (valuesRes != 0) {
            this.intValues = resources.getIntArray(valuesRes);
        }
        this.defaultInt = defaultValue;
    }

    /** Entries and int values given directly. */
    public ListSetting(ToolbarActivity activity, String key, int titleRes, String[] entries, int[] values, int defaultValue) {
        super(activity, key, titleRes);
        this.entries = entries;
        this.intValues = values;
        this.defaultInt = defaultValue;
    }

    /** Position of the stored value among the entries, -1 when it matches none. */
    public int getSelectedIndex() {
        AppSettings prefs = ContextHelper.preferences;
        if (stringValues != null) {
            String value = prefs.getStringPref(key, defaultString);
            for (int i = 0; i < stringValues.length; i++) {
                if (stringValues[i].equals(value)) {
                    return i;
                }
            }
            return -1;
        }
        int value = prefs.getIntPref(defaultInt, key);
        if (intValues == null) {
            return value >= 0 && value < entries.length ? value : -1;
        }
        for (int i = 0; i < intValues.length; i++) {
            if (intValues[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** Stores the value of entry index, shows it and runs the change task. */
    public void select(int index) {
        AppSettings prefs = ContextHelper.preferences;
        if (stringValues != null) {
            prefs.putStringPref(key, stringValues[index]);
        } else {
            prefs.putIntPref(intValues != null ? intValues[index] : index, key);
        }
        prefs.applyPrefs();
        refresh();
        notifyChanged();
    }

    @Override
    public View createView() {
        binding = inflateRow();
        if (summary != null) {
            // A summary may carry a link (the translation help of pref_lang).
            binding.summary.setMovementMethod(LinkMovementMethod.getInstance());
        }
        binding.label.setVisibility(View.VISIBLE);
        refresh();
        return view;
    }

    @Override
    public void open() {
        if (!isAvailable()) {
            return;
        }
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(titleRes);
        builder.setSingleChoiceItems(entries, getSelectedIndex(), new SettingClickListener(this));
        builder.show();
    }

    @Override
    public void refresh() {
        if (binding == null) {
            return;
        }
        int index = getSelectedIndex();
        binding.label.setText(index >= 0 ? entries[index] : "");
        binding.root.setEnabled(!disabled);
        binding.title.setEnabled(!disabled);
    }
}
