/*
 * Holds the paints and flags used while drawing an SVG node. The default constructor sets up
 * anti-aliased fill and stroke paints with the default typeface. The copy constructor gives a
 * nested draw state its own paints, styles and stack, so changes made for a child leave the parent
 * state untouched.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

/**
 * Snapshot of the current draw state.
 */
public final class SvgRenderState
{
    public       StateStack  stateStack  = null;
    public       boolean     visible     = false;
    public       boolean     strokeEnabled = false;
    public final Paint       fillPaint;
    public final Paint       strokePaint;
    public       SvgStyle    fillServer= null;
    public       SvgStyle    strokeServer= null;
    public       boolean     inherited = false;

    //==============================================================================================

    public SvgRenderState()
    {
        fillPaint = new Paint();
        // Anti-aliasing, subpixel text and kerning make shapes and text drawn with this paint
        // smooth.
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTypeface(Typeface.DEFAULT);
        strokePaint = new Paint();
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setTypeface(Typeface.DEFAULT);
        stateStack = StateStack.b();
    }

    //==============================================================================================

    public SvgRenderState(SvgRenderState other)
    {
        visible       = other.visible;
        strokeEnabled = other.strokeEnabled;
        // new Paint(Paint) copies the settings, so changing the copy does not alter the parent's
        // paints.
        fillPaint     = new Paint(other.fillPaint);
        strokePaint   = new Paint(other.strokePaint);

        // Non-null styles are passed to a new SvgStyle rather than shared, and null ones stay
        // null.
        if (other.fillServer != null)
            fillServer = new SvgStyle(other.fillServer);
        if (other.strokeServer != null)
            strokeServer = new SvgStyle(other.strokeServer);

        inherited = other.inherited;

        try
        {
            // If cloning fails, the error is logged and a new stack from StateStack.b() is used,
            // so the copy still gets a stack.
            stateStack = (StateStack) other.stateStack.clone();
        }
        catch (CloneNotSupportedException e)
        {
            Log.e("SVGAndroidRenderer", "Unexpected clone error", e);
            stateStack = StateStack.b();
        }
    }

}  // SvgRenderState
