package com.tordatia.common.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.CheckBoxListener;

/**
 * A check box with states 0 (unchecked), 1 (checked) and, when thirdStateEnabled, 2 (partly
 * checked: some of the items hold it). A click cycles through the allowed states; the listener
 * may refuse a change by returning false.
 */
public class ExtCheckBox extends ImageView implements android.view.View.OnClickListener {
    public int state;
    public boolean thirdStateEnabled;
    public CheckBoxListener onCheckListener;

    public ExtCheckBox(Context context) {
        this(context, null);
    }

    public ExtCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(this);
        applyState();
    }

    @Override
    public void onClick(android.view.View v) {
        toggle();
    }

    /** 0 -> 1, 1 -> 2 when the third state is enabled (else 0), 2 -> 0. */
    public void toggle() {
        int next = state == 0 ? 1 : state == 1 && thirdStateEnabled ? 2 : 0;
        setState(next, true);
    }

    /**
     * With notify, the listener is asked first and a refused change leaves the state as it is.
     */
    public void setState(int newState, boolean notify) {
        if (newState == 2 && !thirdStateEnabled) {
            newState = 0;
        }
        if (notify && onCheckListener != null && !onCheckListener.onCheckChanged(this, newState)) {
            return;
        }
        state = newState;
        applyState();
    }

    public boolean isChecked() {
        return state == 1;
    }

    private void applyState() {
        setImageResource(state == 1 ? android.R.drawable.checkbox_on_background
                : state == 2 ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        setImageAlpha(state == 2 ? 128 : 255);
        refreshDrawableState();
    }
}
