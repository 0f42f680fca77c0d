package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import com.tordatia.common.base.ContextHelper;

/**
 * Resolves attributes of the current theme through the application context, which carries the
 * theme chosen in the preferences. An attribute the theme does not define gives 0.
 */
public final class ThemeAttrs
{
    private ThemeAttrs()
    {
    }

    private static TypedValue resolve(Context context, int attr)
    {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true))
        {
            return null;
        }
        return value;
    }

    /** The colour the attribute points to, either a colour value or a colour resource. */
    public static int resolveColor(int attr)
    {
        return resolveColor(ContextHelper.getAppContext(), attr);
    }

    public static int resolveColor(Context context, int attr)
    {
        TypedValue value = resolve(context, attr);
        if (value == null)
        {
            return 0;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)
        {
            return value.data;
        }
        if (value.resourceId != 0)
        {
            return context.getResources().getColor(value.resourceId, context.getTheme());
        }
        return value.data;
    }

    /** A dimension attribute in pixels; a plain integer attribute is returned as it is. */
    public static int resolveDimension(int attr)
    {
        return resolveDimension(ContextHelper.getAppContext(), attr);
    }

    public static int resolveDimension(Context context, int attr)
    {
        TypedValue value = resolve(context, attr);
        if (value == null)
        {
            return 0;
        }
        if (value.type == TypedValue.TYPE_DIMENSION)
        {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return value.data;
    }

    /** The resource id (drawable, colour, style...) the attribute points to. */
    public static int resolveResourceId(int attr)
    {
        TypedValue value = resolve(ContextHelper.getAppContext(), attr);
        return value == null ? 0 : value.resourceId;
    }

    /**
     * A rectangle whose border has the width of widthAttr and the colour of colorAttr; callers
     * set the fill colour. Without withBorder the rectangle has no border.
     */
    public static GradientDrawable getBorderDrawable(Context context, int widthAttr, int colorAttr, boolean withBorder)
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (withBorder)
        {
            drawable.setStroke(resolveDimension(context, widthAttr), resolveColor(context, colorAttr));
        }
        return drawable;
    }
}
