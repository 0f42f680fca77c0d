package com.tordatia.common.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tordatia.appmanager.free.R;

import unnamed.ThemeAttrs;

/**
 * A radio mark drawn as a ring, filled with a dot while checked, in the theme's checkbox colour.
 */
public class SVGRadioCheck extends View {
    public boolean checked;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SVGRadioCheck(Context context) {
        super(context);
    }

    public SVGRadioCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Sizes a view built in code to the theme's checkbox size. */
    public final void init() {
        int size = ThemeAttrs.resolveDimension(R.attr.common_gui_checkbox_size);
        if (getLayoutParams() == null && size > 0) {
            setMinimumWidth(size);
            setMinimumHeight(size);
        }
    }

    public final void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    /** null hides the mark, as for menu items without a radio state. */
    public final void setCheckState(Boolean state) {
        if (state == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setChecked(state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (radius <= 0) {
            return;
        }
        int color = checked ? ThemeAttrs.resolveColor(R.attr.common_gui_checkbox_checked_color) : ThemeAttrs.resolveColor(R.attr.text_secondary_color);
        paint.setColor(color);
        float stroke = Math.max(1f, radius / 6f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius - stroke, paint);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        }
    }
}
