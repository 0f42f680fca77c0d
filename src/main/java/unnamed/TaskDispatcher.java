/*
 * Bundles several unrelated callback roles into one class: a disk cache for app icon bitmaps, an
 * upsert import of XML attributes into an SQLite table, a keyed entry map, a suffix filter, and
 * handlers for fragments, dialogs and activities. Each instance is built with a numeric kind and
 * an untyped target, and each method casts target to the type its role needs. Lazily created
 * static instances give the icon cache and the entry map a single shared object each. The kind
 * field chooses the branch in reloadContent and onBundleReceived.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.about.FragmentAbout;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.net.tordatia.model.PromoCode;
import com.tordatia.common.ui.TransparentActivity;
import com.tordatia.common.ui.components.ComboBoxView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class TaskDispatcher implements BitmapCache, ComboBoxItemFilter, BooleanCallback, BundleReceiver2, Reloadable, ItemFilter {
    /**
     * Set only by getIconCache; its target is the app icon cache directory.
     */
    public static TaskDispatcher iconCacheInstance;
    public static TaskDispatcher instance;
    // Selects which of the callback behaviours this instance performs.
    public final int kind;
    /**
     * Actual type depends on the role: a File, SQLiteDatabase, String array, HashMap, fragment,
     * dialog, activity or ThreadPoolExecutor, each cast at the point of use.
     */
    public Object target;
    public static TaskDispatcher getIconCache() {
        if (iconCacheInstance == null) {
            final TaskDispatcher cache = new TaskDispatcher(5, false);
            // The directory is not created here; saveBitmap creates missing folders when it first
            // writes.
            cache.target = new File(ContextHelper.instance.application.getCacheDir(), "AppIconsCache");
            iconCacheInstance = cache;
        }
        return iconCacheInstance;
    }

    /**
     * The name is appended after a separator, so a name such as "pkg/icon.png" addresses a
     * subfolder. Returns null when the file is absent.
     */
    public static Bitmap loadBitmap(File iconCacheDir, String name) {
        File file = null;
        try {
            file= new File(iconCacheDir + File.separator + name);
            if (file.exists()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (OutOfMemoryError e) {
            // Only an OutOfMemoryError gets a retry: request garbage collection, wait 50 ms and
            // decode once more; a second OutOfMemoryError propagates.
            if (file != null) {
                System.gc();
                HashUtils.sleepQuietly(50);
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        return null;
    }

    public static void saveBitmap(Bitmap bitmap, String name, File iconCacheDir) throws IOException {
        File folder = new File(iconCacheDir + File.separator + name).getParentFile();
        // If the folder is missing and cannot be made, the method returns without writing and
        // without an exception.
        if (!folder.exists()&& !folder.mkdirs()) {
            return;
        }
        File file = new File(iconCacheDir + File.separator + name);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * Target must be an SQLiteDatabase. Each child element named "item" (any case) becomes one row
     * upserted into ObjectAttributes.
     */
    public void importAttributes(Document doc) {
        String key, name, value;
        Node nameItem, attribute;
        final Node attributesNode = doc.getElementById("attributes");
        if (attributesNode == null) {
            return;
        }
        final NodeList attributes = attributesNode
            .getChildNodes();
        for (int i = 0; i < attributes.getLength(); i++) {
            attribute = attributes.item(i);
            if (attribute.getNodeName()
                    .compareToIgnoreCase("item") != 0) {
                continue;
            }
            final NamedNodeMap namedNodeMap = attribute.getAttributes();
            nameItem = namedNodeMap.getNamedItem("object_type");
            Integer objectType = null;
            if (nameItem != null) {
                try {
                    // A missing or non-numeric object_type leaves objectType null, and that item
                    // is skipped.
                    objectType = Integer.parseInt(nameItem
                            .getNodeValue());
                } catch (Exception e) {
                }
            }
            if (objectType == null) {
                continue;
            }
            final int objectTypeValue = objectType;
            // getNamedItem returns null for an absent attribute, so an item lacking object_key,
            // name or value throws here and ends the whole import.
            key = namedNodeMap.getNamedItem("object_key")
                    .getNodeValue();
            name = namedNodeMap.getNamedItem("name")
                    .getNodeValue();
            value = namedNodeMap.getNamedItem("value")
                    .getNodeValue();
            final SQLiteDatabase database = (SQLiteDatabase) target;
            final ContentValues contentValues = new ContentValues();
            contentValues.put("object_type", objectType);
            contentValues.put("object_key", key);
            contentValues.put("name", name);
            contentValues.put("value", value);
            long rowId = -1L;
            try {
                // insertOrThrow throws on a failed insert such as a constraint conflict; the catch
                // leaves rowId at -1 so the row is updated instead.
                rowId = database.insertOrThrow(
                        "ObjectAttributes", null, contentValues);
            } catch (Exception e) {
            }
            if (rowId == -1L) {
                // The int type is joined into the clause while key and name are bound; e.g.
                // object_type 3, key "k", name "n" updates the row matching object_type=3 AND
                // object_key='k' AND name='n'.
                database.update("ObjectAttributes", contentValues,
                        "object_type=" + objectTypeValue + " AND "
                                + "object_key = ? AND name = ?",
                        new String[]{key, name});
            }
        }
    }

    public static final TaskDispatcher defaultInstance = new TaskDispatcher(1, false);

    @Override
    public void evict(String key) {
        try {
            // Removes the parent folder of the key's file, so for key "pkg/icon.png" the whole
            // "pkg" folder goes, along with any other files in it.
            AppUtils2.deleteRecursively(new File(((File)target) + File.separator + key).getParentFile());
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public Bitmap getBitmap(final String name) {
        // Any Exception, including a failed cast of target, turns into null.
        try {
            return loadBitmap((File) this.target, name);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void putBitmap(final String name, final Bitmap bitmap) {
        try {
            // Write failures are logged and not passed to the caller.
            saveBitmap(bitmap, name, (File) target);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public boolean accept2(ActionItem menuItem) {
        try {
            // Target is a TagSearchFragment; the tag found under the menu item's id is placed in
            // the search box with a "#" prefix. The method returns true even after an exception.
            String str = (String) ((TagSearchFragment)this.target).matchingTags.get(menuItem.id);
            ((TagSearchFragment)this.target).searchView.setTextInternal("#" + str);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return true;
    }

    @Override
    public void onChanged(boolean value) {
        // The settings update needs both a true value and the paid package being installed; the
        // activity finishes in every case.
        if (value) {
            if (ConnectivityUtils.isPackageInstalled(ContextHelper.instance.application, Config.PAID_VERSION_PACKAGE_NAME)) {
                SettingsHolder.update();
            }
        }
        ((TransparentActivity) target).finish();
    }

    @Override
    public boolean accept3(ComboBoxView comboBoxView, int i, Object obj) {
        BackupSettingsDialog backupSettingsDialog = (BackupSettingsDialog) this.target;
        // Index 0 sets sort order 0 and needs no license.
        if (i == 0) {
            LabelItem label = backupSettingsDialog.settings;
            if (label != null) {
                label.setSortOrder(0);
                backupSettingsDialog.controller.refreshContent();
            }
            return true;
        } else if (!LicenseManager.getInstance().isLicensed()) {
            AppDbDialogUtils.showBuyNowDialog((ToolbarActivity) backupSettingsDialog.getActivity(), "Custom AutoBackup");
            return false;
        } else {
            LabelItem label2 = backupSettingsDialog.settings;
            if (label2 == null) {
                // Settings are loaded on first use from the package_name argument and kept on the
                // dialog.
                label2 = AppRepositoryStore.getEmptyInstance().findItem(backupSettingsDialog.getArguments().getString("package_name"));
                backupSettingsDialog.settings = label2;
            }
            // Index i selects historyLimits[i - 1], so i = 2 uses historyLimits[1].
            label2.setSortOrder(BackupManager.historyLimits[i - 1]);
            backupSettingsDialog.controller.refreshContent();
            return true;
        }
    }

    public int resolveMode(int originalMode) {
        // The argument is ignored: 1 when the footer's task has started, else 5.
        return ((BackgroundTask3) ((ApkImportFooter) target).rateUsButton).started ? 1 : 5;
    }

    public boolean matchesExtension(String fileName, boolean matchAll) {
        // With matchAll set, every name passes, null included.
        if (!matchAll) {
            if (fileName == null) {
                return false;
            } else {
                String[] suffixes = (String[])this.target;
                int count = suffixes.length;

                // Case-sensitive suffix check; "a.apk" against {".apk"} gives true, and an empty
                // array rejects every name.
                for(int index = 0; index < count; ++index) {
                    String suffix = suffixes[index];
                    if (fileName.endsWith(suffix)) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void reloadContent() {
        // Kind 15 resets a list fragment's selection; every other kind treats target as a
        // FileChooserFragment.
        switch (kind) {
            case 15: {
                BaseAppListFragment fragment = (BaseAppListFragment) target;
                fragment.adapter.clearSelection();
                fragment.adapter.setAllSelected(false, true);
                fragment.onListUpdated();
                break;
            }
            default: {
                FileChooserFragment fragment = (FileChooserFragment) target;
                fragment.mFileAdapter.setSelected(null);
                fragment.mFileNameField.setEnabled(true);
                // In mode 2 the typed file name is kept.
                if (fragment.mMode != 2) {
                    fragment.mFileNameField
                            .setText(null);
                }
                // The action bar is rebuilt with a single Done item.
                TabList tabs = new TabList();
                tabs.add(new ActionItem(1, R.string.done, "//svg/gui_icon_set/holo_done.svg"));
                fragment.actionBar.setItems(tabs, false);
                break;
            }
        }
    }

    /**
     * Synchronized on this instance, so concurrent calls for one key get the same entry. Target
     * must be the HashMap set up by getMapInstance.
     */
    public synchronized CacheEntry getOrCreate(String key) {
        CacheEntry cacheEntry = ((HashMap<String, CacheEntry>)(this.target)).get(key);
        if (cacheEntry == null) {
            cacheEntry = new CacheEntry();
            cacheEntry.key = key;
            ((HashMap)this.target).put(key, cacheEntry);
        }
        return cacheEntry;
    }

    @Override
    public void onBundleReceived(String str, Bundle bundle) {
        switch (kind) {
            // Kind 13 treats str as a promo code: the request is stored in
            // FragmentAbout.pendingRequest, then started, and the dialog reference is cleared
            // before the views refresh.
            case 13: {
                HttpRequest httpRequest = new HttpRequest("FragmentAbout-checkup", 0);

                httpRequest.setMessageFromResource(R.string.promo_code);
                httpRequest.promoCode = new PromoCode(str);
                httpRequest.successState
                        .setMessageResource(R.string.full_license_activated);
                httpRequest.successState.state = 4;
                FragmentAbout.pendingRequest = httpRequest;
                httpRequest.start();

                FragmentAbout fragment = (FragmentAbout) target;
                fragment.promoCodeDialog = null;
                fragment.updateViews();
                break;
            }
            default: {
                // Other kinds treat str as the app's home page text, releasing the cached entry
                // after the change.
                AppDetailsFragment fragment = (AppDetailsFragment) target;
                fragment.repoApp.subtitle = str;
                fragment.repoApp
                        .releaseFromCache();
                fragment.detailsViews.textHomePage.setText(fragment.repoApp.subtitle);
                break;
            }
        }
    }

    /**
     * The boolean is ignored; target stays null until set.
     */
    public TaskDispatcher(int kind, boolean unused) {
        this.kind = kind;
    }

    public TaskDispatcher(NamedThreadFactory threadFactoryAdapter) {
        this.kind = 27;
        // Zero core threads with no upper bound; SynchronousQueue hands each task straight to a
        // thread, so a new one starts whenever none is idle, and idle threads end after 60
        // seconds.
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactoryAdapter);
    }

    /**
     * Volatile so the double-checked creation below never exposes a partly built instance.
     */
    public static volatile TaskDispatcher mapInstance;
    public static TaskDispatcher getMapInstance() {
        if (mapInstance == null) {
            synchronized (TaskDispatcher.class) {
                if (mapInstance == null) {
                    TaskDispatcher obj = new TaskDispatcher(0, false);
                    obj.target = new HashMap();
                    mapInstance = obj;
                }
            }
        }
        return mapInstance;
    }

    /**
     * General form used when a caller supplies both the role and its target.
     */
    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

}
