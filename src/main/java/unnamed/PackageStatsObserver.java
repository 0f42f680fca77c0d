/*
 * Handles the system's package-size binder callback by copying four PackageStats sizes into the
 * given AppItem2. It then passes their total and the stored callback to the item's storeSize.
 * Everything runs while locked on that item.
 */
package unnamed;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

public
final
class
PackageStatsObserver
    extends
        IPackageStatsObserver.Stub {
    
    public
    final
    AppItem2
        appInfo;
    
    public
    final
    SizeCallback
        callback;
    
    public
    PackageStatsObserver (
        AppItem2
            appInfo,
        SizeCallback
            callback
    ) {
        
        super (
        );
        
        this.appInfo =
            appInfo;
        this.callback =
            callback;
    }
    
    @
        Override
    public
    final
    void
    onGetStatsCompleted (
        PackageStats
            pStats,
        boolean
            succeeded
    ) {
        
        // Holding the item's lock makes the four writes and storeSize one step for any other code
        // that locks the same AppItem2. The sizes are copied whether or not succeeded is true.
        synchronized (
            this.appInfo
        ) {
            
            this.appInfo.appBytes =
                pStats.codeSize;
            this.appInfo.dataBytes =
                pStats.dataSize;
            this.appInfo.externalBytes =
                pStats.externalCodeSize;
            // cacheBytes receives externalDataSize, not PackageStats.cacheSize.
            this.appInfo.cacheBytes =
                pStats.externalDataSize;
            
            long
                ACTION_MANAGE_ALL_FILES_ACCESS_SETTINGS;
            // The total is a long sum of the four fields just written. For example, 10, 20, 5 and
            // 3 bytes give 38.
            ACTION_MANAGE_ALL_FILES_ACCESS_SETTINGS =
                (
                this.appInfo.appBytes +
                this.appInfo.dataBytes +
                this.appInfo.externalBytes +
                this.appInfo.cacheBytes);
            
            this.appInfo.storeSize (
                ACTION_MANAGE_ALL_FILES_ACCESS_SETTINGS,
                this.callback
            );
        }
    }
}
