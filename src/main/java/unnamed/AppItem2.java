/*
 * Models one installed package as a list entry: its activity and shortcut components, package
 * metadata, sizes and usage counters, each mirrored into the packages table by the row id.
 * applyPackageInfo copies fields from a PackageInfo and records in SwitchFlags whether anything
 * changed. When something changed it clears icon caches and saves the row. It also adds the
 * package to the repository store when the update time or version code moved. querySize,
 * storeSize, setForegroundTime and updateLaunchCount each write only their own columns. Methods
 * marked thread safe lock on this instance while walking the component list.
 */
package unnamed;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;

public final class AppItem2 extends AppInfo
{
    /**
     * Taken once from the dispatcher's map, keyed by package name; getTags loads its items on
     * first use.
     */
    public final CacheEntry note;
    public boolean system;

    public Integer position;

    public String installer;
    public int flags;
    public int versionCode;
    public String installSource;
    /**
     * Holds ActivityEntry values, ActivityShortcut entries among them; addComponent sets each
     * entry's owner back to this package.
     */
    public final HeaderList components = new HeaderList(1);
    public String versionName;
    public String sourceDir;
    public String dataDir;
    public String externalDataDir;
    public int uid;
    public long appBytes;
    public long dataBytes;
    public long cacheBytes;
    public long externalBytes;
    public boolean sizeDetailsLoaded;
    /**
     * Last total size in bytes set by storeSize; null until a size is known. querySize returns it
     * while sizeTime is less than a day old.
     */
    public Long cachedSize;
    public boolean inForeground;
    public boolean justInstalled; //Temporary flag, reset by the next package info update
    /**
     * Epoch milliseconds of the last storeSize call; 0 means no size has been stored since
     * creation.
     */
    public long sizeTime;
    /**
     * These three statics are shared by every package: once more than 10 queries fail with no
     * success, querySize returns null for all packages.
     */
    public static boolean sizeQueryEnabled = true;
    public static int sizeQueryFailCount;
    public static int sizeQuerySuccessCount;

    /**
     * The package name becomes both name and packageName; getId, getKey and getPackageName all
     * return it.
     */
    public AppItem2(final String packageName)
    {
        name = packageName;
        this.packageName = packageName;
        groupIds = new GroupIds(this);
        launchCount = 0;
        note = TaskDispatcher.getMapInstance().getOrCreate(name);
    }

    /**
     * An AppItem2 is returned as is; any other AppInfo is cast to ActivityEntry and its owner
     * returned, so other subtypes throw ClassCastException.
     */
    public static AppItem2 of(final AppInfo app)
    {
        return app instanceof AppItem2 ? (AppItem2) app : ((ActivityEntry) app).owner;
    }

    @Override
    public void startFromView(final Context context, final View view)
    {
        // A null closeOnStart lets the close-after-launch preference decide, while startFromItem
        // forces closing.
        startActivity(context, null, view, null);
    }

    @Override
    public void startFromItem(final Context context, final ListItemView item)
    {
        startActivity(context, null, item, true);
    }

    @Override
    public void draw(final AdapterConfig config, final int index)
    {
        ActivityEntry component;
        // Only components with a nonzero iconRes are drawn, then the package itself.
        for (int i = 0, c = components.size(); i < c; ++i)
        {
            component = (ActivityEntry) components.get(i);
            if (component.iconRes != 0)
                component.draw(config, index);
        }
        super.draw(config, index);
    }

    @Override
    public void setCustomIcon(final String iconPath)
    {
        // The in-memory icon path changes only when the database write reports success.
        if (AppDbDialogUtils.updatePackageField((SQLiteDatabase) AppPrefs.getInstance().database, Long.toString(id), "custom_icon", iconPath))
            super.setCustomIcon(iconPath);
    }

    @Override
    public void setCustomLabel(final String value) {
        // Kept so the label can be restored if the database write fails.
        final String previousValue = storedCustomLabel;
        String localValue = value;
        // An empty string clears the custom label.
        if (localValue != null && localValue.equals(""))
            localValue = null;

        // A value equal to the default label is stored as null, so the package keeps following its
        // default; with default "Mail" and value "Mail", customLabel becomes null.
        customLabel = localValue == null || !getDefaultLabel().equals(localValue) ? localValue : null;
        if (!AppDbDialogUtils.updatePackageField((SQLiteDatabase) AppPrefs.getInstance().database, Long.toString(id), "custom_label", customLabel))
            customLabel = previousValue;
    }

