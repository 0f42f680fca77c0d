package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.tordatia.appmanager.gui.ActivityMain;

/** The message card of the hint popup; with an action it waits for the list to move, then the popup goes on. */
public final class HintCardView extends HintPageView {
    public int state;
    public HintCardTask task;
    public ActivityMain activity;
    public HintPopup popup;
    public TextView titleView;
    public TextView messageView;
    public ListController listController;
    public int action;
    public int startPosition;
    public int counter;

    public HintCardView(Context context) {
        super(context);
    }

    @Override
    public void release() {
        removeCallbacks(task);
        if (listController != null && listController.listener == this) {
            listController.listener = null;
        }
    }
}
