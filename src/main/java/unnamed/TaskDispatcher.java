package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.about.FragmentAbout;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.net.tordatia.model.PromoCode;
import com.tordatia.common.ui.TransparentActivity;
import com.tordatia.common.ui.components.ComboBoxView;
import com.google.android.gms.common.internal.TelemetryData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One class serves many callback roles. The kind value picks the branch in methods that switch on
 * it, and each method casts target to the type it needs, so a mismatched target throws
 * ClassCastException.
 */
public final class TaskDispatcher implements BitmapCache, Injectable, ComboBoxItemFilter, BooleanCallback, BundleReceiver2, Reloadable, ItemFilter, EventHandler, ResultHandler, ParcelWriter {
    public static TaskDispatcher iconCacheInstance;
    public static TaskDispatcher sharedInstance;
    // Selects which of the callback behaviours this instance performs.
    public final int kind;
    public Object target;
    /**
     * Kind 24 gets the listener set used by removeListener; all other kinds get a CallbackAdapter.
     */
    public TaskDispatcher(int i) {
        kind = i;
        switch (kind) {
            case 24: this.target = new LinkedHashSet(); break;
            default: this.target = new CallbackAdapter(2); break;
        }
    }

    /**
     * target is the "AppIconsCache" folder in the app cache dir; get2, put2 and evict resolve
     * names under it.
     */
    public static TaskDispatcher getIconCache() {
        if (iconCacheInstance == null) {
            final TaskDispatcher cache = new TaskDispatcher(5, false);
            cache.target = new File(ContextHelper.instance.application.getCacheDir(), "AppIconsCache");
            iconCacheInstance = cache;
        }
        return iconCacheInstance;
    }

