package unnamed;

import android.app.Activity;

import java.util.ArrayList;

public final class SwitchRunnable implements Runnable {
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;
    public final int type;

    public SwitchRunnable(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                QueryHelper helper = (QueryHelper) first;
                String id = (String) second;
                Activity activity = (Activity) third;
                ResultCallback callback = (ResultCallback) fourth;
                DeferredAction action = new DeferredAction(helper, activity, callback);
                ArrayList list = new ArrayList<>();
                list.add(id);
                ((QueryClient) helper.client).query(QueryHelper.buildQuery(list), new IndexedCallback(3, action));
                return;
            }
        }
    }
}