    //Thread safe
    public synchronized void addComponent(final ActivityEntry component)
    {
        components.add(component);
        component.owner = this;
    }

    //Thread safe
    public synchronized ActivityEntry findComponentById(final long componentId)
    {
        for (ActivityEntry component : (ArrayList<ActivityEntry>) components)
            if (component.id == componentId)
                return component;
        return null;
    }

    //Thread safe
    public synchronized ActivityEntry findComponentByName(final String componentName)
    {
        // Matches names ignoring case, unlike findActivity, which uses exact equals and skips
        // shortcuts.
        return components.findIgnoreCase(componentName);
    }

    //Thread safe
    public synchronized HeaderList copyComponents()
    {
        // Returns a new list holding the same entries, or null if the copy throws.
        HeaderList copy = null;
        try
        {
            copy = new HeaderList();
            copy.addAll(components);
        }
        catch (final Exception e)
        {
            Logger2.logException(e);
        }
        return copy;
    }

    //Thread safe
    public synchronized int getComponentCount()
    {
        return components.size();
    }

    //Thread safe
    public synchronized ArrayList getUserIds()
    {
        // Gathers positive group ids from the package, then adds each component's positive ids not
        // already present. With package ids {0, 3} and component ids {3, 5} the result is [3, 5];
        // with no positive id it is [1].
        ArrayList<Integer> list = new ArrayList<>();
        for (int id : groupIds.getIds()) {
            if (id > 0)
                list.add(id);
        }
        for (final ActivityEntry component : (ArrayList<ActivityEntry>) components)
        {
            for (int id : component.groupIds.getIds()) {
                if (id > 0 && !list.contains(id))
                    list.add(id);
            }
        }
        if (list.size() == 0)
            list.add(1);
        return list;
    }

    public String getInstallerPackage()
    {
        // The result is cached; a failed or null lookup stores "", so the package manager is asked
        // only once.
        if (installer == null)
        {
            try
            {
                installer = AppPrefs.getInstance().getPackageManager().getInstallerPackageName(name);
            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }
            if (installer == null)
                installer = "";
        }
        return installer;
    }

    //Thread safe; shortcuts are skipped
    public ActivityEntry findActivity(final String componentName)
    {
        synchronized (this)
        {
            for (final ActivityEntry component : (ArrayList<ActivityEntry>) components)
                if (!(component instanceof ActivityShortcut) && component.name.equals(componentName))
                    return component;
        }
        return null;
    }

    public Drawable loadIcon() throws PackageManager.NameNotFoundException
    {
        // Throws NameNotFoundException when the package is not installed.
        return AppPrefs.getInstance().getPackageManager().getPackageInfo(name, 0).applicationInfo.loadIcon(AppPrefs.getInstance().getPackageManager());
    }

    @Override
    public Drawable loadIconSafely()
    {
        // On OutOfMemoryError it runs GC and retries after 500 ms, then after 1000 ms; a third
        // failure or any other exception gives null, blocking the caller up to 1.5 s.
        try
        {
            return loadIcon();
        }
        catch (final OutOfMemoryError e)
        {
            //Try again to load icon by invoking GC and delay
            System.gc();
            try
            {
                Thread.sleep(500);
                return loadIcon();
            }
            catch (final OutOfMemoryError e2)
            {
                //Try again (last try) to load icon by invoking GC and delay
                System.gc();
                try
                {
                    Thread.sleep(1000);
                    return loadIcon();
                }
                catch (final OutOfMemoryError e3) {}
                catch (final Exception e4) {}
            }
            catch (final Exception e4) {}
        }
        catch (final Exception e)
        {

        }
        return null;
    }

    //Thread safe
    public synchronized void resetComponents()
    {
        for (ActivityEntry component : (ArrayList<ActivityEntry>) components)
            component.resetState();
    }

    public String getDataDir()
    {
        return dataDir;
    }

