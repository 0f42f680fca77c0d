/*
 * Lets a text view with link spans also take an ordinary click listener. Each touch goes first to
 * the movement method, which handles the spans, and then to the normal click handling. The view
 * registers itself as the real click listener, so it can drop one click whenever suppressClick is
 * set.
 */
package com.tordatia.common.ui.components;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.TrackingClickListener;

public class TextViewWithLink
        extends AppCompatTextView
        implements View.OnClickListener {
    public OnClickListener clickListener;
    public TrackingClickListener movementHandler;
    public boolean touchingText;
    public boolean suppressClick;

    public TextViewWithLink(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setOnClickListener(final OnClickListener l) {
        clickListener = l;
        // The caller's listener is only stored; this view becomes the registered listener, so
        // every click passes through onClick below.
        super.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (suppressClick) {
            // Drops exactly one click and resets the flag, so the next click reaches the listener.
            suppressClick = false;
        } else if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        if (getMovementMethod() != null) {
            // When a movement method is set, the text must be Spannable, or this cast throws
            // ClassCastException.
            getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }
        // touchingText is true only while the base class handles the event, including any click it
        // fires.
        touchingText = true;
        boolean retval = super.onTouchEvent(event);
        touchingText = false;
        return retval;
    }
}
