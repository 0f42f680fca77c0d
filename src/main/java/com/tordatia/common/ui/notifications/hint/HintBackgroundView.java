package com.tordatia.common.ui.notifications.hint;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The dimmed background of the hint popup (port of the older common.ui.hint.HintView): fills
 * itself with backgroundColor, optionally leaving a clear circle over a target, and passes touches
 * on that circle through to the activity.
 */
public class HintBackgroundView extends LinearLayout {

    public Point center;
    public int backgroundColor;
    public int radius;
    public int targetWidth;
    public int targetHeight;
    public Activity activity;
    public View targetView;

    public HintBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout without a background skips onDraw otherwise.
        setWillNotDraw(false);
    }

    public HintBackgroundView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap;
        try {
            bitmap = createHintBitmap(canvas);
        } catch (OutOfMemoryError error) {
            // One retry only; a second OutOfMemoryError propagates. A full-size bitmap is
            // allocated on every draw.
            bitmap = createHintBitmap(canvas);
        }
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
    }

    private Bitmap createHintBitmap(Canvas canvas) {
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        bitmapCanvas.drawRect(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight(), paint);
        if (center != null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // The circle is centred on the middle of the target, so center acts as the target's
            // top-left corner. CLEAR punches a transparent hole through the background.
            bitmapCanvas.drawCircle(center.x + targetWidth / 2, center.y + targetHeight / 2, radius, paint);
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (center != null && activity != null) {
            float x = ev.getX();
            float y = ev.getY();
            //Click on inner circle
            int h = center.x + targetWidth / 2;
            int k = center.y + targetHeight / 2;
            // The inner radius is half the target height and the outer ring reaches 1.5 times it,
            // so a height of 100 gives 50 and 150. In the ring only up and move events are
            // forwarded, so a press there falls through to this view.
            if (Math.pow(x - h, 2) + Math.pow(y - k, 2) < Math.pow(targetHeight / 2, 2)) {
                activity.dispatchTouchEvent(ev);
                return true;
                //Click on outer circle
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
                if (Math.pow(x - h, 2) + Math.pow(y - k, 2) < Math.pow(targetHeight * 3 / 2, 2)) {
                    activity.dispatchTouchEvent(ev);
                    return true;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

}