    public String getExternalDataDir()
    {
        // Resolved to external storage root + "/Android/data/" + package name; while that
        // directory is missing the field stays null and the check repeats on each call.
        if (externalDataDir == null)
        {
            final File externalData = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + name);
            if (externalData.exists())
                externalDataDir = externalData.getAbsolutePath();

        }
        return externalDataDir;
    }

    //Thread safe
    public synchronized ActivityShortcut findShortcut(final Intent intent, final String shortcutName)
    {
        ActivityShortcut shortcut;
        Intent shortcutIntent;
        // Returns the first shortcut whose name matches and whose stored intent URI parses to an
        // intent equal by filterEquals and by extras via bundlesEqual.
        for (ActivityEntry component : (ArrayList<ActivityEntry>) components)
        {
            if (component instanceof ActivityShortcut && component.name.equals(shortcutName))
            {
                shortcut = (ActivityShortcut) component;
                shortcutIntent = null;
                try
                {
                    shortcutIntent = Intent.parseUri(shortcut.intent, 0);
                }
                catch (final Exception ex)
                {

                }
                if (intent.filterEquals(shortcutIntent) && AppUtils2.bundlesEqual(intent.getExtras(), shortcutIntent.getExtras()))
                    return (ActivityShortcut) component;
            }
        }
        return null;
    }

    //Thread safe
    public ActivityShortcut findShortcutByUri(final String targetClass, final String uri)
    {
        synchronized (this)
        {
            // A malformed URI breaks out of the labeled block and the method returns null.
            chk_exists:
            {
                try
                {
                    return findShortcut(Intent.parseUri(uri, 0), targetClass);
                }
                catch (final URISyntaxException ex)
                {
                    break chk_exists;
                }

            }
            return null;
        }
    }

    @Override
    public boolean isFavorite()
    {
        return favorite;
    }

    public synchronized Long querySize(final Context context, final SizeCallback sizeCallback)
    {
        // A cached size younger than 86400 seconds is returned without a query; with sizeTime 23
        // hours ago, cachedSize comes back directly.
        if (cachedSize != null && sizeTime != 0
            && (System.currentTimeMillis() - sizeTime) / 1000 < 86400)
            return cachedSize;

        if (!sizeQueryEnabled)
            return null;

        try
        {
            // Below Android O the getPackageSizeInfo method is looked up by reflection. Its result
            // arrives later through PackageStatsObserver, so this call returns the earlier
            // cachedSize, which may be null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            {
                final Method getPackageSizeInfo = AppPrefs.getInstance().getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class,
                        IPackageStatsObserver.class);
                getPackageSizeInfo.invoke(AppPrefs.getInstance().getPackageManager(), name, new PackageStatsObserver(this, sizeCallback));
            }
            else
            {
                // From Android O, usage access is required. Stats are read synchronously for this
                // uid on the package's storage volume, and app plus data bytes are stored as the
                // total.
                if (!UsageStatsScanner.instance.hasUsageAccess(context))
                    return null;

                final StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                final StorageStats storageStats = storageStatsManager.queryStatsForUid(context.getPackageManager().getApplicationInfo(name, 0).storageUuid, uid);
                StatsLogger.log(storageStats);
                dataBytes = storageStats.getDataBytes();
                appBytes = storageStats.getAppBytes();
                storeSize(appBytes + dataBytes, sizeCallback);
            }
            // Counts as success once the call returns, even on the reflection path where the size
            // has not yet arrived.
            ++sizeQuerySuccessCount;
        }
        catch (final Exception ex)
        {
            ++sizeQueryFailCount;
            // On the 11th failure with zero successes, sizeQueryEnabled turns false.
            if (sizeQueryFailCount > 10 && sizeQuerySuccessCount == 0)
            {
                //Stop querying sizes when it never succeeded
                sizeQueryEnabled = false;
            }
            ex.printStackTrace(System.err);
        }
        return cachedSize;
    }

    /**
     * A component counts as enabled when its visible field is set.
     */
    public boolean hasEnabledComponent()
    {
        //Thread safe
        synchronized (this)
        {
            for (final ActivityEntry component : (ArrayList<ActivityEntry>) components)
                if (component.visible)
                    return true;
        }
        return false;
    }

    @Override
    public void setPosition(final Integer position)
    {
        this.position = position;
    }

    /**
     * With no activity given, a sole component is used directly. Otherwise the launcher intent's
     * resolved class is looked up by name ignoring case.
     */
    public void startActivity(final Context context, final ActivityEntry activity, final View view, final Boolean closeOnStart)
    {
        boolean launched = false;
        ActivityEntry component = activity;
        String className = null;
        if (component == null)
        {
            if (components.size() == 1)
                component = (ActivityEntry) components.get(0);
            else
            {
                try
                {
                    // When the package has no launch intent this throws, a toast is shown and
                    // className stays null, so nothing launches.
                    className = AppPrefs.getInstance().getPackageManager().getLaunchIntentForPackage(name).resolveActivity(AppPrefs.getInstance().getPackageManager()).getClassName();
                }
                catch (final Exception ex)
                {
                    ToastUtils.show(com.tordatia.appmanager.free.R.string.operation_error);
                }
                // className is kept even when no matching component is found, so a launch is still
                // tried with that class.
                if (className != null)
                    component = components.findIgnoreCase(className);
            }
        }
        // A component's own name is used only when no class name was resolved.
        if (component != null && className == null)
            className = component.name;

        if (className != null)
        {
            // The preference defaults to true; a non-null closeOnStart overrides it.
            boolean finishOnStart = ContextHelper.preferences.getBoolean("pref_close_app_after_launch", true);
            if (closeOnStart != null)
                finishOnStart = closeOnStart;
            try
            {
                final Intent intent = new Intent();
                intent.setClassName(name, className);
                intent.setAction(Intent.ACTION_MAIN);
                launched = LaunchUtils.launch(context, intent, view, finishOnStart);
            }
            catch (final Exception ex)
            {

            }
            // Success triggers a usage scan. Failure shows the disabled message only when the
            // package or the chosen component is disabled; other failures stay silent.
            if (launched)
                UsageStatsScanner.instance.scanNow();
            else if (!enabled || component != null && !component.isEnabled())
                ToastUtils.show(com.tordatia.appmanager.free.R.string.application_is_disabled);
        }
    }

    @Override
    public synchronized void clearCache()
    {
        //Thread safe
        for (ActivityEntry component : (ArrayList<ActivityEntry>) components)
            component.cachedIcon = null;
        try
        {
            // Removes this package's folder under the icon cache directory, on top of dropping
            // in-memory icons.
            AppUtils2.deleteRecursively(new File((File) TaskDispatcher.getIconCache().target + File.separator + name));
        }
        catch (final Exception ex)
        {
            Logger2.logException(ex);
        }
        cachedIcon = null;
    }

    public void storeSize(final long size, final SizeCallback callback)
    {
        // Size and time are written on every call, which restarts the one-day window in querySize.
        // The callback fires only when the total differs from cachedSize.
        sizeTime = System.currentTimeMillis();
        final ContentValues values = new ContentValues();
        values.put("size", size);
        values.put("size_time", sizeTime);
        AppDbDialogUtils.updatePackageValues((SQLiteDatabase) AppPrefs.getInstance().database, Long.toString(id), values);
        if (cachedSize == null || cachedSize != size)
        {
            cachedSize = size;
            if (callback != null)
                callback.onSizeUpdated();
        }
    }

    public boolean setForegroundTime(final long lastTime)
    {
        // Writes only on change and returns whether a write happened.
        if (foregroundTime != lastTime)
        {
            foregroundTime = lastTime;
            final ContentValues values = new ContentValues();
            values.put("foreground_time", foregroundTime);
            AppDbDialogUtils.updatePackageValues((SQLiteDatabase) AppPrefs.getInstance().database, Long.toString(id), values);
            return true;
        }
        return false;
    }

    public boolean updateLaunchCount()
    {
        // The pending count replaces launchCount and is reset. With launchCount 3 and pending 5,
        // launchCount becomes 5 and pending 0; the package named "android" is never updated.
        if (launchCount != pendingLaunchCount && !name.equals("android"))
        {
            launchCount = pendingLaunchCount;
            pendingLaunchCount = 0;
            final ContentValues values = new ContentValues();
            values.put("launch_count", launchCount);
            AppDbDialogUtils.updatePackageValues((SQLiteDatabase) AppPrefs.getInstance().database, Long.toString(id), values);
            return true;
        }
        return false;
    }

    public SwitchFlags applyPackageInfo(final PackageInfo pi, final String installSource)
    {
        // flags.active means a stored field changed and the row must be saved. flags.hidden marks
        // an update or version change, which also adds the package to the repository store.
        final SwitchFlags flags = new SwitchFlags();
        labelRes = pi.applicationInfo.labelRes;
        iconRes = pi.applicationInfo.icon;
        versionName = pi.versionName;
        sourceDir = pi.applicationInfo.sourceDir;
        dataDir = pi.applicationInfo.dataDir;
        uid = pi.applicationInfo.uid;

        if (name.equals(Config.mPackageName) && pi.signatures != null && pi.signatures.length > 0)
            pi.signatures[0].toByteArray();

        // justInstalled is consumed here, forcing one save after install.
        if (justInstalled)
        {
            justInstalled = false;
            flags.active = true;
        }

        // Counts both preinstalled and updated system apps as system.
        final int mask = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        boolean newSystem = (pi.applicationInfo.flags & mask) != 0;
        if (system != newSystem)
        {
            system = newSystem;
            flags.active = true;
        }

        if (pi.applicationInfo.enabled != enabled)
        {
            enabled = pi.applicationInfo.enabled;
            // Re-enabling clears iconStale.
            if (enabled)
                iconStale = false;
            flags.active = true;
        }
        firstInstallTime = pi.firstInstallTime;
        // Cached drawable and label are dropped on every call, changed or not.
        cachedDrawable = null;
        cachedLabel = null;

        if (lastUpdateTime != pi.lastUpdateTime)
        {
            lastUpdateTime = pi.lastUpdateTime;

            flags.active = true;
            flags.hidden = true;
        }

        if (versionCode != pi.versionCode)
        {
            versionCode = pi.versionCode;
            flags.hidden = true;
            flags.active = true;
        }

        if (this.flags != pi.applicationInfo.flags)
        {
            this.flags = pi.applicationInfo.flags;
            flags.active = true;
        }

        // Any change clears the component icons and on-disk icon cache.
        if (flags.active)
            clearCache();

        // The label is reloaded and every component marked dirty when anything changed, the
        // install source differs ignoring case, or no label exists yet.
        if (flags.active || this.installSource == null || !this.installSource.equalsIgnoreCase(installSource) || label == null)
        {
            //Thread safe
            synchronized (this)
            {
                for (ActivityEntry component : (ArrayList<ActivityEntry>) components)
                    component.dirty = true;
            }
            if (this.installSource == null || !this.installSource.equalsIgnoreCase(installSource))
            {
                this.installSource = installSource;
                flags.active = true;
            }
            // Characters in Unicode category C, such as control and format characters, are
            // removed.
            final String label = pi.applicationInfo.loadLabel(AppPrefs.getInstance().getPackageManager()).toString().replaceAll("\\p{C}", "");

            // A missing label is always set. Otherwise a different label is taken unless it starts
            // with the package name, so for package "com.x" a new label "com.x.app" is ignored.
            if (this.label == null || this.label.compareTo(label) != 0 && !label.startsWith(name))
            {
                this.label = label;
                flags.active = true;
            }
        }
        if (flags.active)
        {
            ((DbTableSchema) AppPrefs.getInstance().packagesTable).savePackage(this);
            if (flags.hidden)
                AppRepositoryStore.getEmptyInstance().addItem(this);
        }
        return flags;
    }

    @Override
    public int getType()
    {
        // Type code 2 identifies packages among AppInfo kinds.
        return 2;
    }

    @Override
    public String getPackageName()
    {
        return name;
    }

    @Override
    public Integer getPosition()
    {
        return position;
    }

    @Override
    public GroupIdsBase getSnapshot()
    {
        return groupIds;
    }

    @Override
    public long getForegroundTime()
    {
        return foregroundTime;
    }

    @Override
    public String getId()
    {
        return name;
    }

    @Override
    public ArrayList getTags()
    {
        // Tags load lazily when the note has a source; the result may still be null.
        if (note.items == null && note.getSource() != null)
            note.load();

        return note.items;
    }

    @Override
    public boolean hasComponents()
    {
        return components != null && components.size() > 0;
    }

    @Override
    public String getKey()
    {
        return name;
    }

    @Override
    public boolean isReady()
    {
        // Ready means the package is present in the repository store.
        return AppRepositoryStore.getEmptyInstance().containsItem(this);
    }

    @Override
    public void addFavorite()
    {
        // Writes only when not already a favorite, and sets the field only if the write succeeds;
        // clearFavorite mirrors this.
        if (!favorite && AppDbDialogUtils.updatePackageField((SQLiteDatabase) AppPrefs.getInstance().database, Long.toString(id), "favorite", Boolean.TRUE))
            favorite = true;
    }

    @Override
    public void clearFavorite()
    {
        if (favorite && AppDbDialogUtils.updatePackageField((SQLiteDatabase) AppPrefs.getInstance().database, Long.toString(id), "favorite", Boolean.FALSE))
            favorite = false;
    }

    @Override
    public void refresh()
    {
        ((DbTableSchema) AppPrefs.getInstance().packagesTable).savePackage(this);
    }

    @Override
    public int getVersionCode()
    {
        return versionCode;
    }
}
