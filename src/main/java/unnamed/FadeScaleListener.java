/*
 * Animation update listener that copies the animator's current value onto the view of its target,
 * read through a FadeTargetBase cast: mode 0 sets alpha, any other mode sets both X and Y scale.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeScaleListener implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final FadeTarget target;

   public FadeScaleListener(FadeTarget target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      int mode = this.mode;
      FadeTarget target = this.target;
      // mode 0 animates the alpha, any other mode the scale
      switch(mode) {
      case 0:
         // The animated value must be a Float, or this cast throws ClassCastException.
         float value = (Float) animator.getAnimatedValue();
         ((FadeTargetBase) target).view.setAlpha(value);
         return;
      default:
         value = (Float) animator.getAnimatedValue();
         View view = ((FadeTargetBase) target).view;
         view.setScaleX(value);
         view.setScaleY(value);
      }
   }
}
