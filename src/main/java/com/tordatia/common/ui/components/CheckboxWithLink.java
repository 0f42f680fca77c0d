package com.tordatia.common.ui.components;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import unnamed.TrackingClickListener;

/** A checkbox whose label carries one clickable link; the rest of the label toggles the box. */
public class CheckboxWithLink extends LinearLayout {
    public final CheckBox checkBox;
    public final TextViewWithLink label;
    public TrackingClickListener onLinkClick;
    public CompoundButton.OnCheckedChangeListener onCheckedChange;

    public CheckboxWithLink(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        label = new TextViewWithLink(context, null);
        label.setTextColor(0xFFFFFFFF);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (onCheckedChange != null) {
                onCheckedChange.onCheckedChanged(button, checked);
            }
        });
        label.setOnClickListener(v -> checkBox.toggle());
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /** Shows text with its first occurrence of linkText as the link, which calls onLinkClick. */
    public void setTextWithLink(String text, String linkText) {
        SpannableString spannable = new SpannableString(text);
        int start = text.toLowerCase().indexOf(linkText.toLowerCase());
        if (start != -1) {
            // onLinkClick is read at click time, so it may be set after the text.
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    label.suppressClick = true;
                    if (onLinkClick != null) {
                        onLinkClick.onClick(widget);
                    }
                }
            };
            spannable.setSpan(span, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        label.setText(spannable);
        label.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
