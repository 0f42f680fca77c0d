/*
 * Singleton list of app stores, built once on class load. The store for the build's edition comes
 * first when it is installed. Other installed stores are added unless their id is already listed,
 * and a web store always comes last. Callers look stores up by id or by package, and the launch
 * helpers fall back to the first entry as the default.
 */
package unnamed;

import android.content.Context;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;

import java.util.ArrayList;

public final class StoreRegistry {

    public static final StoreRegistry INSTANCE;

    /**
     * Order matters: index 0 is the default store. The list always ends with the web fallback, so
     * it is never empty.
     */
    public ArrayList stores;
    public WebStore fallbackStore;

    static {
        StoreRegistry registry = new StoreRegistry();
        ArrayList stores = new ArrayList<>(4);
        registry.stores = stores;
        AppStore store;
        // A Google Play build takes precedence over the edition id. Editions 5, 2 and 3 pick
        // SlideMe, Amazon and Samsung, and any other id picks no edition store.
        if (Config.IS_GOOGLE_PLAY_APP_STORE) {
            store = new GooglePlayStore();
        } else {
            final int editionId = Config.mEditionId;
            if (editionId == 5) {
                store = new SlideMeStoreProvider();
            } else if (editionId == 2) {
                store = new AmazonStore();
            } else if (editionId == 3) {
                store = new SamsungStore();
            } else {
                store = null;
            }
        }
        // With no edition store, the other installed stores and the web fallback are still listed.
        if (store != null && store.isInstalled()) {
            stores.add(store);
        }
        {
            // Each check skips a store whose id is already listed, so an installed edition store
            // is not added twice. For example, an Amazon edition adds Amazon above and skips it
            // here, provided its getStoreId returns the name used in the check.
            if (registry.findStoreByName("google") == null) {
                final GooglePlayStore googlePlayStore = new GooglePlayStore();
                if (googlePlayStore.isInstalled()) {
                    stores.add(googlePlayStore);
                }
            }
            if (registry.findStoreByName("amazon") == null) {
                final AmazonStore amazonStore = new AmazonStore();
                if (amazonStore.isInstalled()) {
                    stores.add(amazonStore);
                }
            }
            if (registry.findStoreByName("samsung") == null) {
                final SamsungStore samsungStore = new SamsungStore();
                if (samsungStore.isInstalled()) {
                    stores.add(samsungStore);
                }
            }
            if (registry.findStoreByName("slideme") == null) {
                final SlideMeStoreProvider slideMeStoreProvider = new SlideMeStoreProvider();
                if (slideMeStoreProvider.isInstalled()) {
                    stores.add(slideMeStoreProvider);
                }
            }
            // Added without an install check, so with nothing installed the web store is at index
            // 0 and becomes the default.
            registry.fallbackStore = new WebStore();
            stores.add(registry.fallbackStore);
        }
        INSTANCE = registry;
    }

    /**
     * Linear search by store id; the first match wins.
     */
    public AppStore findStoreByName(final String name) {
        final ArrayList stores = this.stores;
        for (int i = 0, size = stores.size(); i < size; i++) {
            AppStore store = (AppStore) stores.get(i);
            if (store.getStoreId().equals(name)) {
                return store;
            }
        }
        // An unknown name that is a web URL maps to the web fallback.
        if (UrlUtils.isValidUrl(name)) {
            return fallbackStore;
        }
        return null;
    }

    /**
     * Returns the first store, in list order, whose isStorePackage accepts the package, or null.
     */
    public AppStore findStoreSupporting(final String packageName) {
        final ArrayList stores = this.stores;
        for (int i = 0, size = stores.size(); i < size; i++) {
            AppStore store = (AppStore) stores.get(i);
            if (store.isStorePackage(packageName)) {
                return store;
            }
        }
        return null;
    }

    public AppStore getDefaultStore() {
        return (AppStore) stores.get(0);
    }

    public void launchStore(final Context context, final String packageName, final String storeName) {
        AppStore store = null;
        if (storeName != null) {
            store = findStoreByName(storeName);
            // A name starting with "http" is opened as a URL even when it matched a store id, and
            // the lookup result is then unused.
            if (storeName.startsWith("http")) {
                UrlUtils.openUrl(context, storeName);
                return;
            }
        }
        // Unknown names, a null name and a web-store match all fall back to the default store. For
        // example, "samsung" with no Samsung store installed gives null and then index 0.
        if (store == null || store instanceof WebStore) {
            store = getDefaultStore();
        }
        store.openDetails(context, packageName);
    }

    public boolean launchStoreIfOnline(final Context context, final String packageName,
                                       final String storeName) {
        // Without a network, shows a message and returns false. Otherwise it launches and returns
        // true.
        if (ConnectivityUtils.isNetworkAvailable()) {
            launchStore(context, packageName, storeName);
        } else {
            ToastUtils.show(R.string.internet_absent);
            return false;
        }
        return true;
    }

    public void openSearch(final Context context) {
        final AppStore store = getDefaultStore();
        // Opens icon packs only when the default store supports it and the config allows store
        // search; otherwise nothing happens.
        if (store.isSupported() &&
                Config.IS_SEARCH_STORE_ALLOWED) {
            store.openIconPacks(context);
        }
    }
}
