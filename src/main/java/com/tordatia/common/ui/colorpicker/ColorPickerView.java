package com.tordatia.common.ui.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a colour: a saturation/value square, a hue bar at its right and, when the alpha slider is
 * visible, an alpha bar below.
 */
public class ColorPickerView extends View {
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private static final int AREA_NONE = 0;
    private static final int AREA_SAT_VAL = 1;
    private static final int AREA_HUE = 2;
    private static final int AREA_ALPHA = 3;

    private final float density;
    private final float barWidth;
    private final float spacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF satValRect;
    private RectF hueRect;
    private RectF alphaRect;
    private AlphaPatternDrawable alphaPattern;
    private int touchArea = AREA_NONE;
    private float hue = 360f;
    private float sat;
    private float val;
    private int alpha = 0xFF;
    private boolean alphaSliderVisible;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        barWidth = 30f * density;
        spacing = 10f * density;
        trackerPaint.setStyle(Paint.Style.STROKE);
        trackerPaint.setStrokeWidth(2f * density);
        trackerPaint.setColor(0xFF1C1C1C);
        setFocusable(true);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setAlphaSliderVisible(boolean visible) {
        if (alphaSliderVisible != visible) {
            alphaSliderVisible = visible;
            if (!visible) {
                alpha = 0xFF;
            }
            requestLayout();
            invalidate();
        }
    }

    public int getColor() {
        return Color.HSVToColor(alpha, new float[]{hue, sat, val});
    }

    public void setColor(int color) {
        setColor(color, false);
    }

    public void setColor(int color, boolean callback) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        alpha = alphaSliderVisible ? Color.alpha(color) : 0xFF;
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The square plus the bars, as large as the width allows.
        float extraHeight = alphaSliderVisible ? spacing + barWidth : 0;
        int wanted = (int) (width - spacing - barWidth + extraHeight);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || wanted < height) {
            height = wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = w - getPaddingRight();
        float bottom = h - getPaddingBottom();
        float alphaSpace = alphaSliderVisible ? spacing + barWidth : 0;
        float size = Math.min(right - left - spacing - barWidth, bottom - top - alphaSpace);
        satValRect = new RectF(left, top, left + size, top + size);
        hueRect = new RectF(satValRect.right + spacing, top, satValRect.right + spacing + barWidth, top + size);
        if (alphaSliderVisible) {
            alphaRect = new RectF(left, satValRect.bottom + spacing, hueRect.right, satValRect.bottom + spacing + barWidth);
            alphaPattern = new AlphaPatternDrawable((int) (5 * density));
            alphaPattern.setBounds(Math.round(alphaRect.left), Math.round(alphaRect.top), Math.round(alphaRect.right), Math.round(alphaRect.bottom));
        } else {
            alphaRect = null;
            alphaPattern = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (satValRect == null || satValRect.width() <= 0) {
            return;
        }
        // Saturation and value square: white to the hue across, then black downwards.
        int hueColor = Color.HSVToColor(new float[]{hue, 1f, 1f});
        Shader valShader = new LinearGradient(satValRect.left, satValRect.top, satValRect.left, satValRect.bottom, 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);
        Shader satShader = new LinearGradient(satValRect.left, satValRect.top, satValRect.right, satValRect.top, 0xFFFFFFFF, hueColor, Shader.TileMode.CLAMP);
        paint.setShader(new ComposeShader(valShader, satShader, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(satValRect, paint);
        float x = satValRect.left + sat * satValRect.width();
        float y = satValRect.top + (1f - val) * satValRect.height();
        paint.setShader(null);
        canvas.drawCircle(x, y, 5f * density, trackerPaint);

        // Hue bar: from 360 at the top to 0 at the bottom.
        int[] hueColors = new int[361];
        for (int i = 0; i <= 360; i++) {
            hueColors[i] = Color.HSVToColor(new float[]{360 - i, 1f, 1f});
        }
        paint.setShader(new LinearGradient(hueRect.left, hueRect.top, hueRect.left, hueRect.bottom, hueColors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        paint.setShader(null);
        float hueY = hueRect.top + (1f - hue / 360f) * hueRect.height();
        canvas.drawRect(hueRect.left - 2f * density, hueY - 2f * density, hueRect.right + 2f * density, hueY + 2f * density, trackerPaint);

        if (alphaRect != null) {
            alphaPattern.draw(canvas);
            int opaque = Color.HSVToColor(new float[]{hue, sat, val});
            paint.setShader(new LinearGradient(alphaRect.left, alphaRect.top, alphaRect.right, alphaRect.top, opaque, opaque & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, paint);
            paint.setShader(null);
            float alphaX = alphaRect.left + (1f - alpha / 255f) * alphaRect.width();
            canvas.drawRect(alphaX - 2f * density, alphaRect.top - 2f * density, alphaX + 2f * density, alphaRect.bottom + 2f * density, trackerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = AREA_NONE;
                if (satValRect != null && satValRect.contains(x, y)) {
                    touchArea = AREA_SAT_VAL;
                } else if (hueRect != null && hueRect.contains(x, y)) {
                    touchArea = AREA_HUE;
                } else if (alphaRect != null && alphaRect.contains(x, y)) {
                    touchArea = AREA_ALPHA;
                }
                getParent().requestDisallowInterceptTouchEvent(touchArea != AREA_NONE);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = touchArea != AREA_NONE;
                if (handled) {
                    track(x, y);
                }
                touchArea = AREA_NONE;
                return handled || super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
        if (touchArea == AREA_NONE) {
            return super.onTouchEvent(event);
        }
        track(x, y);
        return true;
    }

    private void track(float x, float y) {
        switch (touchArea) {
            case AREA_SAT_VAL:
                sat = clamp((x - satValRect.left) / satValRect.width());
                val = 1f - clamp((y - satValRect.top) / satValRect.height());
                break;
            case AREA_HUE:
                hue = 360f - 360f * clamp((y - hueRect.top) / hueRect.height());
                break;
            case AREA_ALPHA:
                alpha = Math.round(255f - 255f * clamp((x - alphaRect.left) / alphaRect.width()));
                break;
            default:
                return;
        }
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        invalidate();
    }

    private static float clamp(float value) {
        return value < 0f ? 0f : (value > 1f ? 1f : value);
    }
}
