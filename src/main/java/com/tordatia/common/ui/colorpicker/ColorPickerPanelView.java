/*
 * Draws a colour swatch in three layers: a frame in backgroundColor, an AlphaPatternDrawable, and
 * then the selected colour filling an inner rectangle inset by 1 pixel. Optional centred text,
 * taken from the view's styled attribute, is drawn on top. onSizeChanged builds the rectangles and
 * the pattern from the view size minus padding, and onDraw draws with them, so a size pass must
 * run before drawing.
 */
package com.tordatia.common.ui.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tordatia.common.CommonStyleables;
import unnamed.ShellUtils;

/**
 * Color panel
 */
public class ColorPickerPanelView extends View {

    private Rect textBounds;
    private float density = 1f;
    private Paint textPaint;
    private String text;
    private int color = Color.BLACK;
    private int backgroundColor = 0xFF6E6E6E;
    private Paint backgroundPaint;
    private RectF panelRect;
    private RectF innerRect;
    private AlphaPatternDrawable overlayDrawable;

    public ColorPickerPanelView(Context context) {
        this(context, null);
    }

    public ColorPickerPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs, CommonStyleables.ColorPickerPanelView);
        // The label comes from index 0 of the styled attributes and may be null, in which case no
        // label is drawn.
        text = a.getString(0);
        a.recycle();

        backgroundPaint = new Paint();
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);

        // Screen density converts the 5 dp pattern size into pixels in onSizeChanged.
        density = getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRect(panelRect, backgroundPaint);
        // The pattern is drawn before the colour, so a translucent colour lets it show through.
        if (overlayDrawable != null) {
            overlayDrawable.draw(canvas);
        }
        textPaint.setColor(color);
        canvas.drawRect(innerRect, textPaint);
        if (text != null) {
            // Text size, anti-aliasing and bounds are set up once, on the first draw with text, at
            // 12 dp, and then cached. text is assigned only in the constructor.
            if (textBounds == null) {
                textBounds = new Rect();
                textPaint.setTextSize(ShellUtils.dpToPx(getContext(), 12.0F));
                textPaint.setAntiAlias(true);
                textPaint.setLinearText(true);
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
            }
            // Picks a contrasting label colour from the sum of the red, green and blue channels,
            // which ranges from 0 to 765: below 384 the label is white, otherwise black. Example:
            // 0xFF808080 gives 128*3 = 384, so the label is black.
            if ((Color.red(color) + Color.green(color) + Color.blue(color)) < 384) {
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(Color.BLACK);
            }
            // Centres the label: x is shifted by half the spare width, and the baseline sits half
            // the spare height above the inner bottom edge.
            canvas.drawText(text, innerRect.left + (innerRect.width() - textBounds.width()) / 2, innerRect.bottom - (innerRect.height() - textBounds.height()) / 2, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // noinspection UnnecessaryLocalVariable
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // noinspection UnnecessaryLocalVariable
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // The measured size is the size in each spec as given, whatever the spec mode.
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int l = getPaddingLeft();
        int r = w - getPaddingRight();
        int t = getPaddingTop();
        int b = h - getPaddingBottom();

        panelRect = new RectF(l, t, r, b);
        // The inner rectangle is inset 1 pixel on each side, which leaves a 1-pixel frame of
        // backgroundColor around the colour.
        innerRect = new RectF(panelRect.left + 1f, panelRect.top + 1f, panelRect.right - 1f, panelRect.bottom - 1f);
        // The pattern is rebuilt on every size change, sized at 5 dp in pixels and bounded to the
        // inner rectangle rounded to whole pixels.
        overlayDrawable = new AlphaPatternDrawable((int) (5 * density));
        overlayDrawable.setBounds(Math.round(innerRect.left), Math.round(innerRect.top), Math.round(innerRect.right), Math.round(innerRect.bottom));
    }

    /**
     * Set selected color
     */
    public final void setColor(int c) {
        this.color = c;
        // Requests a redraw so the panel shows the new colour.
        invalidate();
    }

    /**
     * Get selected color
     */
    public final int getColor() {
        return color;
    }

}
