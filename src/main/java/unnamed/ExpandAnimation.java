/*
 * Animation that steps currentValue from startValue toward endValue and requests a layout of the
 * view on each frame. When the value reaches endValue, or the framework ends the animation,
 * onAnimationEnd detaches it and updates the GroupedGridView held by group. A collapse to zero
 * hides the view; an expand scrolls its row into view and posts a DeferredTask for the group still
 * marked as expanding.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.tordatia.appmanager.gui.views.GroupedGridView;

public final class ExpandAnimation extends Animation implements Animation.AnimationListener {
    public float currentValue;
    public float endValue;
    public AdapterListener group;
    public float startValue;
    public View view;

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        // Interpolated time f is added or subtracted directly, e.g. start 0, end 1 and f 0.5 give
        // 0.5. With start 0, end 0.5 and f 0.7, the value is clamped to 0.5 and the end handling
        // runs.
        if (this.endValue > this.startValue) {
            this.currentValue = this.startValue + f;
            if (this.currentValue > this.endValue) {
                this.currentValue = this.endValue;
                onAnimationEnd(this);
            }
        } else {
            this.currentValue = this.startValue - f;
            if (this.currentValue < this.endValue) {
                this.currentValue = this.endValue;
                onAnimationEnd(this);
            }
        }
        this.view.requestLayout();
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = this.view;
        view.setAnimation(null);
        AdapterListener group = this.group;
        if (group != null) {
            GroupedGridView gridView = (GroupedGridView) group.target;
            if (this.endValue == 0.0F) {
                // Collapsed: hide the view (View.GONE)
                view.setVisibility(8);
                gridView.expandingGroup = null;
                return;
            }
            LinearLayout linearLayout = (LinearLayout) view.getParent();
            ListNode groupNode = (ListNode) linearLayout.getTag();
            if (gridView.isRowOutOfView(linearLayout)) {
                gridView.scrollToGroup(linearLayout);
            }
            // Only the group still marked as expanding gets the follow-up task. Clearing
            // expandingGroup first means a second end call for the same group posts nothing more.
            if (groupNode == gridView.expandingGroup) {
                gridView.expandingGroup = null;
                gridView.post(new DeferredTask(group, groupNode, 5, false));
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
