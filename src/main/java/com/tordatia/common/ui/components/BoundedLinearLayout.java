package com.tordatia.common.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bottom bar of the hint popup (R.id.lBottom). */
public class BoundedLinearLayout extends LinearLayout {
    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
