/*
 * An app-list entry keyed by a string that owns two lists of backup items, primary and secondary,
 * and loads its icon and cached data for display. The list setters mark each item with this entry
 * as its owner. Every method that reads or writes either list synchronizes on the entry, so copies
 * and lookups see a whole list. Icons come from the repository store. setSortOrder stores the
 * order, saves flags, then hands the entry to the backup tracker's fillBackupLists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class LabelItem extends AppItem3 implements ListEntry {
    public boolean selected;
    public String label;
    public Boolean pinned;
    public SortableList primaryItems;
    public SortableList secondaryItems;
    public int priority;
    public String subtitle;
    public Integer position;
    public final CacheEntry note;
    public final String key;
    public int sortOrder;

    public LabelItem(String key) {
        this.key = key;
        // The note is fetched for this key once, at construction; getDataList loads its items
        // lazily.
        this.note = TaskDispatcher.getMapInstance().getOrCreate(key);
        this.groupIds = new ExecuteTask(this);
    }

    public final synchronized boolean hasPrimaryItems() {
        SortableList primaryItems = this.primaryItems;
        return primaryItems != null && primaryItems.size() > 0;
    }

    public final synchronized boolean hasAnyItems() {
        boolean hasAny;
        SortableList primaryItems = this.primaryItems;
        if (primaryItems != null && primaryItems.size() > 0)
            hasAny = true;
        else {
            SortableList secondaryItems = this.secondaryItems;

            hasAny = secondaryItems != null && secondaryItems.size() > 0;
        }
        return hasAny;
    }

    public final synchronized boolean hasSecondaryItems() {
        SortableList secondaryItems = this.secondaryItems;
        return secondaryItems != null && secondaryItems.size() > 0;
    }

    public final boolean isStored() {
        // Counts as stored only when the monitor knows this key's package and that package is
        // neither just installed nor a system package. An unknown key gives false.
        AppItem2 appItem2 = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(this.key);
        return appItem2 != null && !appItem2.justInstalled && !appItem2.system;
    }

    // Retries once after a garbage collection when loading runs out of memory.
    public final Bitmap loadBitmap() {
        Bitmap iconBitmap = null;

        AppRepositoryStore appRepositoryStore = AppRepositoryStore.getEmptyInstance();
        // An Exception from the load, the retry or an interrupted sleep is swallowed and leaves
        // iconBitmap null. A second OutOfMemoryError is not caught here.
        try {
            try {
                iconBitmap = appRepositoryStore.loadIcon(this);
            } catch (OutOfMemoryError outOfMemory) {
                System.gc();
                Thread.sleep(50L);
                iconBitmap = appRepositoryStore.loadIcon(this);
            }
        } catch (Exception ignored) {
        }
        // When no icon came back and a primary item exists, the first primary item's data is
        // applied to this entry and the load is tried again, with the same single retry after
        // running out of memory.
        if ((iconBitmap == null) && (hasPrimaryItems())) {
            AppRepositoryStore.getEmptyInstance().applyFetchedData(this, this.getFirstPrimaryItem());
            AppRepositoryStore iconCache = AppRepositoryStore.getEmptyInstance();
            try {
                try {
                    return iconCache.loadIcon(this);
                } catch (OutOfMemoryError outOfMemory) {
                    System.gc();
                    Thread.sleep(50L);
                    return iconCache.loadIcon(this);
                }
            } catch (Exception ignored) {
            }
        }
        return iconBitmap;
    }

    /**
     * Drops the icons cached on disk under this item's key (as AppItem2.clearCache does for a
     * package), after its icon changed or its row went away.
     */
    public final void clearCache() {
        try {
            AppUtils2.deleteRecursively(new File((File) TaskDispatcher.getIconCache().target + File.separator + key));
        } catch (Exception e) {
            // Deletion failures are logged and not thrown to the caller.
            Logger2.logException(e);
        }
    }

    public final void releaseFromCache() {
        // Only asks the repository store to save this item's flags.
        AppRepositoryStore.getEmptyInstance().saveItemFlags(this);
    }

    /**
     * Besides storing the list, sets owner to this entry on each item. Every element must be a
     * BackupItem or the cast throws ClassCastException. A null list just clears the field.
     */
    public final synchronized void setPrimaryItems(SortableList items) {
        this.primaryItems = items;
        if (items != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                BackupItem item = (BackupItem) iterator.next();
                item.owner = this;
            }
        }
    }

    /**
     * Same as setPrimaryItems, for the secondary list.
     */
    public final synchronized void setSecondaryItems(SortableList items) {
        this.secondaryItems = items;
        if (items != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                BackupItem item = (BackupItem) iterator.next();
                item.owner = this;
            }
        }
    }

    public final void setSortOrder(int order) {
        this.sortOrder = order;
        // The order is set first, flags are saved next, then fillBackupLists runs with this entry.
        this.releaseFromCache();
        BackupManager backupTracker = (BackupManager) AppRepositoryStore.getEmptyInstance().repositoryTracker;
        backupTracker.fillBackupLists(this);
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final void setPosition(Integer position) {
        this.position = position;
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public final Integer getPosition() {
        return position;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public final ArrayList getDataList() {
        CacheEntry data = this.note;
        // Items are loaded on first access only when the note has a source. With no source, null
        // is returned.
        if ((data.items == null) && (data.getSource() != null)) {
            data.load();
        }
        return data.items;
    }

    @Override
    public final ImageLoader createImageLoader(AdapterConfig config) {
        LabelIconLoader loader = new LabelIconLoader();
        loader.config = config;
        loader.item = this;
        return loader;
    }

    @Override
    public final DeferredImageDrawable loadInto(AdapterConfig config, View view, ImageView.ScaleType scaleType, int width) {
        // Builds a loader bound to this item and config and passes it to the shared request
        // factory with the view, scale type and width.
        return ((ImageRequestFactory) AppHelper2.bitmapKeyHelper.primary).create(createImageLoader(config), view, scaleType, width, null, false, true, null);
    }

    public final synchronized void clearPrimaryItems() {
        this.primaryItems = null;
    }

    /**
     * Compares each primary item's hash to name ignoring case. Null entries are skipped and the
     * first match wins; each non-null element must be a BackupFileName or the cast throws.
     */
    public final synchronized BackupFileName findByNameIgnoreCase(String name) {
        SortableList primaryItems = this.primaryItems;
        if (primaryItems != null) {
            if (primaryItems.size() != 0) {
                Iterator iterator = this.primaryItems.iterator();
                while (iterator.hasNext()) {
                    Object item = (BackupItem) iterator.next();
                    if ((item != null) && (((BackupFileName) item).hash.compareToIgnoreCase(name) == 0))
                        return (BackupFileName) item;
                }
            }
        }
        return null;
    }

    /**
     * Like findByNameIgnoreCase, but hash must equal key exactly.
     */
    public final synchronized BackupFileName findByKey(String key) {
        SortableList primaryItems = this.primaryItems;
        if (primaryItems != null) {
            if (primaryItems.size() == 0)
                return null;
            Iterator iterator = this.primaryItems.iterator();
            while (iterator.hasNext()) {
                Object item = (BackupItem) iterator.next();
                if ((item != null) && (((BackupFileName) item).hash.equals(key)))
                    return (BackupFileName) item;
            }
        }
        return null;
    }

    public final synchronized SortableList copyPrimaryItems() {
        // The copy is a new list holding the same item objects. Callers can iterate it after the
        // lock is released even if the entry's list is later replaced.
        SortableList copy = new SortableList(this.primaryItems == null ? 0 : this.primaryItems.size(), 0);
        if (this.primaryItems != null) {
            Iterator iterator = this.primaryItems.iterator();
            while (iterator.hasNext()) {
                BackupItem item = (BackupItem) iterator.next();
                copy.add(item);
            }
        }
        return copy;
    }

    public final synchronized SortableList getAllItems() {
        // Primary items come first, then secondary; either list may be null, and if both are null
        // the result is empty.
        SortableList dataList = new SortableList(0, (byte)0);
        if (this.primaryItems != null)
            dataList.addAll(this.primaryItems);
        if (this.secondaryItems != null)
            dataList.addAll(this.secondaryItems);
        return dataList;
    }

    public final synchronized SortableList copySecondaryItems() {
        SortableList copy = new SortableList(this.secondaryItems == null ? 0 : this.secondaryItems.size(), 0);
        if (this.secondaryItems != null) {
            Iterator iterator = this.secondaryItems.iterator();
            while (iterator.hasNext()) {
                BackupItem item = (BackupItem) iterator.next();
                copy.add(item);
            }
        }
        return copy;
    }

    public final String getDisplayName() {
        // Falls back to the key when no label is set.
        return (this.label == null ? this.key : this.label);
    }

    public final BackupFileName getFirstPrimaryItem() {
        synchronized (this) {
            if ((this.primaryItems == null) || (this.primaryItems.size() == 0))
                return null;
            // Casts element 0 to BackupFileName, while getFirstSecondaryItem casts to
            // BackupFileInfo.
            return (BackupFileName) this.primaryItems.get(0);
        }
    }

    public final BackupFileInfo getFirstSecondaryItem() {
        synchronized (this) {
            if ((this.secondaryItems == null) || (this.secondaryItems.size() == 0))
                return null;
            return (BackupFileInfo) this.secondaryItems.get(0);
        }
    }
}
