/*
 * Listener that calls end on an animation when it is cancelled, so a cancel finishes it the same
 * way a normal end does.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndOnCancelListener extends AnimatorListenerAdapter
{
    @Override
    public final void onAnimationCancel(final Animator animation)
    {
        animation.end();
    }
}