    /**
     * Returns null when the file does not exist. On OutOfMemoryError it runs GC, waits 50 ms and
     * decodes once more; a second OutOfMemoryError propagates.
     */
    public static Bitmap loadBitmap(File iconCacheDir, String name) {
        File file = null;
        try {
            file= new File(iconCacheDir + File.separator + name);
            if (file.exists()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (OutOfMemoryError e) {
            if (file != null) {
                System.gc();
                HashUtils.sleep(50);
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        return null;
    }

    /**
     * The name may contain subfolders. If the parent folder cannot be created, the method returns
     * without writing. PNG is lossless, so the quality value 100 has no effect.
     */
    public static void saveBitmap(Bitmap bitmap, String name, File iconCacheDir) throws IOException {
        File folder = new File(iconCacheDir + File.separator + name).getParentFile();
        if (!folder.exists()&& !folder.mkdirs()) {
            return;
        }
        File file = new File(iconCacheDir + File.separator + name);
        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
    }

    /**
     * Prints "<time>: logging error [<site>]: <message>" to stderr. Nanoseconds become
     * milliseconds, so 5,000,000,000 ns gives 5,000 ms. Without a log site nothing is printed and
     * StateChecks.fail is called.
     */
    public static void reportLoggingError(String message, LogEntry entry) {
        StringBuilder builder = new StringBuilder();
        Date date = new Date(entry.timestampNanos / 1000000L);
        builder.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date));
        builder.append(": logging error [");
        LogSite logSite = entry.logSite;
        if (logSite != null) {
            LogSiteFormatter.append(1, logSite, builder);
            StringBuilder line = builder.append("]: ").append(message);
            System.err.println(line);
            System.err.flush();
            return;
        }
        StateChecks.fail("cannot request log site information prior to postProcess()");
    }

    /**
     * Reads the element with id "attributes" and upserts each child named "item", matched
     * case-insensitively, into ObjectAttributes; target must be an SQLiteDatabase. Without that
     * element nothing is written.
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
                    objectType = Integer.parseInt(nameItem
                            .getNodeValue());
                } catch (Exception e) {
                }
            }
            final int objectTypeValue = objectType;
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
            // rowId stays -1 both when insert throws and when it returns -1, so either case falls
            // through to an update of the row with the same type, key and name.
            long rowId = -1L;
            try {
                rowId = database.insertOrThrow(
                        "ObjectAttributes", null, contentValues);
            } catch (Exception e) {
            }
            if (rowId == -1L) {
                database.update("ObjectAttributes", contentValues,
                        "object_type=" + objectTypeValue + " AND "
                                + "object_key = ? AND name = ?",
                        new String[]{key, name});
            }
        }
    }

    public static final TaskDispatcher defaultInstance = new TaskDispatcher(1, false);
    public static final NoOpLogContext sharedHelper = new NoOpLogContext();

    /**
     * Deletes the parent folder of the key's file, so every entry stored in that folder goes too.
     * Failures are only logged.
     */
    @Override
    public void evict(String key) {
        try {
            AppUtils2.deleteRecursively(new File(((File)target) + File.separator + key).getParentFile());
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Builds a binder call by hand: interface token, then a 0 or 1 presence flag, then the
     * TelemetryData only when present. Code 1 is sent with IBinder.FLAG_ONEWAY, so no reply parcel
     * is read.
     */
    @Override
    public void accept(final Object o, Object o2) {
        try {
            ClientTelemetryClient clientTelemetryClient = (ClientTelemetryClient) o;
            TaskResultSource taskResultSource = (TaskResultSource) o2;
            ServiceBinderProxy iConnectionManager = (ServiceBinderProxy) clientTelemetryClient.getService();
            TelemetryData telemetryData = (TelemetryData) this.target;
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(iConnectionManager.descriptor);
            int flags = ParcelHelper.flags;
            if (telemetryData == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                telemetryData.writeToParcel(obtain, 0);
            }
            try {
                iConnectionManager.remote.transact(1, obtain, null, 1);
            } finally {
                // The parcel is recycled even if transact throws; the task result is set only
                // after a successful send.
                obtain.recycle();
            }
            taskResultSource.task.setResult(null);
        } catch (Throwable th) {
            // Checked exceptions from the binder call leave this method unchanged, without being
            // wrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Any exception reads as a cache miss.
     */
    @Override
    public Bitmap get2(final String name) {
        try {
            return loadBitmap((File) this.target, name);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void put2(final String name, final Bitmap bitmap) {
        try {
            saveBitmap(bitmap, name, (File) target);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Always returns true, even when setting the query fails.
     */
    @Override
    public boolean accept2(ActionItem menuItem) {
        try {
            String str = (String) ((TagSearchFragment)this.target).matchingTags.get(menuItem.id);
            ((TagSearchFragment)this.target).searchView.setQuery("#" + str);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return true;
    }

    /**
     * FractionalCornerSize is returned unchanged; any other size is shifted by the negated offset,
     * so an offset of 4 gives AddedCornerSize(-4, calculator).
     */
    public ItemSizeCalculator wrapTask(ItemSizeCalculator calculator) {
        if (calculator instanceof FractionalCornerSize) {
            return calculator;
        }
        return new AddedCornerSize(-((OffsetProvider) this.target).getOffset(), calculator);
    }

    /**
     * Kind 9 completes a Promise; every other kind resumes a continuation. onError wraps the
     * throwable in Failure2 for the same continuation.
     */
    @Override
    public void onSuccess(RemoteCall call, final ApiResponse response) {
        switch (kind) {
            case 9: {
                PlatformCompat.completeWithResult((Promise)this.target, response);
                break;
            }
            default: {
                ((ContinuationHandle)this.target).resumeWith(response);
                break;
            }
        }
    }

    /**
     * The activity finishes whatever the answer; settings refresh only on true with the paid
     * package installed.
     */
    @Override
    public void onChanged(boolean value) {
        if (value) {
            if (StoreRegistry.INSTANCE.isPackageInstalled(ContextHelper.instance.application, Config.PAID_VERSION_PACKAGE_NAME, null)) {
                SettingsHolder.update();
            }
        }
        ((TransparentActivity) target).finish();
    }

    /**
     * Index 0 clears the sort order and needs no licence. Any other index needs a licence and maps
     * to historyLimits[i - 1], so index 1 uses the first limit.
     */
    @Override
    public boolean accept3(ComboBoxView comboBoxView, int i, Object obj) {
        BackupSettingsDialog backupSettingsDialog = (BackupSettingsDialog) this.target;
        if (i == 0) {
            LabelItem label = backupSettingsDialog.settings;
            if (label != null) {
                label.setSortOrder(0);
                backupSettingsDialog.controller.notifyChanged();
            }
            return true;
        } else if (!LicenseManager.getInstance().isLicensed()) {
            AppDbDialogUtils.showBuyNowDialog((ToolbarActivity) backupSettingsDialog.getActivity(), "Custom AutoBackup");
            return false;
        } else {
            LabelItem label2 = backupSettingsDialog.settings;
            // Settings are looked up by the package_name argument the first time a non-zero choice
            // is made.
            if (label2 == null) {
                label2 = AppRepositoryStore.getEmptyInstance().findItem(backupSettingsDialog.arguments.getString("package_name"));
                backupSettingsDialog.settings = label2;
            }
            label2.setSortOrder(BackupManager.historyLimits[i - 1]);
            backupSettingsDialog.controller.notifyChanged();
            return true;
        }
    }

    @Override
    public void onError(RemoteCall call, Throwable th) {
        switch (kind) {
            case 9: {
                PlatformCompat.completeExceptionally((Promise)this.target, th);
                break;
            }
            default: {
                ((ContinuationHandle)this.target).resumeWith(new Failure2(th));
                break;
            }
        }
    }

    /**
     * originalMode is not used; the result depends only on whether the button's task has started.
     */
    @Override
    public int resolveMode(int originalMode) {
        return ((BackgroundTask3) ((ApkImportFooter) target).rateUsButton).started ? 1 : 5;
    }

    /**
     * Null is rejected with NullPointerException. target is the LinkedHashSet made by the kind 24
     * constructor.
     */
    public synchronized void removeListener(ListenerHandle listener) {
        if (listener != null) {
            ((LinkedHashSet)this.target).remove(listener);
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * When matchAll is true every name matches, null included. Otherwise the test is a
     * case-sensitive suffix match, and an empty suffix array matches nothing.
     */
    @Override
    public boolean matchesExtension(String fileName, boolean matchAll) {
        if (!matchAll) {
            if (fileName == null) {
                return false;
            } else {
                String[] suffixes = (String[])this.target;
                int count = suffixes.length;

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

    /**
     * The checker is created under the lock on first call; null is returned until it reports
     * itself initialized.
     */
    public SecurePrefsBridge getLicenseChecker() {
        synchronized(this) {
            SecurePrefsBridge checker;
            if (this.target == null) {
                checker = new SecurePrefsBridge(ContextHelper.instance.application, 0);
                this.target = checker;
            }

            checker = (SecurePrefsBridge)this.target;
            return checker.initialized ? checker : null;
        }
    }

    @Override
    public void reloadContent() {
        switch (kind) {
            case 15: {
                FragmentOpenApk fragment = (FragmentOpenApk) target;
                fragment.appListAnimator.reset();
                fragment.appListAdapter.reload(false, true);
                fragment.onListUpdated();
                break;
            }
            default: {
                OpenSaveFragment fragment = (OpenSaveFragment) target;
                fragment.fileAdapter.setFilter(null);
                fragment.fileNameField.setEnabled(true);
                // Mode 2 keeps the entered file name; other modes clear it.
                if (fragment.mode != 2) {
                    fragment.fileNameField
                            .setText(null);
                }
                TabList tabs = new TabList();
                tabs.add(new ActionItem(1, R.string.done, "//svg/gui_icon_set/holo_done.svg"));
                fragment.actionPanel.setActions(tabs, false);
                break;
            }
        }
    }

    /**
     * Synchronized so callers asking for the same key get the same entry; target must be the
     * HashMap set in getMapInstance.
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
            case 13: {
                HttpRequest httpRequest = new HttpRequest("FragmentAbout-checkup", 0);

                httpRequest.setTitle(R.string.promo_code);
                httpRequest.promoCode = new PromoCode(str);
                httpRequest.progress
                        .setMessageResource(R.string.full_license_activated);
                httpRequest.progress.state = 4;
                // The request is stored as pending before it runs.
                FragmentAbout.pendingRequest = httpRequest;
                httpRequest.execute();

                FragmentAbout fragment = (FragmentAbout) target;
                fragment.promoCodeDialog = null;
                fragment.updateViews();
                break;
            }
            default: {
                AppDetailsFragment fragment = (AppDetailsFragment) target;
                fragment.repoApp.subtitle = str;
                fragment.repoApp
                        .releaseFromCache();
                fragment.detailsViews.subtitleView.setText(fragment.repoApp.subtitle);
                break;
            }
        }
    }

    public void reportException(Exception exception) {
        synchronized (this) {
            try {
                // A failure while reporting is only logged, so the original exception is never
                // rethrown.
                Logger2.reportError("onDynLibraryException", "", new String[][]{{"Version", Integer.toString(((SecurePrefsBridge) target).getDatabase().getVersion())}}, exception);
                return;
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * The controller lock is held while waiting for the report task, so a second uncaught
     * exception waits until the first report finishes or times out.
     */
    public void handleUncaught(EventStore session, Thread thread, Throwable thr) {
        CrashReportController crashReportController = (CrashReportController)this.target;
        synchronized (crashReportController) {
            Objects.toString(thr);
            thread.getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
            DrawableUtils.checkThread();
            long l = System.currentTimeMillis();
            ReportPolicy reportPolicy = (ReportPolicy) crashReportController.workers.executor;
            SettingsTask settingsTask = reportPolicy.submit(new ReportTask(crashReportController, l, thr, thread, session));
            try {
                TaskAwaiter.await(settingsTask);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", exception);
            }
        }
    }

    /**
     * target stays null until the caller sets it.
     */
    public TaskDispatcher(int kind, boolean unused) {
        this.kind = kind;
    }

    public TaskDispatcher(PurchaseDialog dialog, TransparentActivity transparentActivity) {
        this.kind = 12;
        this.target = transparentActivity;
    }

    /**
     * With no core threads and a SynchronousQueue, each task goes to an idle thread or starts a
     * new one, up to Integer.MAX_VALUE; idle threads end after 60 seconds.
     */
    public TaskDispatcher(NamedThreadFactory threadFactoryAdapter) {
        this.kind = 27;
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactoryAdapter);
    }

    public static TaskDispatcher mapInstance;
    /**
     * Created once; the second null check inside the class lock keeps two racing callers from
     * building two maps.
     */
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

    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
