/*
 * A ListPreference whose entry values are stored as ints and read back as strings. For example,
 * the value "15" is persisted as int 15 and read back as "15".
 */
package com.tordatia.common.ui.patches;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class IntListPreference extends ListPreference {
    public IntListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntListPreference(Context context) {
        super(context);
    }

    @Override
    protected boolean persistString(String value) {
        return value == null ? false : persistInt(Integer.valueOf(value));
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // The default string is returned only when nothing is stored under the key, so the 0
        // passed to getPersistedInt is never used.
        return getSharedPreferences().contains(getKey()) ? String
                .valueOf(getPersistedInt(0)) : defaultReturnValue;
    }
}
