package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.tordatia.appmanager.free.R;

/**
 * The toolbar's navigation icon: the drawer icon at progress 0, the back arrow at 1. rtl mirrors
 * it for right-to-left layouts.
 */
public final class NavigationIconDrawable extends DrawerArrowDrawable {
    public boolean rtl;

    public NavigationIconDrawable(Context context) {
        super(context);
        setColor(ThemeAttrs.resolveColor(context, R.attr.text_default_color));
    }

    @Override
    public void draw(Canvas canvas) {
        if (rtl) {
            Rect bounds = getBounds();
            canvas.save();
            canvas.scale(-1.0F, 1.0F, bounds.exactCenterX(), bounds.exactCenterY());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
}
