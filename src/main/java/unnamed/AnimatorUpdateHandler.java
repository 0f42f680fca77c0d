/*
 * Forwards each animation frame to one of two targets picked by the constructor used, kept in
 * kind: the first constructor sets the alpha of a FadeIconDelegate's icon view, the second walks
 * from the stored object to a view's parent and invalidates it so it redraws.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateHandler(FadeIconDelegate fadeIconDelegate) {
        this.kind = 0;
        this.target = fadeIconDelegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                IconDelegate iconDelegate = (FadeIconDelegate) obj;
                // The animated value must be a Float, so the animator has to be built from float
                // values or this cast fails.
                iconDelegate.iconView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                ((View) ((androidx.appcompat.app.s0) ((androidx.appcompat.app.q0) obj).q).p.getParent()).invalidate();
                return;
        }
    }

    /**
     * The view argument is not stored; only the kind value of 1 matters for onAnimationUpdate.
     */
    public AnimatorUpdateHandler(androidx.appcompat.app.q0 q0Var, View view) {
        this.kind = 1;
        this.target = q0Var;
    }
}
