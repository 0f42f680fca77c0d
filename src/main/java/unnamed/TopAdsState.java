/*
 * License state with license type 0, ads shown and neither paid nor trial status.
 * enableTopAdsPosition installs it as the shared instance, enables it and saves opt_ads_pos_is_top
 * as true.
 */
package unnamed;

import com.tordatia.common.base.ContextHelper;

public final class TopAdsState extends LicenseManager {
    public static void enableTopAdsPosition() {
        // Nothing happens when the shared instance is already a TopAdsState, so repeated calls
        // neither replace it nor write the preference again.
        if (!(instance instanceof TopAdsState)) {
            TopAdsState newState = new TopAdsState();
            instance = newState;
            instance.enabled = true;
            ContextHelper.preferences.putBoolean("opt_ads_pos_is_top", true);
            ContextHelper.preferences.applyPrefs();
            instance = newState;
        }
    }

    @Override
    public final int getLicenseType() {
        return 0;
    }

    @Override
    public final boolean hasAds() {
        synchronized (this) {}
        return true;
    }

    @Override
    public final boolean isPaid() {
        synchronized (this) {}
        return false;
    }

    @Override
    public final boolean isTrial() {
        synchronized (this) {}
        return false;
    }
}
