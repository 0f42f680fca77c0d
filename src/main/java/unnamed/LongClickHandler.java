/*
 * Long-click listener whose behaviour depends on kind. Kind 0 shows a short toast for a bottom-bar
 * action item. Any other kind cancels the view's touch and passes the click to a GroupedGridView's
 * item listener. Both branches consume the event.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tordatia.appmanager.gui.views.GroupedGridView;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onLongClick( final View v) {
        final int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Show the item's tooltip text, falling back to its title.
                ActionItem item = (ActionItem) v.getTag();
                Context ctx = ((BottomBarController) target).context;
                int strId = item.tooltipRes;
                String tips = (strId != 0) ? ctx.getString(strId) : ctx.getString(item.titleRes);
                Toast.makeText(ctx, tips, Toast.LENGTH_SHORT).show();
                return true;
            default:
                GroupedGridView controller = (GroupedGridView) target;
                if (controller.longClickListener != null) {
                    // Cancel the pending touch on the view before handing the long click to the grid's listener.
                    MotionEvent cancelEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0);
                    // A DOWN event with time and position 0 is obtained and changed to CANCEL;
                    // only the action is used.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    v.onTouchEvent(cancelEvent);
                    controller.longClickHandled = true;
                    // The node comes from the parent's tag, so v must sit directly in a ViewGroup
                    // whose tag is a ListNode.
                    controller.longClickListener.onItemLongClick(
                            (ListNode) ((ViewGroup) v.getParent()).getTag());
                }
                // Returns true even with no listener set, so the long click is always consumed.
                return true;
        }
    }
}
