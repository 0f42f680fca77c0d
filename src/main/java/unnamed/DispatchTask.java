/*
 * Runnable that carries a kind and up to three objects for deferred work. In the shown run, only
 * kind 0 does anything: it ends an AdBannerManager's pending wait by laying out banners in the
 * given container.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;


public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchTask(AdBannerManager manager, ToolbarActivity activity, ViewGroup container, Bundle savedState) {
        this.kind = 0;
        this.first = manager;
        this.second = activity;
        this.third = container;
    }

    @Override
    public final void run() {
        // Any kind other than 0 leaves run without effect.
        switch (kind) {
            case 0: {
                AdBannerManager bannerManager = (AdBannerManager) this.first;
                ToolbarActivity activity = (ToolbarActivity) this.second;
                ViewGroup adsContainer = (ViewGroup) this.third;

                // Layout runs only while the manager's timer is still set. Because the timer is
                // cancelled and cleared first, a second run, or one after the timer was cleared
                // elsewhere, does nothing.
                DelayedRunnable timer = bannerManager.timer;
                if (timer != null) {
                    timer.cancel();
                    bannerManager.timer = null;
                    bannerManager.setupLayout(activity, adsContainer);
                }
                return;
            }
        }
    }

    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
