/*
 * Draws debug lines for carousel keylines onto a RecyclerView canvas. For each entry in keylines,
 * b sets the paint colour and then branches on the CarouselLayoutManager's E0(). One branch draws
 * a vertical segment at x = 0 and the other a horizontal segment at y = 0. The segment ends come
 * from the manager's KeylineOrientationHelper, whose orientation field chooses which bounds are
 * read from its layoutManager.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatia.appmanager.free.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CarouselDebugDecoration
        extends androidx.recyclerview.widget.f0
{
    /**
     * One Paint is reused for every line. The width and colour set in the constructor are both
     * overwritten inside b before anything is drawn.
     */
    public final Paint debugPaint = new Paint();
    public final List keylines = Collections.unmodifiableList(new ArrayList());

    public CarouselDebugDecoration()
    {
        debugPaint.setStrokeWidth(5F);
        debugPaint.setColor(-65281);
    }

    @Override
    public final void b(Canvas canvas, RecyclerView recyclerview)
    {
        // The stroke width is re-read from the dimension resource on every draw, so the resource
        // value replaces the constructor's 5.
        float f = recyclerview.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        Paint paint = debugPaint;
        paint.setStrokeWidth(f);
        Iterator iterator = keylines.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            KeylineItem keylineitem = (KeylineItem)iterator.next();
            keylineitem.getClass();
            // blend magenta towards blue with a ratio of 0
            float inverseRatio = 1.0F - 0.0F;
            float alpha = Color.alpha(-16776961) * 0.0F + Color.alpha(-65281) * inverseRatio;
            float red = Color.red(-16776961) * 0.0F + Color.red(-65281) * inverseRatio;
            float green = Color.green(-16776961) * 0.0F + Color.green(-65281) * inverseRatio;
            float blue = Color.blue(-16776961) * 0.0F + Color.blue(-65281) * inverseRatio;
            // Each channel is computed as a float and truncated by the int cast before Color.argb
            // rebuilds the colour.
            paint.setColor(Color.argb((int)alpha, (int)red, (int)green, (int)blue));
            float f1 = 0.0F;
            if(((CarouselLayoutManager)recyclerview.C).E0())
            {
                KeylineOrientationHelper helper = ((CarouselLayoutManager)recyclerview.C).q;
                float f2;
                switch(helper.orientation)
                {
                case 0: // '\0'
                    f2 = 0.0F;
                    break;

                default:
                    f2 = (float)helper.layoutManager.F();
                    break;
                }
                KeylineOrientationHelper endHelper = ((CarouselLayoutManager)recyclerview.C).q;
                float f3;
                switch(endHelper.orientation)
                {
                case 0: // '\0'
                    f3 = (float)endHelper.layoutManager.o;
                    break;

                default:
                    f3 = (float)(endHelper.layoutManager.o - endHelper.layoutManager.C());
                    break;
                }
                // x stays 0 here, so the line runs vertically from f2 to f3.
                canvas.drawLine(f1, f2, f1, f3, paint);
            } else
            {
                KeylineOrientationHelper helper = ((CarouselLayoutManager)recyclerview.C).q;
                switch(helper.orientation)
                {
                case 0: // '\0'
                    f1 = (float)helper.layoutManager.D();
                    break;

                default:
                    f1 = 0.0F;
                    break;
                }
                KeylineOrientationHelper endHelper = ((CarouselLayoutManager)recyclerview.C).q;
                float f4;
                switch(endHelper.orientation)
                {
                case 0: // '\0'
                    f4 = (float)(endHelper.layoutManager.n - endHelper.layoutManager.E());
                    break;

                default:
                    f4 = (float)endHelper.layoutManager.n;
                    break;
                }
                // y is fixed at 0 and x runs from f1 to f4, which gives a horizontal line; f1
                // stays 0 unless orientation 0 supplies D().
                canvas.drawLine(f1, 0.0F, f4, 0.0F, paint);
            }
        } while(true);
    }
}
