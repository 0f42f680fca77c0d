package com.tordatia.common.ui.colorpicker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A grey and white checkerboard, drawn behind translucent colours so their alpha shows.
 */
public class AlphaPatternDrawable extends Drawable {
    private final int rectangleSize;
    private final Paint paint = new Paint();
    private final Paint paintWhite = new Paint();
    private final Paint paintGray = new Paint();
    private Bitmap bitmap;

    public AlphaPatternDrawable(int rectangleSize) {
        this.rectangleSize = Math.max(1, rectangleSize);
        paintWhite.setColor(0xFFFFFFFF);
        paintGray.setColor(0xFFCBCBCB);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        generatePatternBitmap();
    }

    /** The pattern is drawn once into a bitmap the size of the bounds. */
    private void generatePatternBitmap() {
        Rect bounds = getBounds();
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect r = new Rect();
        boolean verticalStartWhite = true;
        for (int y = 0; y <= bounds.height(); y += rectangleSize) {
            boolean isWhite = verticalStartWhite;
            for (int x = 0; x <= bounds.width(); x += rectangleSize) {
                r.set(x, y, x + rectangleSize, y + rectangleSize);
                canvas.drawRect(r, isWhite ? paintWhite : paintGray);
                isWhite = !isWhite;
            }
            verticalStartWhite = !verticalStartWhite;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
