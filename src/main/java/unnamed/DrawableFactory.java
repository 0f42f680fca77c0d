package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds state backgrounds: one colour normally and another while pressed or selected.
 */
public final class DrawableFactory {
    private DrawableFactory() {
    }

    /**
     * cornerRadius in px; a border is drawn when its colour is given and borderWidth is above 0.
     * padding is kept empty in the shapes when 0. fade enables a short fade between states.
     */
    public static Drawable createBackground(Context context, int cornerRadius, int normalColor, Integer normalBorderColor, int pressedColor, Integer pressedBorderColor, int borderWidth, int padding, boolean fade) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable pressed = createShape(cornerRadius, pressedColor, pressedBorderColor, borderWidth, padding);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        drawable.addState(new int[0], createShape(cornerRadius, normalColor, normalBorderColor, borderWidth, padding));
        if (fade) {
            drawable.setEnterFadeDuration(200);
            drawable.setExitFadeDuration(200);
        }
        return drawable;
    }

    /** Transparent normally; color at a quarter of its alpha while pressed or selected. */
    public static Drawable createColorDrawable(int color) {
        int pressedColor = (color & 0x00FFFFFF) | (((color >>> 24) / 4) << 24);
        return createBackground(null, 0, 0, null, pressedColor, null, 0, 0, true);
    }

    private static GradientDrawable createShape(int cornerRadius, int color, Integer borderColor, int borderWidth, int padding) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        if (cornerRadius > 0) {
            shape.setCornerRadius(cornerRadius);
        }
        if (borderColor != null && borderWidth > 0) {
            shape.setStroke(borderWidth, borderColor);
        }
        if (padding > 0) {
            shape.setPadding(padding, padding, padding, padding);
        }
        return shape;
    }
}
