package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * A tip bar (layout view_tip): a tap plays anim (ActionClickListener 20) and the bar leaves its
 * parent when the animation ends.
 */
public class AnimatedView extends LinearLayout {
    public Animation anim;
    public TipManager tips;

    public AnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (getAnimation() == anim) {
            setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        }
    }
}
