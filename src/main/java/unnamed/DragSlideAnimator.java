package unnamed;

import android.os.SystemClock;

import com.tordatia.common.ui.components.DragSortListView.DragSortListView;

public final class DragSlideAnimator extends ListViewAnimator {
	public final DragSortListView listView;
	public DragSlideAnimator(DragSortListView listView, int position) {
		super(listView, position);
		this.listView = listView;
	}

	/** Position of the source item. */
	public int sourcePosition;
	/** Position of the target item. */
	public int targetPosition;
	/** Horizontal offset of the sliding float view. */
	public float slideOffset;
	/** Number of pixels clipped from source view. */
	public float sourceCollapse;
	/** Number of pixels clipped from target view. */
	public float targetCollapse;
	/** Original height of source. */
	public int sourceHeight = -1;
	/** Original height of target. */
	public int targetHeight = -1;

	@Override
	public final void onStop() {
		var listView = this.listView;
		listView.getHeaderViewsCount();
		listView.dragState = 1;

		listView.removeFloatView();
		listView.adjustPositions();

		listView.dragSourcePosition = -1;
		listView.firstExpandedPosition = -1;
		listView.secondExpandedPosition = -1;
		listView.floatPosition = -1;

		if (listView.touchActive) {
			listView.dragState = 3;
		}
		else {
			listView.dragState = 0;
		}
	}

	@Override
	public final void onStep(float interpolatedTime) {
		float mRemoveCollapse = 1 - interpolatedTime;

		var listView = this.listView;
		final float f = mRemoveCollapse;

		final int firstChild = listView.getFirstVisiblePosition();
		final var item = listView.getChildAt(sourcePosition - firstChild);
		if (listView.sliding) {
			// we're sliding the dragged float item off the screen
			float dt = (float) (SystemClock.uptimeMillis() - startTime) / 1000f;

			if (dt == 0) {
				return;
			}
			float dv = listView.slideSpeed * dt;
			int width = listView.getWidth();
			listView.slideSpeed += dt * (listView.slideSpeed > 0 ? 1 : -1) * width;
			slideOffset += dv;
			listView.floatLocation.x = (int) slideOffset;

			if (slideOffset < width && slideOffset > -width) {
				startTime = SystemClock.uptimeMillis();
				listView.updateFloatView();
				return;
			}
		}

		if (item != null) {
			if (sourceHeight == -1) {
				sourceHeight = listView.measureItemHeight(sourcePosition, item, false);
				sourceCollapse = item.getHeight() - sourceHeight;
			}
			int newHeight = (int) (f * sourceCollapse);
			newHeight = Math.max(newHeight, 1);
			var lp = item.getLayoutParams();
			lp.height = sourceHeight + newHeight;
			item.setLayoutParams(lp);
		}

		if (targetPosition != sourcePosition) {
			final var targetItem = listView.getChildAt(targetPosition - firstChild);
			// target can be null if it has moved out of the visible range
			if (targetItem != null) {
				if (targetHeight == -1) {
					targetHeight = listView.measureItemHeight(targetPosition, targetItem, false);
					targetCollapse = targetItem.getHeight() - targetHeight;
				}
				int newHeight = (int) (f * targetCollapse);
				newHeight = Math.max(newHeight, 1);
				var lp = targetItem.getLayoutParams();
				lp.height = targetHeight + newHeight;
				targetItem.setLayoutParams(lp);
			}
		}
	}
}
