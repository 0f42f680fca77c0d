/*
 * Drawable.ConstantState holding a shape drawable's shared settings: shape and stroke models,
 * colors, tint, alpha, scale, translation, padding and paint style. newDrawable builds a
 * StatefulShapeDrawable around this state, and the copy constructor gives a drawable its own state
 * before it changes settings.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ShapeDrawableState extends Drawable.ConstantState {
    public AppearanceProvider shapeAppearance;
    public ShapeModel shapeModel;
    public float strokeWidth;
    public ColorStateList fillColorList = null;
    public ColorStateList strokeColorList = null;
    public ColorStateList tintColorList = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public StrokeModel strokeModel;
    public Rect padding = null;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public int alpha = 255;
    public float translateX = 0.0f;
    public float translateY = 0.0f;
    public int tintAlpha = 0;
    public int tintColor = 0;
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;

    public ShapeDrawableState(ShapeModel shapeModel) {
        this.shapeModel = shapeModel;
        this.shapeAppearance = null;
    }

    /**
     * Models, color lists and the appearance provider are shared by reference, while padding gets
     * its own Rect, so editing the copy's padding leaves the original untouched.
     */
    public ShapeDrawableState(ShapeDrawableState orig) {
        shapeModel = orig.shapeModel;
        strokeModel = orig.strokeModel;
        shapeAppearance = orig.shapeAppearance;
        strokeWidth = orig.strokeWidth;
        fillColorList = orig.fillColorList;
        strokeColorList = orig.strokeColorList;
        tintMode = orig.tintMode;
        tintColorList = orig.tintColorList;
        alpha = orig.alpha;
        scaleX = orig.scaleX;
        tintColor = orig.tintColor;
        scaleY = orig.scaleY;
        translateX = orig.translateX;
        translateY = orig.translateY;
        tintAlpha = orig.tintAlpha;
        paintStyle = orig.paintStyle;
        if (orig.padding != null) {
            padding = new Rect(orig.padding);
        }
    }

    @Override
    public Drawable newDrawable() {
        StatefulShapeDrawable drawable = new StatefulShapeDrawable(this);
        // Both paths are marked stale so the new drawable builds its geometry from this state
        // before drawing.
        drawable.pathDirty = true;
        drawable.strokePathDirty = true;
        return drawable;
    }

    @Override
    public final int getChangingConfigurations() {
        // Zero reports that no configuration change makes this state invalid.
        return 0;
    }
}
