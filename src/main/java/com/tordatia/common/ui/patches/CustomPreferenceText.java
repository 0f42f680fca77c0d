/*
 * A Preference whose row is a text view inflated from a custom layout and filled only when the
 * view is created.
 */
package com.tordatia.common.ui.patches;

import android.content.Context;
import android.preference.Preference;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordatia.common.LayoutIds;
import com.tordatia.common.ViewIds;

public class CustomPreferenceText extends Preference {
    TextView textView;
    String plainText;
    Spanned spannedText;

    public CustomPreferenceText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreferenceText(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = li.inflate(LayoutIds.preferenceText, parent, false);
        textView = (TextView) layout.findViewById(ViewIds.preferenceTextView);
        if (plainText != null) {
            textView.setText(plainText);
        }
        // Spanned text is applied after any plain text, so it wins when both are set.
        // LinkMovementMethod makes its link spans respond to taps.
        if (spannedText != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannedText);
        }
        return layout;
    }

    /**
     * The text is only stored here. It reaches the screen the next time onCreateView runs, not on
     * a view that already exists.
     */
    public final void setSpannedText(Spanned text) {
        this.spannedText = text;
    }
}
