/*
 * Handles flings made while the owning drag controller is removing a row: a horizontal fling
 * faster than the controller's threshold hands its velocity to the list view. This happens only
 * when the row has not already been dragged past a fifth of the list width in the opposite
 * direction.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tordatia.common.ui.components.DragSortListView.DragSortListView;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final DragController owner;

    public FlingGestureListener(DragController dragSortController) {
        super();
        this.owner = dragSortController;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        DragSortListView view = owner.listView;

        if (owner.removeEnabled && owner.removing) {
            // A fifth of the list width: a 500 px list gives 100, so a rightward fling acts only
            // while positionX is above -100.
            int itemWidth = view.getWidth() / 5;

            if (velocityX > owner.flingSpeed) {
                if (owner.positionX > -itemWidth) {
                    view.t0 = true;
                    view.u(velocityX, true);
                }
            } else if (velocityX < -owner.flingSpeed) {
                if (owner.positionX < itemWidth) {
                    view.t0 = true;
                    view.u(velocityX, true);
                }
            }

            // Cleared whether or not either threshold was met, so later flings in the same drag
            // are ignored.
            owner.removing = false;
        }

        // Returning false leaves the fling unconsumed.
        return false;
    }
}
