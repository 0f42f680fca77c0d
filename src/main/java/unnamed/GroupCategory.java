/*
 * Groups list items in one of two ways chosen by groupType. Type 1 builds a CompositeMatcher from
 * the caller's filter plus an ItemTypeFilter and asks the AppMonitor for matching activities or
 * packages live on each call. Every other type serves its items from cachedList, which
 * getChildItems and countItems read only while holding lock, and has no shortcuts. The constructor
 * picks the label resource and default icon per type.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Can be: unassigned, favoriteActivities, mostUsed, recentlyUsed, recentlyInstalled
 */
public final class GroupCategory extends AppGroup {
    
    /**
     * Drives both the constructor's label and icon choice and the split between live queries (1)
     * and cachedList (any other value).
     */
    public final int groupType;
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Null means no cached content, so getChildItems then returns an empty list and countItems
     * returns 0.
     */
    public SortableList cachedList;
    
    public GroupCategory(ActivityDatabase db, int groupID, String keyName, String labelUnlocalized, int groupType) {
        super(db, groupID, keyName, labelUnlocalized, null, 0);
        this.groupType = groupType;
        
        // A value outside 1 to 5 matches no case and leaves label, icon and expanded as the super
        // constructor set them. Types 2 to 5 start expanded, and type 1 does not touch expanded.
        switch (groupType) {
            case 1 : { // unassigned
                labelResName = "_group_unassigned_";
                defaultIconPath = "//svg/common_icon_set/icon_help.svg";
            } break;
            case 5 : { // favorite activities
                labelResName = "title_activity_favorites";
                defaultIconPath = "//svg/common_icon_set/star.svg";
                expanded = true;
            } break;
            case 4 : { // recently installed
                labelResName = "recently_installed";
                defaultIconPath = "//svg/common_icon_set/download.svg";
                expanded = true;
            } break;
            case 3 : { // recently used
                labelResName = "recently_used";
                defaultIconPath = "//svg/gui_icon_set/clock.svg";
                expanded = true;
            } break;
            case 2 : { // most used
                labelResName = "most_used";
                defaultIconPath = "//svg/common_icon_set/star.svg";
                expanded = true;
            } break;
        }
    }

    @Override
    public SortableList getChildItems(final ActivityFilter filter) {
        
        if (groupType == 1) {
            
            final ActivityFilter afExtra;
            // A PassThroughFilter is left out of the matcher. A null filter is left out too, since
            // afExtra is then null and the check below skips it.
            if (filter instanceof PassThroughFilter) afExtra = null;
            else afExtra=filter;
            
            final AppPrefs ap = AppPrefs.getInstance();
            final AppMonitor am = (AppMonitor)ap.appMonitor;
            
            final CompositeMatcher cm = new CompositeMatcher();
            if (afExtra != null) cm.addCondition(afExtra);
            // Uses item type 1 here, while the shortcut methods use ItemTypeFilter(2) with
            // getPackages and countPackages.
            cm.addCondition(new ItemTypeFilter(1));
                    
            return new SortableList(am.getActivities(cm));
            
        } else { // special groups
            
            lock.lock();
            try {
                
                // Hands back a new SortableList built from cachedList rather than the cached
                // instance itself, and builds it under the lock.
                return (cachedList == null) ? new SortableList(0, 2)
                        : new SortableList(cachedList);
                
            } finally {
                lock.unlock();
            }
        }
    }
    
    @Override
    public int countItems(final ActivityFilter filter) {
        
        // Builds the same matcher as getChildItems, so for type 1 the count agrees with the size
        // of the list it would return.
        if (groupType == 1) {
            
            final ActivityFilter afExtra;
            if (filter instanceof PassThroughFilter) afExtra = null;
            else afExtra=filter;
            
            final AppPrefs ap = AppPrefs.getInstance();
            final AppMonitor am = (AppMonitor)ap.appMonitor;
            
            final CompositeMatcher cm = new CompositeMatcher();
            if (afExtra != null) cm.addCondition(afExtra);
            cm.addCondition(new ItemTypeFilter(1));
            
            return am.countActivities(cm);
        
        } else { // special groups
            
            lock.lock();
            try {
                return (cachedList == null) ? 0 : cachedList.size();
            } finally {
                lock.unlock();
            }
        }
    }
    
    @Override
    public List getShortcuts(ActivityFilter filter) {
        
        if (groupType == 1) {
        
            final AppPrefs ap = AppPrefs.getInstance();
            final AppMonitor am = (AppMonitor)ap.appMonitor;
            
            final CompositeMatcher cm = new CompositeMatcher();
            // Unlike the activity methods, the filter is added exactly as passed, whether it is a
            // PassThroughFilter or null.
            cm.addCondition(filter);
            cm.addCondition(new ItemTypeFilter(2));

            return new SortableList(am.getPackages(cm));
            
        } else return null;
    }
    
    @Override
    public int countShortcuts(ActivityFilter filter) {
        
        if (groupType == 1) {
            
            final AppPrefs ap = AppPrefs.getInstance();
            final AppMonitor am = (AppMonitor)ap.appMonitor;
            
            final CompositeMatcher cm = new CompositeMatcher();
            cm.addCondition(filter);
            cm.addCondition(new ItemTypeFilter(2));
            
            return am.countPackages(cm);
            
        } else return 0;
    }
}
