package unnamed;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * One option row of a SettingsBuilder2 section. type: 0 switch, 1 seek bar, 2 combo, 3 colour,
 * 4 radio list. maxValue, minValue and step hold the seek bar bounds (for a combo: the labels, the
 * icons and the stored values; for a colour: whether alpha may be picked).
 */
public final class ColorOption {
    public int type;
    public int titleRes;
    public String key;
    public Object defaultValue;
    public Object value;
    public Serializable maxValue;
    public Serializable minValue;
    public Serializable step;
    /** Shows a "+" before positive values. */
    public Boolean relative;
    public ColorOption parent;
    /** The parent's selected indexes that enable this option. */
    public Integer[] parentValues;
    /** The parent's value is appended to the key, one stored value per parent value. */
    public boolean parentValuesRequired;
    public SettingItem parentGroup;
    /** Gives the "centre" label for value 0 of an offset row. */
    public Fragment holder;
    public boolean combo;
    public boolean noSecondary;
    public boolean primaryDisabled;
    public boolean refreshItems;
    public boolean refreshLayout;
    public boolean usesChangeListener;
    public DrawerStateListener changeListener;
    public LinearLayout view;
}
