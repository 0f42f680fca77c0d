/*
 * A LinearLayout that, while an ExpandAnimation is attached, sets its own height from its
 * children's natural heights scaled by the animation's current value. With any other animation or
 * none, it measures normally.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public final class AnimatedLinearLayout extends LinearLayout
{
    public AnimatedLinearLayout(Context context)
    {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Animation animation = getAnimation();
        if(animation != null && animation instanceof ExpandAnimation)
        {
            ExpandAnimation expandAnimation = (ExpandAnimation)animation;

            int height = 0;
            for (int i = 0; i < getChildCount(); i++)
            {
                View v = getChildAt(i);
                // Children with a fixed positive pixel height are skipped. Only children sized as
                // zero, MATCH_PARENT or WRAP_CONTENT add to the sum.
                if (v.getLayoutParams().height > 0)
                {
                    continue;
                }
                // A spec of 0 is UNSPECIFIED with size 0, so each child reports the height it
                // wants with no limit.
                v.measure(0, 0);
                height += v.getMeasuredHeight();
            }

            // The scaled sum is imposed as an EXACTLY spec, so each animation frame reveals or
            // clips the children through the new height.
            height *= expandAnimation.currentValue;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
