/*
 * Turns a seek bar position into the option's value and reports the change. The raw position is
 * scaled by step and shifted by minValue, then the settings listener gets the option key and the
 * value label is refreshed. For example, position 4 with step 0.5 and minValue 1.0 becomes 4 × 0.5
 * + 1.0 = 3.0.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.SeekBar;

public final class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final SettingsBuilder2 settingsBuilder;
    public final ColorOption option;
    public final LinearLayout layout;

    public ProgressChangeListener(SettingsBuilder2 settingsBuilder, ColorOption colorOption, LinearLayout linearLayout) {
        this.settingsBuilder = settingsBuilder;
        this.option = colorOption;
        this.layout = linearLayout;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The option's value is overwritten on every progress event, including ones where z is
        // false.
        Integer settingValue = i;
        ColorOption setting = this.option;
        setting.value = settingValue;
        // A set step turns the value into a Float, so that option's minValue must also be a Float
        // for the next block's cast.
        if (setting.step != null) {
            Float f = (Float) setting.step;
            setting.value = Float.valueOf(f.floatValue() * ((Integer) settingValue).intValue());
        }
        if (setting.minValue != null) {
            // The value's current type picks the addition: Float after scaling, otherwise the raw
            // Integer, e.g. position 4 plus Integer minValue 10 gives 14.
            if (setting.value instanceof Float) {
                Float f2 = (Float) setting.value;
                Float f3 = (Float) setting.minValue;
                setting.value = Float.valueOf(f2.floatValue() + f3.floatValue());
            } else {
                Integer num = (Integer) setting.value;
                Integer num2 = (Integer) setting.minValue;
                setting.value = Integer.valueOf(num2.intValue() + num.intValue());
            }
        }
        // The listener is told only after scaling and offset, so it sees the final value, and the
        // label refresh comes after that.
        this.settingsBuilder.listener.onPreferenceChanged(setting.key);


        SettingsBuilder2.updateValueLabel(this.layout);
    }

    /**
     * Touch start and stop are not tracked; only onProgressChanged changes anything.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
