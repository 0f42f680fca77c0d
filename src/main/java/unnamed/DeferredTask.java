/*
 * Runs one deferred action picked by kind, casting target and payload to the types that kind
 * expects. The actions are launching a group screen, showing an app's data directory in a text
 * view, revealing a node in a grouped grid, notifying listeners about a background task, or
 * scrolling a settings panel so a view group is visible. A caller must pair each kind with
 * matching objects, because a mismatch throws ClassCastException in every kind except 11. A kind
 * with no case, such as 2, does nothing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordatia.appmanager.gui.ActivityAppGroup;
import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.common.Config;

import java.util.ArrayList;

public final class DeferredTask implements Runnable {
    public final int kind;
    public Object payload;
    public final Object target;

    /**
     * Sets the same three fields as the other constructor with a different argument order; marker
     * is not stored and has no effect.
     */
    public DeferredTask(Object target, Object payload, int kind, boolean marker) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public DeferredTask(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override public void run() {
        switch (this.kind) {
            case 1:
                // The target is a handler wrapper here; the activity is read from its target field
                // and the group to open from the payload's second field.
                ActivityAppGroup activityAppGroup = (ActivityAppGroup) ((DelegatingHandler) this.target).target;
                AppGroupItem launcher = (AppGroupItem) this.payload;
                AppGroupItem.startGroupActivity(activityAppGroup, launcher.second);
                return;
            case 3:
                ((TextView) this.payload).setText(((AppDetailsFragment) this.target).appInfo.dataDir);
                return;
            case 4:
                ((GroupedGridView) this.target).revealItem((ListNode) this.payload);
                return;
            case 5:
                ((GroupedGridView) ((AdapterListener) this.target).target).revealItem((ListNode) this.payload);
                return;
            case 11:
                BackgroundTask2 session = (BackgroundTask2) this.target;
                try {
                    // getClass() throws when the target is null, and the catch turns that, or any
                    // listener failure, into a silent stop that skips the remaining listeners.
                    session.getClass();
                    ArrayList items = (ArrayList) this.payload;
                    int size = items.size();
                    int index = 0;
                    while (index < size) {
                        Object obj = items.get(index);
                        index++;
                        BaseListener item = (BaseListener) obj;
                        // Only ResultListener2 entries receive the event; any other listener type
                        // in the list is passed over.
                        if (item instanceof ResultListener2) {
                            ResultListener2 sessionListener = (ResultListener2) item;
                            sessionListener.onEvent(session);
                        }
                    }
                } catch (Exception ignored) {
                    return;
                }
                return;
            case 12:
                ((ResultListener) this.payload).onEvent((BackgroundTask2) this.target);
                return;
            case 13:
                SettingsBuilder2 panel = (SettingsBuilder2) ((ActionClickListener) this.target).target;
                ViewGroup viewGroup = (ViewGroup) this.payload;
                if (panel.scrollView != null) {
                    Rect rect = new Rect();
                    panel.scrollView.getDrawingRect(rect);
                    float yMin = viewGroup.getTop();
                    // yMax clamps the group's extent to one viewport height, so a group taller
                    // than the view is aligned by its top. Example: scrollY 500, visible rect 500
                    // to 1300, group top 1200 and height 300 give yMax 1500; the top check fails,
                    // 1300 < 1500 holds, and the target is 500 + 200 = 700.
                    float yMax = yMin + (viewGroup.getHeight() > rect.height() ? rect.height() : viewGroup.getHeight());
                    Integer targetScroll = null;
                    if (rect.top > yMin)
                        targetScroll = panel.scrollView.getScrollY() - ((int) (rect.top - yMin));
                    else if (rect.bottom < yMax)
                        targetScroll = panel.scrollView.getScrollY() + ((int) (yMax - rect.bottom));
                    if (targetScroll != null) {
                        // When animations are disabled in Config, the view jumps straight to the
                        // position instead of animating.
                        if (!Config.mDisabledAnimation) {
                            panel.scrollView.smoothScrollTo(0, targetScroll);
                            return;
                        }
                        panel.scrollView.scrollTo(0, targetScroll);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
