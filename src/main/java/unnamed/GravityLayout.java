/*
 * A view group that lays out only its first child at its own full width. The child is pinned to
 * the top when gravity is TOP and to the bottom for any other value. onMeasure sets the group's
 * size, which onLayout then uses to place the child.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class GravityLayout extends ViewGroup {
	public int gravity = Gravity.TOP;

	public GravityLayout(Context context) {
		super(context);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public final void onLayout(boolean changed, final int l, final int t, final int r, final int b) {
		View child = getChildAt(0);
		if (child == null) {
			return;
		}

		if (gravity == Gravity.TOP) {
			child.layout(0, 0, getMeasuredWidth(), child.getMeasuredHeight());
		} else {
			// For any gravity other than TOP, the child's bottom edge meets this group's measured
			// bottom.
			child.layout(0, getMeasuredHeight() - child.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
		}
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		final int specMode = MeasureSpec.getMode(heightMeasureSpec);

		View child = getChildAt(0);
		if (child == null) {
			setMeasuredDimension(0, measuredWidth);
			return;
		}

		if (child.isLayoutRequested()) {
			// An unspecified height spec lets the child report its full natural height.
			measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}

		// Mode 0 is MeasureSpec.UNSPECIFIED. Then a positive layout-params height is used;
		// otherwise the child's height is. The WRAP_CONTENT (-2) set in the constructor falls
		// through to the child height.
		if (specMode == 0) {
			measuredHeight = getLayoutParams().height;
			if (measuredHeight <= 0) {
				measuredHeight = child.getMeasuredHeight();
			}
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
}
