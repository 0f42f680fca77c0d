/*
 * Holds four untyped arguments and a selector. Only type 0 does work: it reads them as a store, a
 * product id, an activity and a callback, and starts a purchase for that single id. Other types
 * return without acting.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

public final class SwitchRunnable implements Runnable {
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;
    public final int type;

    /**
     * The selector comes last in the constructor but is stored first.
     */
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
                AppRepositoryStore helper = (AppRepositoryStore) first;
                String id = (String) second;
                Activity activity = (Activity) third;
                MultiTask callback = (MultiTask) fourth;
                // launchPurchase takes a list, so the one id is wrapped in a new one-element list.
                ArrayList list = new ArrayList<>();
                list.add(id);
                // Product query and purchase flow: the billing stand-in (stubs BillingClient).
                ((BillingClient) helper.database).launchPurchase(activity, list, callback);
                return;
            }
        }
    }
}
