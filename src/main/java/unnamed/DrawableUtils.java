package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import com.tordatia.appmanager.free.R;

/**
 * Touch-feedback backgrounds from the theme's item_selector.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** A fresh item_selector drawable resolved in the given context's theme. */
    public static Drawable createItemBackground(Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(R.attr.item_selector, value, true) || value.resourceId == 0) {
            return null;
        }
        return context.getResources().getDrawable(value.resourceId, context.getTheme());
    }

    /** Pressed feedback of a small icon button: a ripple in the given colour, clipped to the button. */
    public static Drawable getTintedDrawable(int color) {
        return new android.graphics.drawable.RippleDrawable(android.content.res.ColorStateList.valueOf((color & 0x00FFFFFF) | 0x40000000),
                null, new android.graphics.drawable.ColorDrawable(0xFFFFFFFF));
    }

    /** Gives a button the pressed/selected feedback of list items. */
    public static void applyRipple(View view) {
        view.setBackgroundDrawable(createItemBackground(view.getContext()));
    }
}
