/*
 * Draws a radial glow behind its image and prepares two alpha animations that fade between two
 * levels. configure must run before layout, because onMeasure reads radiusFactor and the colors
 * from it. If it has not run, radiusFactor is 0, the radius is 0 and no background is built. The
 * gradient is rebuilt only when the measured size changes and animations are not disabled in
 * Config.
 */
package com.tordatia.common.ui.components;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.tordatia.common.Config;

import unnamed.ShiningAnimationListener;

public class ShiningView extends ImageView {
    public int startColor;
    public int endColor;
    public float startAlpha;
    public float endAlpha;
    public float radiusFactor;
    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;

    public int lastWidth;
    public int lastHeight;

    public ShiningView(Context context) {
        super(context);
    }

    public ShiningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this attribute constructor sets CENTER scaling; the single-argument one keeps the
        // default.
        setScaleType(ScaleType.CENTER);
    }

    public final void configure(float radiusFactor, int startColor, int endColor, float startAlpha, float endAlpha) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.radiusFactor = radiusFactor;
        this.endAlpha = endAlpha;
        this.startAlpha = startAlpha;
        // Fade-in runs from endAlpha to startAlpha and fade-out the reverse, both over 1400 ms.
        fadeInAnimation = new AlphaAnimation(endAlpha, startAlpha);
        fadeInAnimation.setDuration(1400L);
        fadeOutAnimation = new AlphaAnimation(startAlpha, endAlpha);
        fadeOutAnimation.setDuration(1400L);
        fadeInAnimation.setAnimationListener(new ShiningAnimationListener(this, 0));
        fadeOutAnimation.setAnimationListener(new ShiningAnimationListener(this, 1));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!Config.mDisabledAnimation) {
            final int width = getMeasuredWidth();
            final int height = getMeasuredHeight();
            if (width == 0 || height == 0) {
                return;
            }
            // lastWidth and lastHeight are stored only after a positive radius, so a size that
            // gave radius 0 is tried again on the next measure.
            if (lastWidth == width && lastHeight == height) return;
            // The halving is integer division done before scaling: for 200x100 with radiusFactor
            // 1.5 it gives 100 / 2 = 50, then 50 * 1.5 = 75.
            final int gradientRadius =
                    (int) (Math.min(width, height) / 2 * radiusFactor);
            if (gradientRadius > 0) {
                lastWidth = width;
                lastHeight = height;
                final RadialGradient gradientShader =
                        new RadialGradient(lastWidth / 2, lastHeight / 2, gradientRadius,
                                startColor,
                                endColor, Shader.TileMode.CLAMP);
                ShapeDrawable innerAnim = new ShapeDrawable(new RectShape());
                Paint paint = innerAnim.getPaint();
                paint.setShader(gradientShader);
                setBackgroundDrawable(innerAnim);
            }
        }
    }
}
