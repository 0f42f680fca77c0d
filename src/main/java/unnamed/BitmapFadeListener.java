/*
 * Pushes a bitmap into a view when a fade animation begins. The listener keeps the owning
 * DeferredImageDrawable, the target view and a ViewRequest. Only onAnimationStart does any work:
 * it passes the owner's drawable to owner.applyDrawable along with the request's scale type,
 * drawable index and alpha.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class BitmapFadeListener
        implements Animation.AnimationListener
{
    public final View view;
    public final DeferredImageDrawable owner;
    public final ViewRequest state;

    public BitmapFadeListener(DeferredImageDrawable owner, View view, ViewRequest state)
    {
        this.owner = owner;
        this.view = view;
        this.state = state;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {

    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        // The drawable is read when the animation starts, not when the listener is built, so it is
        // whatever the owner holds at that moment.
        BitmapDrawable drawable = owner.bitmapDrawable;
        ImageView.ScaleType scaleType = state.scaleType;
        owner.applyDrawable(view, drawable, scaleType, state.drawableIndex, state.alpha);
    }
}
