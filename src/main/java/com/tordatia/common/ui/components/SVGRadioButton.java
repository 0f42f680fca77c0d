package com.tordatia.common.ui.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import java.util.ArrayList;

/**
 * A radio button whose mark is a drawable handed in by code (icon), grouped with its siblings by
 * addToGroup instead of a RadioGroup: checking one unchecks the others.
 */
public class SVGRadioButton extends RadioButton {
    public Drawable icon;
    public ArrayList<SVGRadioButton> group;

    public SVGRadioButton(Context context) {
        super(context);
    }

    public SVGRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        icon = drawable;
        super.setButtonDrawable(drawable);
    }

    public final void addToGroup(SVGRadioButton other) {
        if (group == null) {
            group = other.group != null ? other.group : new ArrayList<>();
        }
        if (!group.contains(this)) group.add(this);
        if (!group.contains(other)) group.add(other);
        other.group = group;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (checked && group != null) {
            for (SVGRadioButton button : group) {
                if (button != this && button.isChecked()) {
                    button.setChecked(false);
                }
            }
        }
    }
}
