package unnamed;

import android.view.animation.Animation;

import com.tordatia.common.ui.components.ShiningView;

/**
 * Keeps a ShiningView pulsing: when the fade-in (kind 0) ends the fade-out starts, and when the
 * fade-out (kind 1) ends the fade-in starts again.
 */
public final class ShiningAnimationListener
        implements Animation.AnimationListener
{
    public final ShiningView view;
    public final int kind;

    public ShiningAnimationListener(ShiningView view, int kind)
    {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        view.startAnimation(kind == 0 ? view.fadeOutAnimation : view.fadeInAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public final void onAnimationStart(Animation animation)
    {

    }
}
