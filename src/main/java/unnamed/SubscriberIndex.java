/*
 * Prebuilt event-bus subscriber index mapping each subscriber class to the event types its handler
 * methods accept. The static initializer fills the table once through register, and getService
 * reads it, returning null for classes that are not listed. Every handler listed here is delivered
 * on the main thread.
 */
package unnamed;

import com.tordatia.appmanager.gui.ActivityAppGroup;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.about.FragmentAbout;
import com.tordatia.appmanager.repository.BackupInstallController;
import com.tordatia.common.events.EventOnKInitialized;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberIndex implements ClassProvider {
    /**
     * Keyed by subscriber class; a later register call for the same class replaces the earlier
     * entry, because HashMap.put overwrites.
     */
    public static final HashMap subscriptionsByClass;

    static {
        HashMap hashMap = new HashMap();
        subscriptionsByClass = hashMap;
        // Each entry pairs an event type with ThreadMode.MAIN, so the bus calls that handler on
        // the main thread; the remaining two arguments are identical for every handler listed.
        register(new SubscriberInfo(UninstallManager.class, new SubscriberMethodInfo[]{new SubscriberMethodInfo(RefreshEvent.class, ThreadMode.MAIN, 18, false)}));
        // This class has the longest list, thirteen event types. RefreshEvent, one of them, is
        // listed for seven of the registered classes.
        register(new SubscriberInfo(AbstractAppListFragment.class, new SubscriberMethodInfo[]{new SubscriberMethodInfo(ClickEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(ResumeEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(SelectionEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(RefreshEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(ResultEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(ProgressEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(ChangeEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(ItemBatch.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(DeleteEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(ItemStateEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(IndexedFlag.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(LoadEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(BackupEvent.class, ThreadMode.MAIN, 18, false)}));
        // AppStartupState is listed for three classes: this one, FragmentAbout and ActivityMain.
        register(new SubscriberInfo(StatsUploader.class, new SubscriberMethodInfo[]{new SubscriberMethodInfo(ReadyEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(EventOnKInitialized.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(AppStartupState.class, ThreadMode.MAIN, 18, false)}));
        register(new SubscriberInfo(FragmentAbout.class, new SubscriberMethodInfo[]{new SubscriberMethodInfo(AppStartupState.class, ThreadMode.MAIN, 18, false)}));
        register(new SubscriberInfo(ActivityMain.class, new SubscriberMethodInfo[]{new SubscriberMethodInfo(ResumeEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(AppStartupState.class, ThreadMode.MAIN, 18, false)}));
        register(new SubscriberInfo(ItemListFragment.class, new SubscriberMethodInfo[]{new SubscriberMethodInfo(ClickEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(RefreshEvent.class, ThreadMode.MAIN, 18, false)}));
        register(new SubscriberInfo(AppBackupFragment.class, new SubscriberMethodInfo[]{new SubscriberMethodInfo(ResultEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(ClickEvent.class, ThreadMode.MAIN, 18, false)}));
        register(new SubscriberInfo(PreferencesFragment.class, new SubscriberMethodInfo[]{new SubscriberMethodInfo(RefreshEvent.class, ThreadMode.MAIN, 18, false)}));
        register(new SubscriberInfo(BaseAppListFragment.class, new SubscriberMethodInfo[]{new SubscriberMethodInfo(RefreshEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(SelectionEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(ClickEvent.class, ThreadMode.MAIN, 18, false)}));
        register(new SubscriberInfo(RepositoryFragment.class, new SubscriberMethodInfo[]{new SubscriberMethodInfo(ResourceInfo.class, ThreadMode.MAIN, 18, false)}));
        register(new SubscriberInfo(ActivityAppGroup.class, new SubscriberMethodInfo[]{new SubscriberMethodInfo(RefreshEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(ClickEvent.class, ThreadMode.MAIN, 18, false), new SubscriberMethodInfo(ItemStateEvent.class, ThreadMode.MAIN, 18, false)}));
        register(new SubscriberInfo(BackupInstallController.class, new SubscriberMethodInfo[]{new SubscriberMethodInfo(RefreshEvent.class, ThreadMode.MAIN, 18, false)}));
    }

    /**
     * Public, so entries can also be added or replaced after class initialization.
     */
    public static void register(SubscriberInfo subscriberInfo) {
        subscriptionsByClass.put(subscriberInfo.clazz, subscriberInfo);
    }

    @Override
    public final SubscriberInfo getService(Class cls) {
        // The null check and the final return give the same result as returning the lookup
        // directly: an unregistered class yields null.
        SubscriberInfo subscriberInfo = (SubscriberInfo) subscriptionsByClass.get(cls);
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        return null;
    }
}
