package unnamed;

import com.tordatia.common.ui.components.ComboBoxView;

/**
 * A combo row of a SettingsBuilder2 form was changed: the value becomes the stored value at the
 * chosen index (step holds them), or the index itself; dependent rows and the listener follow.
 */
public final class SpinnerSelectAction implements ComboBoxItemFilter {
    public final SettingsBuilder2 builder;
    public final ColorOption option;

    public SpinnerSelectAction(SettingsBuilder2 builder, ColorOption option) {
        this.builder = builder;
        this.option = option;
    }

    @Override
    public boolean accept3(ComboBoxView comboBoxView, int index, Object item) {
        if (option.step != null) {
            option.value = ((Object[]) option.step)[index];
        } else {
            option.value = Integer.valueOf(index);
        }
        comboBoxView.selectedIndex = index;
        SwitchChangeAction.refreshEnabled(builder);
        if (builder.listener != null) {
            builder.listener.onPreferenceChanged(option.key);
        }
        return true;
    }
}
