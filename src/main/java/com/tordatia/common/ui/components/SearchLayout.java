/*
 * Hosts a search text field with a search icon and a clear icon, and manages its keyboard and
 * focus. setKeyboardShown either posts the stored show task or hides the soft keyboard and waits
 * briefly for the result. clearFocus raises the clearingFocus flag for its whole run so that
 * requestFocus refuses to hand focus back to the field meanwhile. Text set through setTextInternal
 * always leaves the cursor at the end.
 */
package com.tordatia.common.ui.components;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

import unnamed.AdapterListener;
import unnamed.DelegatingHandler;
import unnamed.SectionRefreshTask;

public final class SearchLayout extends LinearLayout {
    public SearchView.SearchViewText textField;
    public ImageView searchIcon;
    public SVGImageView clearIcon;
    public boolean clearingFocus;
    public DelegatingHandler textListener;
    public SectionRefreshTask showKeyboardTask;
    public String queryText;
    public AdapterListener suggestionsAdapter;

    public SearchLayout(final Context context) {
        super(context);
    }

    /**
     * Showing only posts showKeyboardTask and reports true at once. Hiding first removes any
     * pending show task, so a queued show cannot reopen the keyboard after it is hidden.
     */
    public final boolean setKeyboardShown(final boolean visible) {
        if (visible) {
            post(showKeyboardTask);
            return true;
        }
        removeCallbacks(showKeyboardTask);
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm != null) {
            final SearchView.IMMResult resultReceiver = new SearchView.IMMResult(null);
            // -1 marks "no result yet"; the loop below waits until resultCode moves off this
            // value.
            resultReceiver.resultCode = -1;
            if (imm.hideSoftInputFromWindow(getWindowToken(), 0, resultReceiver)) {
                // Wait up to 300 ms for the input method to report its result
                int sleep = 0;
                try {
                    // Polls in 10 ms steps, 30 steps at most, so the wait ends at 300 ms; an
                    // interrupt ends it early, and the current resultCode is then used.
                    while (resultReceiver.resultCode == -1 && sleep < 300) {
                        Thread.sleep(10L);
                        sleep += 10;
                    }
                } catch (final InterruptedException e) {
                }
                // True only when the reported code is RESULT_HIDDEN; a timeout leaves -1 and gives
                // false.
                return resultReceiver.resultCode == InputMethodManager.RESULT_HIDDEN;
            }
        }
        return false;
    }

    public final void setTextInternal(final String text) {
        final SearchView.SearchViewText field = textField;
        // Prefer setText(CharSequence, boolean) when available, else fall back to the plain setter
        try {
            // Any failure to find or invoke the two-argument setter falls through to the catch and
            // the plain setText(CharSequence).
            Method method = SearchView.SearchViewText.class.getMethod("setText", CharSequence.class, boolean.class);
            method.setAccessible(true);
            method.invoke(field, text, Boolean.TRUE);
        } catch (Exception e) {
            field.setText(text);
        }
        // Puts the cursor after the last character, for example at 5 for "hello"; null or empty
        // text gives position 0.
        field.setSelection(!TextUtils.isEmpty(text) ? text.length() : 0);
    }

    public final void updateClearButton() {
        final boolean isEmpty = TextUtils.isEmpty(textField.getText());
        // GONE rather than INVISIBLE, so the icon takes no space while the field is empty.
        clearIcon.setVisibility(!isEmpty ? VISIBLE : GONE);
    }

    @Override
    public final void clearFocus() {
        // Held true until the end of the method, so any focus request made during
        // super.clearFocus() is refused by requestFocus.
        clearingFocus = true;
        setKeyboardShown(false);
        super.clearFocus();
        textField.clearFocus();
        clearingFocus = false;
    }

    @Override
    public final boolean requestFocus(final int direction, final Rect previouslyFocusedRect) {
        if (clearingFocus)
            return false;
        // Outside a clear, focus always goes straight to the text field rather than to this
        // layout.
        return textField.requestFocus(direction, previouslyFocusedRect);
    }

    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }
}
