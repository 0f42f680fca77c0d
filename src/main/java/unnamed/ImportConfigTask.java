/*
 * Background task with two modes. Mode 0 imports a configuration backup: it parses an XML file
 * into preferences and the database, reloads groups, app preferences and the repository store, and
 * reconciles the stored favourite flags and group ids with the live app list; onFinished then
 * refreshes theme, groups, backups and the main screen. Mode 1 applies an icon pack, giving each
 * activity a mapped icon or one composed from the pack's background, mask and foreground images.
 * The pending field carries success from execute to onFinished.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tordatia.appmanager.core.services.ServiceModalOperation;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.repository.RepositoryStore;
import com.tordatia.common.base.ContextHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.ReentrantLock;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ImportConfigTask extends BackgroundTask2 {
    /**
     * 0 for configuration import, 1 for icon pack application; fixed by the constructor used.
     */
    public final int mode;
    /**
     * Mode 0: the ApkImportFooter that started the import. Mode 1: a list of soft references to
     * the bitmaps created while composing icons.
     */
    public Object listener;
    /**
     * Mode 0: the StorageFile to read. Mode 1: the IconPack to apply.
     */
    public Object request;

    /**
     * Mode 1 constructor; it sets neither listener nor request, so the caller must assign both
     * before execute runs.
     */
    public ImportConfigTask() {
        super();
        mode = 1;
    }

    public ImportConfigTask(ApkImportFooter importFooter, StorageFile file) {
        super("import_config");
        mode = 0;
        listener = importFooter;
        keepAlive = true;
        request = file;
        setMessageFromResource(R.string.config_import);
        successState.setMessageResource(R.string.config_load_success);
        // State 3 on both result states routes their messages through ToastUtils when
        // TaskResultNotifier.notifyResult runs.
        successState.state = 3;
        errorState.state = 3;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 1:
                // Loading the pack fills iconIds; a null or empty list skips the icon work but
                // still marks the task done.
                IconPack loader7 = (IconPack) request;
                try {
                    loader7.load();
                    ArrayList<Integer> ids2 = loader7.iconIds;
                    if ((ids2 != null ? ids2.size() : 0) != 0) {
                        applyImportedSettings();
                    }
                    // Reached only when loading and applying finish without throwing; an exception
                    // leaves pending as it was.
                    pending = true;
                } catch (Exception ex2) {
                    Logger2.log(ex2);
                }
                // Runs after both success and failure, so the modal operation always ends.
                ServiceModalOperation.finish();
                return;
            default:
                ApkImportFooter parent = (ApkImportFooter) listener;
                // A null file skips the whole import and reload, leaving pending unchanged.
                if ((StorageFile) request != null) {
                    ActivityInjectorFactory mtp = DatabaseHolder.instance;
                    ActivityDatabase database = mtp.databaseProvider.get();
                    // If no stream opens, parsing is skipped and imported stays false, but the
                    // reload steps below still run.
                    InputStream inputStream = ((StorageFile) request).openInputStream2();
                    boolean imported = false;
                    if (inputStream != null) {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        try {
                            DocumentBuilder builder = factory.newDocumentBuilder();
                            Document doc = builder.parse(inputStream);
                            doc.getDocumentElement().normalize();
                            // The schema version comes from the "schema" attribute of the
                            // document's first child node; a file without it is not imported, and
                            // a non-numeric value throws and is caught below as a failed import.
                            Node schemaId = doc.getChildNodes().item(0).getAttributes().getNamedItem("schema");
                            if (schemaId != null) {
                                int schema = Integer.parseInt(schemaId.getNodeValue());
                                Element settings = doc.getElementById("settings");
                                if (settings != null) {
                                    // Settings are applied before the database import and stay
                                    // applied even if that import later fails.
                                    ContextHelper.preferences.importXml(settings);
                                }
                                boolean renewDbRef = BackupXmlHelper.importDocument(database, doc, schema);
                                // Attributes are imported only when the database import reports
                                // success; the dispatcher is created on first use, bound to the
                                // current database.
                                if (renewDbRef) {
                                    if (TaskDispatcher.instance == null) {
                                        TaskDispatcher response = new TaskDispatcher(6, false);
                                        response.target = DatabaseHolder.instance.getActivityDatabase().database;
                                        TaskDispatcher.instance = response;
                                    }
                                    TaskDispatcher.instance.importAttributes(doc);
                                }
                                // The import counts as successful exactly when the database import
                                // did; applying settings alone does not count.
                                imported = renewDbRef;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            imported = false;
                        } finally {
                            try {
                                // Closed in finally, so the stream is released whether parsing
                                // succeeds or throws.
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    pending = imported;
                    // Root tools stay enabled after an import only if root access is currently
                    // granted; otherwise the imported flag is turned off and committed.
                    if (((AppSettings) parent.packageName).getBoolean("pref_root_tools", false)) {
                        if (!AppPrefs.isRootGranted()) {
                            ((AppSettings) parent.packageName).putBoolean("pref_root_tools", false);
                            ((AppSettings) parent.packageName).commit();
                        }
                    }
                    // the imported groups first: reading the apps back keeps only the group ids the
                    // manager knows (its reload() would store the apps as they were, without them)
                    GroupManager groups = GroupManager.getInstance();
                    synchronized (groups) {
                        groups.groupsById.clear();
                        groups.groups.clear();
                        groups.loadAllGroups(groups.groups, groups.groupsById);
                        groups.fixSpecialOrder();
                    }
                    AppPrefs.getInstance().reload();
                    AppRepositoryStore store = AppRepositoryStore.getEmptyInstance();
                    synchronized (store) {
                        // The store is marked inactive while its map is cleared and re-initialised
                        // under its lock; each stored record is then reconciled with the live app
                        // of the same key.
                        store.active = false;
                        ((HashMap) store.holder).clear();
                        store.init();
                        AppMonitor dataStore = (AppMonitor) AppPrefs.getInstance().appMonitor;
                        for (LabelItem record : (Collection<LabelItem>) ((HashMap) store.holder).values()) {
                            GroupIdsBase storedTags = record.groupIds;
                            AppItem2 app = dataStore.getPackage(record.key);
                            if (app != null) {
                                GroupIdsBase appTags = app.groupIds;
                                // Favourites are merged both ways: a flagged record makes the app
                                // a favourite, and a favourite app whose record is unflagged gets
                                // its record flagged and saved.
                                boolean flagged = record.selected;
                                if (flagged && !app.favorite) {
                                    app.addFavorite();
                                } else if (!flagged && app.favorite) {
                                    record.selected = true;
                                    store.saveItemFlags(record);
                                }
                                // Group ids are merged only when the app has ids the record lacks.
                                // Example: record {3}, app {7,0,0,0,0}: 7 is passed to the record,
                                // the app is set to the record's ids, and both are saved.
                                if (!storedTags.toList().containsAll(appTags.toList())) {
                                    int[] ids = (int[]) appTags.ids;
                                    // Expects the app's id array to have at least five slots; a
                                    // zero slot is empty and is skipped.
                                    for (int i = 0; i < 5; i++) {
                                        int tagId = ids[i];
                                        if (tagId != 0) {
                                            storedTags.addGroupId(tagId);
                                        }
                                    }
                                    appTags.setGroups((int[]) storedTags.ids);
                                    storedTags.save();
                                    appTags.save();
                                }
                            }
                        }
                    }
                }
                return;
        }
    }

    @Override
    public void onFinished() {
        switch (mode) {
            case 1:
                return;
            default:
                ApkImportFooter parent = (ApkImportFooter) listener;
                // A failed import puts the generic operation error first in the error message,
                // keeping any existing message on the next line.
                if (!pending) {
                    String message = ((ActivityMain) parent.rootView).getString(R.string.operation_error);
                    if (errorState.getMessage() != null)
                        message += "\n" + errorState.getMessage();
                    errorState.message = message;
                }
                // The theme from the imported settings is applied to both the activity and the
                // application.
                int theme = ((AppSettings) parent.packageName).getThemeId((ActivityMain) parent.rootView);
                ((ActivityMain) parent.rootView).setTheme(theme);
                ContextHelper.instance.application.setTheme(theme);

                // The following steps push the imported data through the app: stats uploader,
                // system groups, backup paths and repositories, group and content events, and the
                // main screen.
                DatabaseHolder.instance.statsUploaderProvider.get().refreshOnAccountChange();

                SystemGroupsManager groupsManager = SystemGroupsManager.getInstance();
                groupsManager.maxCount = groupsManager.prefs.getInt(5, "pref_system_groups_max_count");
                groupsManager.reloadGroups();

                BackupManager backupManager = (BackupManager) AppRepositoryStore.getEmptyInstance().repositoryTracker;
                AppRepositoryStore.getEmptyInstance().clearItems();
                AppRepositoryStore.getEmptyInstance().refreshAll();
                backupManager.initLocalPath();
                // Repositories are refreshed only when local backup storage is ready after
                // initLocalPath.
                if (BackupManager.localStorageReady)
                    RepositoryStore.getInstance().refresh(true);

                ContextHelper.eventBus.post(new GroupsChangedEvent());

                SystemGroupsManager.getInstance().loadFavGroup();

                ResultUtils.refreshGroup(0, false);

                // facebookButton holds the main activity here; refreshContent and updateHeader act
                // on it.
                ActivityMain mainActivity = (ActivityMain) parent.facebookButton;
                mainActivity.refreshContent();

                ContextHelper.eventBus.post(new ContentChangedEvent());

                mainActivity.updateHeader(false);
        }
    }

    /**
     * Assigns icons from the loaded pack to the activities of known apps. The appfilter map is
     * tried first with "package/activity", which sets that activity's own icon, then with the
     * package alone, which sets the app-wide icon; an activity with neither entry gets a generated
     * icon. Mapped values are indexes into iconIds.
     */
    public void applyImportedSettings() {
        ArrayList<SoftReference<Bitmap>> list = (ArrayList) listener;
        IconPack iconPack = (IconPack) request;
        HashMap<String, Integer> mapAppIcon = iconPack.loadAppFilter(true);
        // This method unlocks but never locks, so the current thread must already hold the pack's
        // lock on entry, or unlock throws IllegalMonitorStateException.
        ReentrantLock lock = iconPack.lock;

        try {
            AppMonitor core = (AppMonitor) AppPrefs.getInstance().appMonitor;
            List<ActivityEntry> apps = core.getAllActivities();
            for (int i = 0; i < apps.size(); i++) {
                ActivityEntry app = apps.get(i);
                AppItem2 extendedApp = app.owner;
                // Activities without an owning app get no icon but still count toward the pause
                // below.
                if (extendedApp != null) {
                    Integer id = mapAppIcon.get(extendedApp.packageName + "/" + app.name);
                    if (id == null) {
                        id = mapAppIcon.get(extendedApp.packageName);
                        if (id != null) {
                            int iconIndex = id;
                            Drawable drawable = iconPack.loadDrawable((Integer) iconPack.iconIds.get(iconIndex));
                            String key = AppSettings.bitmapKeyHelper.saveDrawableIcon(drawable, "App-");
                            if (key != null)
                                extendedApp.setCustomIcon(key);
                        } else
                            generateAppIcon(app);
                    } else {
                        int iconIndex = id;
                        Drawable drawable = iconPack.loadDrawable((Integer) iconPack.iconIds.get(iconIndex));
                        String key = AppSettings.bitmapKeyHelper.saveDrawableIcon(drawable, "App-");
                        if (key != null)
                            app.setCustomIcon(key);
                    }
                }
                try {
                    // Every third activity (indexes 0, 3, 6, ...) requests garbage collection and
                    // sleeps 10 ms; an interrupted sleep is logged and the loop continues.
                    if (i % 3 == 0) {
                        Runtime.getRuntime().gc();
                        Thread.sleep(10);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // Unlocked in finally, so the lock is released even when an icon step throws.
            lock.unlock();
            for (SoftReference<Bitmap> bitmap : list)
                bitmap.get();
        }
    }

    /**
     * Composes an icon for an activity with no mapped entry: the app's own icon is scaled by the
     * pack's scaleFactor and centred on a mask or background image, optionally covered by a
     * foreground image, then saved and set as the activity's custom icon.
     */
    public void generateAppIcon(ActivityEntry app) {
        ArrayList<SoftReference<Bitmap>> list = (ArrayList) listener;
        IconPack iconPack = (IconPack) request;
        ArrayList<Integer> bg = iconPack.backIconIds;
        ArrayList<Integer> mask = iconPack.maskIds;
        ArrayList<Integer> fg = iconPack.uponIconIds;
        float scaleFactor = iconPack.scaleFactor;
        // Without backgrounds or masks there is nothing to compose on, and the activity keeps its
        // icon.
        if (bg.size() == 0 && (mask == null || mask.size() == 0))
            return;
        Bitmap icon;
        int bgIndex = 0;
        if (bg.size() > 1)
            bgIndex = new Random().nextInt(bg.size() - 1);
        try {
            Drawable drawable = app.loadIconSafely();
            if (mask != null && mask.size() > 0) {
                // The mask is chosen by the same random index, wrapped by the mask count.
                Drawable Icon = iconPack.loadDrawable(mask.get(bgIndex % mask.size()));
                Bitmap bitmap = AppUiUtils2.drawableToBitmap(Icon);
                list.add(new SoftReference<>(bitmap));
                // Example: width 192 and scaleFactor 0.8 give 153 (153.6 truncated), and the
                // offset is (192 - 153) / 2 = 19 by integer division before it becomes a float.
                int bitmapSizeScaled = (int) (bitmap.getWidth() * scaleFactor);
                float offset = (bitmap.getWidth() - bitmapSizeScaled) / 2;
                Bitmap scaledIcon = AppUiUtils2.drawableToScaledBitmap(drawable, bitmapSizeScaled, bitmapSizeScaled);
                // A mutable ARGB_8888 copy is needed because Canvas draws only into mutable
                // bitmaps; the decoded mask itself is left unchanged.
                icon = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(icon);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // SRC_OUT keeps the app icon only where the mask copy is transparent and clears
                // the opaque mask pixels under the drawn area.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                canvas.drawBitmap(scaledIcon, offset, offset, paint);
                if (fg != null && fg.size() > 0) {
                    Drawable fgDrawable = iconPack.loadDrawable(fg.get(0));
                    Bitmap fgBitmap = AppUiUtils2.drawableToBitmap(fgDrawable);
                    // Resetting the transfer mode draws the foreground over the result with normal
                    // blending.
                    paint.setXfermode(null);
                    canvas.drawBitmap(fgBitmap, 0, 0, paint);
                }
            } else {
                Drawable Icon = iconPack.loadDrawable(bg.get(bgIndex));
                Bitmap bitmap = AppUiUtils2.drawableToBitmap(Icon);
                list.add(new SoftReference<>(bitmap));
                int bitmapSizeScaled = (int) (bitmap.getWidth() * scaleFactor);
                float offset = (bitmap.getWidth() - bitmapSizeScaled) / 2;
                Bitmap scaledIcon = AppUiUtils2.drawableToScaledBitmap(drawable, bitmapSizeScaled, bitmapSizeScaled);
                icon = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(icon);
                // Background path: the scaled icon is drawn over the background with default
                // blending.
                canvas.drawBitmap(scaledIcon, offset, offset, null);
            }
            drawable = new BitmapDrawable(ContextHelper.instance.application.getResources(), icon);
            String key = AppSettings.bitmapKeyHelper.saveDrawableIcon(drawable, "App-");
            // A null key from saving leaves the activity's icon unchanged; any exception is
            // printed and the activity is skipped.
            if (key != null)
                app.setCustomIcon(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
