/*
 * Runnable that delivers one int value to a target chosen by type: scrolling a grouped grid view,
 * calling a method on one of two other targets, notifying a list of emoji init callbacks, or
 * handing the value to an IntReceiver.
 */
package unnamed;

import com.tordatia.appmanager.gui.views.GroupedGridView;

import java.util.ArrayList;
import java.util.List;

public final class DeferredCallback implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    public DeferredCallback(List<androidx.emoji2.text.g> initCallbacks, int result, Throwable t) {
        this.type = 3;
        androidx.activity.result.c.m(initCallbacks, "initCallbacks cannot be null");
        // The list is copied, so later changes to the caller's list do not change which callbacks
        // run; the result code is kept as value.
        this.target = new ArrayList(initCallbacks);
        this.value = result;
    }

    public DeferredCallback(int value, Object target, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                GroupedGridView temp = ((GroupedGridView) target);
                // Type 0: value is the vertical scroll offset with x fixed at 0, and the view's
                // smoothScroll flag chooses between animated and instant scrolling.
                if (temp.smoothScroll)
                    temp.smoothScrollTo(0, value);
                else
                    temp.scrollTo(0, value);
                break;
            case 1:
                ((com.google.android.material.datepicker.f) target).s0.l0(value);
                break;
            case 2:
                androidx.core.content.res.b utils = (androidx.core.content.res.b) ((androidx.appcompat.app.q0) target).q;
                // Type 2 does nothing when the field q is null.
                if (utils != null)
                    utils.h(value);
                break;
            case 3:
                ArrayList<androidx.emoji2.text.g> target2 = (ArrayList<androidx.emoji2.text.g>) target;
                int size = target2.size();
                // Type 3: value 1 calls a() on every callback; any other value only touches each
                // element, which throws if an element is null.
                if (value != 1) {
                    for (int i2 = 0; i2 < size; ++i2)
                        ((androidx.emoji2.text.g) target2.get(i2)).getClass();
                } else {
                    for (int i2 = 0; i2 < size; ++i2)
                        ((androidx.emoji2.text.g) target2.get(i2)).a();
                }
                break;
            default:
                ((IntReceiver) target).onValue(value);
                break;
        }
    }
}
