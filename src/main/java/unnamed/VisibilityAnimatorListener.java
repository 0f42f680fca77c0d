package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;

    public final AnimationController owner;

    /**
     * The mode decides which callback acts. Mode 0 marks the target as animating at start, and
     * mode 1 clears that at end. All other cases fall through to the adapter's empty handlers.
     */
    public VisibilityAnimatorListener(AnimationController target, int mode) {
        super();
        this.mode = mode;
        this.owner = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 1:
                this.owner.target.setAnimating(false);
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0:
                this.owner.target.setAnimating(true);
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
