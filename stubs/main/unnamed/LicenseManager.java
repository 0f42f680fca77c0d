package unnamed;

import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.events.EventOnKInitialized;

/**
 * STAND-IN for the licence server and Google Play's licensing (LVL) check of the full edition.
 * Neither is rebuilt: the check ALWAYS refuses. The licence is never valid, the edition is never
 * paid, premium or trial, so the free edition's limits stay in force (hidden apps, system groups,
 * subgroups, manual sort, custom auto-backup, app-data backup, widget reconfigure...) and ads stay.
 * initialize() loads the (empty) licence data and posts EventOnKInitialized; verify() runs the
 * check and records the refusal.
 */
public class LicenseManager {
    public static LicenseManager instance;

    /** Set by TopAdsState: the free tier with ads on top is forced. */
    public boolean enabled;
    /** True while a verified licence is active; the stand-in never grants one. */
    public boolean active;
    /** True once the licence data was loaded. */
    public boolean initialized;
    /** True once verify() got its answer. */
    public boolean checked;
    /** Licence type the server granted: 0 free (the stand-in's only answer). */
    public int licenseType;
    /** Version of the in-app licence bought; 0 for none. */
    public int inAppVersion;

    public static synchronized LicenseManager getInstance() {
        if (instance == null) {
            instance = new LicenseManager();
        }
        return instance;
    }

    public static boolean isInitialized() {
        LicenseManager manager = instance;
        return manager != null && manager.initialized;
    }

    /** Loads the licence data (none is ever stored) and tells the listeners. */
    public void initialize() {
        synchronized (this) {
            licenseType = 0;
            inAppVersion = 0;
            active = false;
            initialized = true;
        }
        ContextHelper.eventBus.post(new EventOnKInitialized());
    }

    /** Asks the licence server: the stand-in's answer is always "not licensed". */
    public static void verify() {
        LicenseManager manager = getInstance();
        if (!manager.initialized) {
            manager.initialize();
        }
        synchronized (manager) {
            manager.active = false;
            manager.licenseType = 0;
            manager.checked = true;
        }
    }

    public synchronized int getLicenseType() {
        return licenseType;
    }

    public synchronized boolean isLicensed() {
        return active && licenseType != 0;
    }

    public synchronized boolean isPaid() {
        return isLicensed();
    }

    public synchronized boolean isTrial() {
        return false;
    }

    /** Full-edition features are open: a paid licence or a running trial. */
    public synchronized boolean isPremium() {
        return isPaid() || isTrial();
    }

    public synchronized boolean hasAds() {
        return !isPremium();
    }

    public synchronized boolean isActive() {
        return active;
    }

    /** The check ran and no valid licence (or trial) stands. */
    public synchronized boolean isExpired() {
        return checked && !isPremium();
    }

    public synchronized int getInAppVersion() {
        return inAppVersion;
    }
}
