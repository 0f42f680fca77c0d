/*
 * Bundles the path, paints and colour values used to draw a shadow, built once per instance. The
 * three shadow colours are computed from -16777216 with 68, 20 and 0, and the first of them
 * becomes the shadow paint's colour. The colour arrays start as zeros, beside fixed gradient stop
 * positions.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {
    public static final int[] SHADOW_COLORS_3 = new int[3];
    public static final float[] SHADOW_POSITIONS_3 = new float[]{0.0F, 0.5F, 1.0F};
    public static final int[] SHADOW_COLORS_4 = new int[4];
    public static final float[] SHADOW_POSITIONS_4 = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    public final Path shadowPath = new Path();
    public final Paint strokePaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final int shadowAlphaStrong = androidx.core.graphics.a.d(-16777216, 68);
    public final int shadowAlphaMedium = androidx.core.graphics.a.d(-16777216, 20);
    public final int shadowAlphaWeak = androidx.core.graphics.a.d(-16777216, 0);
    public final Paint fillPaint;
    public final Paint clearPaint;

    public ShadowPaints() {
        this.shadowPaint.setColor(this.shadowAlphaStrong);
        this.strokePaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        Paint paint = new Paint(4);
        this.fillPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        // The clear paint is copied after the style is set, so it also starts dithered and with
        // the FILL style.
        paint = new Paint(this.fillPaint);
        this.clearPaint = paint;
    }
}
