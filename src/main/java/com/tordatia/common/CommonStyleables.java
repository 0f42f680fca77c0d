package com.tordatia.common;

/**
 * Attribute sets read by the common widgets. ColorPickerPanelView: index 0 is the label
 * (android:text).
 */
public final class CommonStyleables {
    public static final int[] ColorPickerPanelView = {android.R.attr.text};

    private CommonStyleables() {
    }
}
