/*
 * Bundles several unrelated helpers behind one type whose int kind and three untyped Object slots
 * (primary, secondary, tertiary) take a different role for each use, so each method casts the
 * slots to what its role expects and would throw ClassCastException if a slot held another type.
 * Preference instances keep SharedPreferences in primary and a lazily made editor in secondary,
 * which put calls fill and applyPrefs or commitPrefs flush. Storage instances cache merged volume
 * entries in secondary and use a HashSet of seen paths in tertiary while scanning. In the shortcut
 * flow, showShortcutPicker opens a menu, accept2 stores the chosen item in tertiary and launches
 * the picker, and handleShortcutResult later reads that item back. SVG, icon-cache, command-batch
 * and view-binding instances fill the slots in their own ways.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;
import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.Adler32;

import javax.net.ssl.HttpsURLConnection;

/**
 * Implements ItemFilter so the popup menu opened by showShortcutPicker can hand the selected entry
 * back through accept2 on this same instance.
 */
public class AppHelper2 implements ItemFilter {
    /**
     * Monitor shared by getInstance, for creating the singleton, and by getStorageRoots, so only
     * one storage scan touches the seen-path set at a time.
     */
    public static final Object lock = new Object();
    /**
     * Created on first use by getInstance with kind 2, which goes through the default constructor
     * branch and so gets the HashSet in tertiary that getStorageRoots and addStorageCandidate
     * need.
     */
    public static AppHelper2 instance;
    /**
     * Kind 19 instance built by getAltInstance, holding the application in primary and a
     * package-name list in secondary, the layout that queryLauncherThemes and loadInstalledApps
     * expect.
     */
    public static AppHelper2 altInstance;
    /**
     * Read by handleShortcutResult to save bitmap icons, so its tertiary must hold the icon
     * directory File that writeBitmapFile writes into.
     */
    public static AppHelper2 bitmapKeyHelper;
    /**
     * Set once by each constructor; the three-argument Context constructor uses it to choose
     * whether tertiary gets a seen-path set.
     */
    public final int kind;
    /**
     * Role depends on kind: SharedPreferences, a Context or Activity, an SVG document, an icon
     * request factory, a command list or a root view.
     */
    public Object primary;
    /**
     * Role depends on kind: a preference editor, the cached storage list, a package-name list, a
     * CSS string, the ApplicationMain, the current command or a shortcut target group.
     */
    public Object secondary;
    /**
     * Role depends on kind: the seen-path set, the icon directory, the cached icon-pack list, the
     * chosen menu item or a command output handler.
     */
    public Object tertiary;

    /**
     * The null check and the creation both run inside the lock, so concurrent first callers share
     * one instance.
     */
    public static AppHelper2 getInstance() {
        synchronized (lock) {
            if (instance == null) {
                final Context context = ContextHelper.instance.application;
                instance = new AppHelper2(context, 2);
            }
        }
        return instance;
    }

    /**
     * Unlike getInstance, no lock is taken here.
     */
    public static AppHelper2 getAltInstance() {
        if (altInstance == null) {
            final ApplicationMain appMain = ContextHelper.instance.application;
            final AppHelper2 helper = new AppHelper2(19);
            // Starts with an empty package list; queryLauncherThemes fills it before
            // loadInstalledApps reads it.
            helper.secondary = new ArrayList();
            helper.primary = appMain;
            altInstance = helper;
        }
        return altInstance;
    }

    /**
     * Folds duplicate volume entries into the earliest one and returns only the survivors whose
     * primary flag is set. A later entry counts as a duplicate when its canonical path or its last
     * path segment matches, and it is marked selected so the outer loop skips it. The keeper takes
     * the duplicate's path when the keeper's path does not exist but the duplicate's does, or when
     * only the duplicate lies under "/storage/". It also takes on the internal and primary flags
     * and any readOnly or index the keeper lacks.
     */
    public static ArrayList mergeDuplicateFiles(final ArrayList obj) {
        final ArrayList second = new ArrayList();
        for (int i = 0; i < obj.size(); ++i) {
            final StorageVolume2 storageVolume2 = (StorageVolume2) obj.get(i);
            // Entries already marked selected have been merged into an earlier entry and are
            // dropped from the result.
            if (!storageVolume2.selected) {
                final File file = new File(storageVolume2.path);
                // If canonicalisation fails the path stays empty, so only a matching name can pair
                // this entry with later ones.
                String canonicalPath = "";
                try {
                    canonicalPath = file.getCanonicalPath();
                } catch (IOException ex) {
                }
                final String name = file.getName();
                for (int j = i + 1; j < obj.size(); ++j) {
                    final StorageVolume2 storageVolume3 = (StorageVolume2) obj.get(j);
                    final File file2 = new File(storageVolume3.path);
                    final String name2 = file2.getName();
                    try {
                        // Example: "/mnt/sdcard", which does not exist, and a later
                        // "/storage/sdcard", which does, share the name "sdcard"; the keeper's
                        // path becomes "/storage/sdcard".
                        if (!file2.getCanonicalPath().equals(canonicalPath) && !name.equals(name2)) {
                            continue;
                        }
                        storageVolume3.selected = true;
                        if (!storageVolume2.path.equals(storageVolume3.path)) {
                            if (!file.exists() && file2.exists()) {
                                storageVolume2.path = storageVolume3.path;
                            } else if (!storageVolume2.path.contains("/storage/") && storageVolume3.path.contains("/storage/")) {
                                storageVolume2.path = storageVolume3.path;
                            }
                        }
                        if (!storageVolume2.internal && storageVolume3.internal) {
                            storageVolume2.internal = true;
                        }
                        if (storageVolume2.readOnly == null && storageVolume3.readOnly != null) {
                            storageVolume2.readOnly = storageVolume3.readOnly;
                        }
                        if (storageVolume2.index == -1 && storageVolume3.index != -1) {
                            storageVolume2.index = storageVolume3.index;
                        }
                        if (!storageVolume2.primary && storageVolume3.primary) {
                            storageVolume2.primary = true;
                        }
                    } catch (IOException ex2) {
                    }
                }
                // Only entries with the primary flag, set directly or merged from a duplicate,
                // reach the result list.
                if (storageVolume2.primary) {
                    if (!storageVolume2.internal) {
                        // A primary entry that is not internal moves to "/storage/<name>" when
                        // that directory exists, for example "/mnt/extSd" becomes
                        // "/storage/extSd".
                        final File file3 = new File(File.separator + "storage" + File.separator + name);
                        if (!storageVolume2.path.equals(file3.getAbsolutePath()) && file3.exists()) {
                            storageVolume2.path = file3.getAbsolutePath();
                        }
                    }
                    second.add(storageVolume2);
                }
            }
        }
        return second;
    }

    /**
     * Binds dialog_message with kind 13: primary is the root LinearLayout, secondary the hide
     * checkbox and tertiary the message text. Views are checked in order, and n always holds the
     * ID of the view being checked, so a failure names the first missing one.
     */
    public static AppHelper2 inflateDialogMessage(final LayoutInflater layoutInflater) {
        final View inflate = layoutInflater.inflate(R.layout.dialog_message, null, false);
        int n = R.id.cbHide;
        final CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cbHide);
        if (checkBox != null) {
            final LinearLayout linearLayout = (LinearLayout) inflate;
            n = R.id.tvMessage;
            final TextView textView = (TextView) inflate.findViewById(R.id.tvMessage);
            if (textView != null) {
                return new AppHelper2(linearLayout, checkBox, textView, 13, false);
            }
        }
        // Reached only when a required view is missing; null is returned only if this call comes
        // back without throwing.
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(n)));
        return null;
    }

    /**
     * Binds dialog_wait with kind 14: primary is the root, secondary the message text and tertiary
     * the title. The progress bar must exist but is not stored.
     */
    public static AppHelper2 inflateDialogWait(final LayoutInflater layoutInflater) {
        final View inflate = layoutInflater.inflate(R.layout.dialog_wait, null, false);
        final LinearLayout linearLayout = (LinearLayout) inflate;
        int n = R.id.pbWait;
        if (((ProgressBar) inflate.findViewById(R.id.pbWait)) != null) {
            n = R.id.tvMessage;
            final TextView textView = (TextView) inflate.findViewById(R.id.tvMessage);
            if (textView != null) {
                n = R.id.tvTitle;
                final TextView textView2 = (TextView) inflate.findViewById(R.id.tvTitle);
                if (textView2 != null) {
                    return new AppHelper2(linearLayout, textView, textView2, 14, false);
                }
            }
        }
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(n)));
        return null;
    }

    /**
     * Appends CSS fill declarations for an ARGB colour to the element's style, creating the
     * builder if needed. Example: 0x80FF0000 gives "fill:#FF0000;" and, because its alpha of 128
     * is not 255, "fill-opacity:0.5;" (128/255 rounded to one decimal). Fully opaque colours add
     * no opacity.
     */
    public static void setFillColor(final SvgParser svgElement, final int n) {
        final String format = String.format("#%06X", n & 0xFFFFFF);
        if (svgElement.style == null) {
            svgElement.style = new StringBuilder();
        }
        svgElement.style.append("fill:").append(format).append(';');
        // Masking after the shift keeps alpha in 0..255 even though a negative int shifts in sign
        // bits.
        final int alpha = n >> 24 & 0xFF;
        if (alpha != 255) {
            // Locale.US keeps the decimal point a dot, which CSS needs, whatever the device locale
            // is.
            final String format2 = String.format(Locale.US, "%1$.1f", alpha / 255.0f);
            if (svgElement.style == null) {
                svgElement.style = new StringBuilder();
            }
            svgElement.style.append("fill-opacity:").append(format2).append(';');
        }
    }

    /**
     * Adds the package of each resolved activity to list, skipping packages already present, so
     * first-seen order is kept; the contains check is linear in the list size.
     */
    public static void addUniquePackages(final ArrayList list, final List list2) {
        final Iterator<ResolveInfo> iterator = list2.iterator();
        while (iterator.hasNext()) {
            final String packageName = iterator.next().activityInfo.packageName;
            if (!list.contains(packageName)) {
                list.add(packageName);
            }
        }
    }

    /**
     * Binds the drawer layout with kind 15: primary is the content view, secondary the like bar
     * and tertiary the navigation view. The like divider must exist but is not stored, and n
     * tracks the view being checked so the failure message names the first missing one.
     */
    public static AppHelper2 bindDrawerLayout(final View view) {
        int n = R.id.drawer_content_view;
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.drawer_content_view);
        if (linearLayout != null) {
            n = R.id.likeBar;
            final LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.likeBar);
            if (linearLayout2 != null) {
                n = R.id.likeDivider;
                if (((LinearLayout) view.findViewById(R.id.likeDivider)) != null) {
                    final LinearLayout linearLayout3 = (LinearLayout) view;
                    n = R.id.navigation_view;
                    final LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.navigation_view);
                    if (linearLayout4 != null) {
                        return new AppHelper2(linearLayout, linearLayout2, linearLayout4, 15, false);
                    }
                }
            }
        }
        MultiTypeHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
        return null;
    }

    /**
     * Synchronous variant: createIconTarget decodes the bitmap on the calling thread and needs the
     * ApplicationMain in secondary.
     */
    public DeferredImageDrawable loadIcon(final int n, final int n2, final String s) {
        return this.createIconTarget(s, n, n2, false, null, 0, null, false, false);
    }

    /**
     * Builds the icon-pack list in tertiary from the package names in secondary, so
     * queryLauncherThemes must run first. The cached list is reused across calls: packages already
     * present are skipped and entries are never removed here, so repeated calls only add new
     * packages. The list is re-sorted with SortComparator(7) on each call.
     */
    public ArrayList loadInstalledApps() {
        if (this.tertiary == null) {
            this.tertiary = new ArrayList();
        }
        final PackageManager packageManager = ((Context) this.primary).getPackageManager();
        final ArrayList packageNames = (ArrayList) this.secondary;
        final int size = packageNames.size();
        for (int i = 0; i < size; ++i) {
            final String str = (String) packageNames.get(i);
            try {
                final Iterator<IconPack> iterator2 = ((ArrayList) this.tertiary).iterator();
                boolean b = false;
                while (iterator2.hasNext()) {
                    if (iterator2.next().packageName.equals(str)) {
                        b = true;
                        break;
                    }
                }
                // Matching is by package name, which keeps one entry per package even across
                // calls.
                if (b) {
                    continue;
                }
                final PackageItemInfo applicationInfo = packageManager.getPackageInfo(str, 0).applicationInfo;
                ((ArrayList) this.tertiary).add(new IconPack(str, applicationInfo.loadLabel(packageManager).toString().replaceAll("\\p{C}", ""), applicationInfo.loadIcon(packageManager)));
            } catch (Exception ex) {
                // A package that cannot be looked up, such as one uninstalled since the query, is
                // logged and skipped without stopping the loop.
                ex.printStackTrace();
            }
        }
        Collections.sort((ArrayList<Object>) this.tertiary, new SortComparator(7));
        return (ArrayList) this.tertiary;
    }

    /**
     * Goes through the request factory in primary with no target view, passing true for the b2
     * flag.
     */
    public DeferredImageDrawable loadIconDeferred(final int n, final int n2, final String s) {
        return this.createIconTarget(s, n, n2, true, null, 0, null, true, false);
    }

    /**
     * Same as loadIconDeferred but with an ImageView target for the factory.
     */
    public DeferredImageDrawable loadIconInto(final String s, final int n, final int n2, final ImageView imageView) {
        return this.createIconTarget(s, n, n2, true, imageView, 0, null, true, false);
    }

    /**
     * The default comes first and the key second here, the reverse of the other getters.
     */
    public synchronized int getIntPref(final int n, final String s) {
        return ((SharedPreferences) this.primary).getInt(s, n);
    }

    public synchronized long getLongPref(final String s, final long n) {
        return ((SharedPreferences) this.primary).getLong(s, n);
    }

    /**
     * Rebuilds the package list in secondary from every activity that answers one of several
     * launcher theme and icon-pack intents. One Intent is reused: the DEFAULT category added first
     * stays on it for every query, and the last two queries also carry a launcher-specific
     * category, swapped between them. A package found by several queries is kept once, at its
     * first position.
     */
    public void queryLauncherThemes() {
        final ArrayList list = (ArrayList) this.secondary;
        list.clear();
        final PackageManager packageManager = ((Context) this.primary).getPackageManager();
        final Intent intent = new Intent("org.adw.launcher.THEMES");
        intent.addCategory("android.intent.category.DEFAULT");
        addUniquePackages(list, packageManager.queryIntentActivities(intent, 0));
        intent.setAction("org.adw.launcher.icons.ACTION_PICK_ICON");
        addUniquePackages(list, packageManager.queryIntentActivities(intent, 0));
        intent.setAction("com.dlto.atom.launcher.THEME");
        addUniquePackages(list, packageManager.queryIntentActivities(intent, 0));
        intent.setAction("com.phonemetra.turbo.launcher.icons.ACTION_PICK_ICON");
        addUniquePackages(list, packageManager.queryIntentActivities(intent, 0));
        intent.setAction("com.gau.go.launcherex.theme");
        final List queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        addUniquePackages(list, queryIntentActivities);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("com.fede.launcher.THEME_ICONPACK");
        addUniquePackages(list, packageManager.queryIntentActivities(intent, 0));
        intent.setAction("android.intent.action.MAIN");
        intent.removeCategory("com.fede.launcher.THEME_ICONPACK");
        intent.addCategory("com.anddoes.launcher.THEME");
        addUniquePackages(list, packageManager.queryIntentActivities(intent, 0));
    }

    public void loadSvgAssets(final int n, final int n2, final String s, final ArrayList list) {
        final AssetManager assets = ((ApplicationMain) this.secondary).getResources().getAssets();
        try {
            final String[] list2 = assets.list(s);
            for (int length = list2.length, i = 0; i < length; ++i) {
                list.add(this.createIconTarget("//svg/" + s + "/" + list2[i], n, n2, true, null, 0, null, false, false));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the menu for CREATE_SHORTCUT activities. Activities are grouped by package, then
     * sorted with SortComparator(9). A package with one such activity becomes a leaf labelled with
     * that activity. A package with several becomes a submenu labelled with the app, with one leaf
     * per activity. Each leaf carries its ActivityInfo as payload for accept2.
     */
    public TabList buildShortcutList() {
        final TabList list = new TabList();
        final HashMap hashMap = new HashMap();
        final PackageManager packageManager = ((Context) this.primary).getPackageManager();
        final List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(new Intent("android.intent.action.CREATE_SHORTCUT", null), 0);
        for (int i = 0; i < queryIntentActivities.size(); ++i) {
            final ActivityInfo activityInfo = queryIntentActivities.get(i).activityInfo;
            final String packageName = activityInfo.applicationInfo.packageName;
            ArrayList<ActivityInfo> value;
            // Missing entries get a new list, so each package maps to every one of its activities
            // in query order.
            if ((value = (ArrayList<ActivityInfo>) hashMap.get(packageName)) == null) {
                value = new ArrayList<ActivityInfo>();
                hashMap.put(packageName, value);
            }
            value.add(activityInfo);
        }
        final ArrayList<ShortcutGroup> list2 = new ArrayList<ShortcutGroup>();
        for (final ArrayList<ActivityInfo> list3 : (Collection<ArrayList<ActivityInfo>>) hashMap.values()) {
            final ShortcutGroup e = new ShortcutGroup();
            if (list3.size() == 1) {
                e.label = (String) (e.activityInfo = list3.get(0)).loadLabel(packageManager);
            } else {
                final String packageName2 = list3.get(0).applicationInfo.packageName;
                // The app label and icon come from the AppMonitor package record, not from
                // PackageManager, so the package must be known there.
                e.appItem = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(packageName2);
                e.label = e.appItem.getLabel();
                e.activities = list3;
            }
            list2.add(e);
        }
        Collections.sort(list2, new SortComparator(9));
        // Menu title is the add_shortcut string with "..." removed, e.g. "Add shortcut..." becomes
        // "Add shortcut".
        list.title = ((Context) this.primary).getString(R.string.add_shortcut).replace("...", "");
        final PackageManager packageManager2 = ((Context) this.primary).getPackageManager();
        for (final ShortcutGroup shortcutGroup : list2) {
            if (shortcutGroup.activities != null) {
                final Context context = ContextHelper.getAppContext();
                final AdapterConfig adapterConfig = new AdapterConfig(context);
                // A fresh AdapterConfig is loaded from preferences for each group, so the icon
                // size compared below reflects the current setting.
                ShellUtils.loadPreferences(adapterConfig);
                final String label = shortcutGroup.appItem.getLabel();
                final AppItem2 appItem = shortcutGroup.appItem;
                DeferredImageDrawable obj;
                // The cached app icon is reused only if it exists, matches the configured icon
                // size, has not been collected and has finished loading; otherwise draw is called
                // with 5000 and the reference is read again.
                if (appItem.iconRef == null || appItem.iconSize != adapterConfig.iconSize.intValue() || (obj = (DeferredImageDrawable) appItem.iconRef.get()) == null || !obj.isLoaded()) {
                    appItem.draw(adapterConfig, 5000);
                    obj = (DeferredImageDrawable) appItem.iconRef.get();
                }
                final ActionItem p7 = new ActionItem(0, label, obj);
                list.add(p7);
                final TabList list4 = new TabList();
                p7.setSubMenu(list4);
                // Group headers carry no payload, so accept2 ignores them, while each child leaf
                // holds its own ActivityInfo.
                for (final Object activity : shortcutGroup.activities) {
                    final PackageItemInfo activityInfo2 = (ActivityInfo) activity;
                    final ActionItem p8 = new ActionItem(0, (String) activityInfo2.loadLabel(packageManager2), activityInfo2.loadIcon(packageManager2));
                    p8.payload = activityInfo2;
                    list4.add(p8);
                }
            } else {
                final PackageItemInfo activityInfo3 = shortcutGroup.activityInfo;
                String label2;
                if ((label2 = shortcutGroup.label) == null) {
                    label2 = (String) activityInfo3.loadLabel(packageManager2);
                }
                final ActionItem p9 = new ActionItem(0, label2, activityInfo3.loadIcon(packageManager2));
                p9.payload = activityInfo3;
                list.add(p9);
            }
        }
        return list;
    }

    /**
     * Builds the volume list once and returns the cached list on later calls, clearing the
     * seen-path set each time. Sources run in order: StorageManager (API 24+), /proc/mounts,
     * environment variables, then "/". addStorageCandidate rejects exact repeats, so the earliest
     * source wins a path, and mergeDuplicateFiles keeps earlier entries as the keepers.
     */
    public List getStorageRoots() {
        synchronized (AppHelper2.lock) {
            ((HashSet) this.tertiary).clear();
            ArrayList secondary;
            if ((secondary = (ArrayList) this.secondary) == null) {
                secondary = new ArrayList();
                if (Build.VERSION.SDK_INT >= 24) {
                    this.addStorageVolumes(secondary);
                }
                this.addMountedVolumes(secondary);
                this.addExternalStorageDirs(secondary);
                // The root "/" is offered with the internal-style flag, so addStorageCandidate
                // drops it once any entry in the list is internal.
                this.addStorageCandidate(secondary, false, "/", true, true, null, -1);
                secondary = mergeDuplicateFiles(secondary);
                this.secondary = secondary;
            }
            return secondary;
        }
    }

    /**
     * On API 30+ each StorageVolume's directory is added; volumes without one are skipped. Below
     * that, each app-specific external files directory is mapped to its volume, and the path comes
     * from StorageVolume's getPath by reflection. Mounted and read-only flags come from the state
     * strings "mounted" and "mounted_ro". Any exception is logged and leaves the entries added so
     * far.
     */
    public void addStorageVolumes(final ArrayList list) {
        final Context context = (Context) this.primary;
        try {
            final StorageManager storageManager = (StorageManager) context.getSystemService("storage");
            if (Build.VERSION.SDK_INT >= 30) {
                for (final StorageVolume storageVolume : storageManager.getStorageVolumes()) {
                    final File directory = storageVolume.getDirectory();
                    if (directory != null) {
                        this.addStorageCandidate(list, false, directory.getAbsolutePath(), storageVolume.isPrimary(), "mounted".equals(storageVolume.getState()), "mounted_ro".equals(storageVolume.getState()), -1);
                    }
                }
            } else {
                for (final File file : context.getExternalFilesDirs(null)) {
                    final StorageVolume storageVolume2 = storageManager.getStorageVolume(file);
                    if (storageVolume2 != null) {
                        String s;
                        try {
                            s = (String) StorageVolume.class.getMethod("getPath", (Class[]) null).invoke(storageVolume2, (Object[]) null);
                        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
                            ex.printStackTrace();
                            s = null;
                        }
                        if (s != null) {
                            this.addStorageCandidate(list, false, s, storageVolume2.isPrimary(), "mounted".equals(storageVolume2.getState()), "mounted_ro".equals(storageVolume2.getState()), -1);
                        }
                    }
                }
            }
        } catch (Exception ex4) {
            Logger2.logException(ex4);
        }
    }

    /**
     * Reads stored values only; changes still waiting in the editor are not visible until
     * applyPrefs or commitPrefs.
     */
    public synchronized String getStringPref(final String s, final String s2) {
        return ((SharedPreferences) this.primary).getString(s, s2);
    }

    /**
     * Like the getters, this sees only applied or committed keys.
     */
    public synchronized boolean hasPref(final String s) {
        return ((SharedPreferences) this.primary).contains(s);
    }

    /**
     * Reads the stored count, not the editor, so two calls without an apply in between both write
     * the same value: stored 4 becomes 5, not 6.
     */
    public synchronized void incrementLaunchCount() {
        this.ensureEditor();
        ((SharedPreferences.Editor) this.secondary).putInt("pref_launch_count", this.getIntPref(0, "pref_launch_count") + 1);
    }

    /**
     * Handles the result of the picker launched by accept2 with request code 103, and returns true
     * for any 103 result it consumes, including cancellation, missing extras and logged failures.
     * Legacy shortcut extras are read first. If the name, icon or intent is missing and a shortcut
     * pin request is present (API 26+), the gaps are filled from its ShortcutInfo and from the
     * item accept2 stored in tertiary. It returns false for other request codes, or when the name
     * or intent is still missing.
     */
    public boolean handleShortcutResult(final int n, final int n2, final Intent obj) {
        if (n == 103) {
            if (n2 != -1 || obj.getExtras() == null) {
                return true;
            }
            try {
                final Bundle extras = obj.getExtras();
                Intent intent = (Intent) extras.getParcelable("android.intent.extra.shortcut.INTENT");
                String s = extras.getString("android.intent.extra.shortcut.NAME");
                Object o = extras.getParcelable("android.intent.extra.shortcut.ICON");
                final Intent.ShortcutIconResource shortcutIconResource = (Intent.ShortcutIconResource) extras.getParcelable("android.intent.extra.shortcut.ICON_RESOURCE");
                // The pin request is consulted only when one of the three legacy values is
                // missing, so complete legacy extras take precedence.
                if ((s == null || o == null || intent == null) && extras.containsKey("android.content.pm.extra.PIN_ITEM_REQUEST")) {
                    final Object value = extras.get("android.content.pm.extra.PIN_ITEM_REQUEST");
                    if (Build.VERSION.SDK_INT >= 26 && value instanceof LauncherApps.PinItemRequest) {
                        final LauncherApps.PinItemRequest request = (LauncherApps.PinItemRequest) value;
                        if (request.getRequestType() == LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT) {
                            final ShortcutInfo shortcutInfo = request.getShortcutInfo();
                            if (shortcutInfo != null) {
                                final ComponentInfo activityInfo = (ActivityInfo) ((ActionItem) this.tertiary).payload;
                                if (s == null) {
                                    // The long label is preferred, and the short label is used
                                    // only when no long label exists.
                                    if (shortcutInfo.getLongLabel() != null) {
                                        s = shortcutInfo.getLongLabel().toString();
                                    } else if (shortcutInfo.getShortLabel() != null) {
                                        s = shortcutInfo.getShortLabel().toString();
                                    }
                                }
                                if (shortcutIconResource == null && o == null) {
                                    // Without any icon, the chosen activity's icon resource is
                                    // encoded as a "ResId:<id>" string and passed on as the icon
                                    // object.
                                    o = "ResId:" + activityInfo.getIconResource();
                                }
                                if (intent == null) {
                                    intent = shortcutInfo.getIntent();
                                    if (intent == null) {
                                        Logger2.logMessage("", "onActivityResult(): unable to prepare shortcutIntent; label=" + s, null, null);
                                    }
                                }
                            }
                        }
                    }
                }
                if (s != null && intent != null) {
                    String saveBitmapIcon;
                    Object o2 = null;
                    // A Bitmap icon is written to the icon directory through bitmapKeyHelper and
                    // passed on as the key "App-<md5>"; any other icon object is passed through
                    // unchanged.
                    if (o instanceof Bitmap) {
                        saveBitmapIcon = AppHelper2.bitmapKeyHelper.saveBitmapIcon("App-", (Bitmap) o);
                    } else {
                        saveBitmapIcon = null;
                        o2 = o;
                    }
                    // The ShortcutIconResource is used only when no non-bitmap icon object
                    // remains, so a bitmap key can travel together with a resource.
                    final Object o3 = o2 == null && shortcutIconResource != null ? shortcutIconResource : o2;
                    ((AppMonitor) AppPrefs.getInstance().appMonitor).addShortcut(s, saveBitmapIcon, o3, intent, (AppGroup) this.secondary);
                    return true;
                }
            } catch (Exception ex) {
                Logger2.logException(ex);
                return true;
            }
        }
        return false;
    }

    public synchronized void removePref(final String s) {
        this.ensureEditor();
        ((SharedPreferences.Editor) this.secondary).remove(s);
    }

    /**
     * Creates the list on first use; shares this monitor with the per-command block in runAll, so
     * it waits while a command is running.
     */
    public synchronized void add(final ShellCommand command) {
        if (this.primary == null) {
            this.primary = new ArrayList();
        }
        ((ArrayList) this.primary).add(command);
    }

    /**
     * Fits the viewBox aspect ratio inside the document's width and height, writes the fitted size
     * back to the document, and renders into a bitmap of that size rounded up. Example: width 100,
     * height 100 and a 200x100 viewBox give scaled 200 > 100, so height becomes 50 and the bitmap
     * is 100x50. A 100x200 viewBox gives scaled 50, so width becomes 50. The width must be
     * positive, since Bitmap.createBitmap rejects sizes below 1.
     */
    public Bitmap renderToBitmap() {
        final SVG svgDocument = (SVG) this.primary;
        float value = svgDocument.getDocumentWidth();
        float resolve;
        // A height of -1 means none was given, so the width is used and the box starts out square.
        if (svgDocument.getDocumentHeight() != -1.0f) {
            resolve = svgDocument.getDocumentHeight();
        } else {
            resolve = value;
        }
        final RectF viewBox = svgDocument.getDocumentViewBox();
        if (viewBox != null) {
            final float scaled = resolve * viewBox.width() / viewBox.height();
            if (scaled > value) {
                resolve = viewBox.height() * value / viewBox.width();
            } else {
                value = scaled;
            }
        }
        svgDocument.setDocumentWidth(value);
        svgDocument.setDocumentHeight(resolve);
        final Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(value), (int) Math.ceil(resolve), Bitmap.Config.ARGB_8888);
        this.renderTo(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Scales the drawable to 192x192, names the PNG with the prefix plus the MD5 of its pixels,
     * and writes it into the icon directory in tertiary. Identical images map to the same key and
     * overwrite the same file. Returns the key, or null on any Exception.
     */
    public String saveDrawableIcon(final Drawable drawable, final String str) {
        try {
            final Bitmap drawableToScaledBitmap = AppUiUtils2.drawableToScaledBitmap(drawable, 192, 192);
            if (drawableToScaledBitmap == null) {
                // A failed conversion is turned into an exception so the outer catch returns null.
                throw new InvalidParameterException();
            }
            String valueOf;
            try {
                valueOf = AppUiUtils2.bitmapMd5(drawableToScaledBitmap);
            } catch (OutOfMemoryError error) {
                // free memory and retry once
                System.gc();
                SystemClock.sleep(150);
                valueOf = AppUiUtils2.bitmapMd5(drawableToScaledBitmap);
            }
            final StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(valueOf);
            final String key = sb.toString();
            if (writeBitmapFile(key, drawableToScaledBitmap)) {
                return key;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the height from the viewBox aspect ratio times the document width, else from the
     * document height, else the width itself. Example: width 48 and a 24x12 viewBox give a 48x24
     * bitmap. Unlike renderToBitmap, it leaves the document's own size unchanged.
     */
    public Bitmap renderDocumentBitmap() {
        final SVG svgDocument = (SVG) this.primary;
        final float value = svgDocument.getDocumentWidth();
        float n;
        if (svgDocument.getDocumentViewBox() != null) {
            n = svgDocument.getDocumentViewBox().height() * value / svgDocument.getDocumentViewBox().width();
        } else if (svgDocument.getDocumentHeight() != -1.0f) {
            n = svgDocument.getDocumentHeight();
        } else {
            n = value;
        }
        final Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(value), (int) Math.ceil(n), Bitmap.Config.ARGB_8888);
        this.renderTo(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Same scheme as saveDrawableIcon but without scaling: the bitmap is stored at its own size
     * under the prefix plus its MD5.
     */
    public String saveBitmapIcon(final String str, final Bitmap obj) {
        try {
            String s;
            try {
                s = AppUiUtils2.bitmapMd5(obj);
            } catch (OutOfMemoryError error) {
                // free memory and retry once
                System.gc();
                SystemClock.sleep(150);
                s = AppUiUtils2.bitmapMd5(obj);
            }
            final StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(s);
            final String key = sb.toString();
            if (writeBitmapFile(key, obj)) {
                return key;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The viewport is the canvas size. The document width and height, when set, are resolved
     * against it (AndroidSVG renderToCanvas). The fill style from SvgParser (secondary) is applied
     * to the root element as CSS. With no document only a warning is logged.
     */
    public void renderTo(final Canvas canvas) {
        final SVG svgDocument = (SVG) this.primary;
        if (svgDocument == null) {
            Log.w("SVGAndroidRenderer", "Nothing to render. Document is empty.");
            return;
        }
        final RenderOptions options = RenderOptions.create();
        if (this.secondary != null) {
            options.css((String) this.secondary);
        }
        svgDocument.renderToCanvas(canvas, options);
    }

    @Override
    public boolean accept2(final ActionItem target) {
        // Only leaves carry an ActivityInfo payload, so group headers return false and open their
        // submenu instead of launching.
        final ActivityInfo activityInfo = (ActivityInfo) target.payload;
        if (activityInfo == null) {
            return false;
        }
        // Kept so handleShortcutResult can read the chosen activity's icon resource when the
        // result arrives.
        this.tertiary = target;
        final Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT", null);
        // The LAUNCHER category is added only below API 33.
        if (Build.VERSION.SDK_INT < 33) {
            intent.addCategory("android.intent.category.LAUNCHER");
        } else if (intent.getCategories() != null) {
            intent.getCategories().clear();
        }
        intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
        // Results arrive in onActivityResult only when launched from an Activity, so primary must
        // be one or an AdapterConfig whose base context is one; otherwise nothing is launched, but
        // the item still counts as handled.
        final Object primary = this.primary;
        Activity baseContext = null;
        if (primary instanceof Activity) {
            baseContext = (Activity) primary;
        } else if (primary instanceof AdapterConfig && ((AdapterConfig) this.primary).getBaseContext() instanceof Activity) {
            baseContext = (Activity) ((AdapterConfig) this.primary).getBaseContext();
        }
        if (baseContext != null) {
            try {
                // Request code 103 is the one handleShortcutResult checks for.
                baseContext.startActivityForResult(intent, 103);
            } catch (Exception ex) {
                Logger2.logException(ex);
            }
        }
        return true;
    }

    /**
     * Discards pending edits: the editor is dropped without apply or commit, so neither its queued
     * clear nor earlier puts reach storage.
     */
    public synchronized void clearEditor() {
        if (this.secondary != null) {
            ((SharedPreferences.Editor) this.secondary).clear();
            this.secondary = null;
        }
    }

    /**
     * Adds one volume entry unless its exact path string was seen before; symlinked or alias paths
     * get through and are folded later by mergeDuplicateFiles. When b2 is true and the list
     * already holds an internal entry, the candidate is dropped without recording its path. When b
     * is true, the entry goes to the front. The remaining arguments are passed to StorageVolume2
     * unchanged.
     */
    public void addStorageCandidate(final ArrayList list, final boolean b, final String s, final boolean b2, final boolean b3, final Boolean b4, final int n) {
        final HashSet<String> hashSet = (HashSet<String>) this.tertiary;
        if (hashSet.contains(s)) {
            return;
        }
        if (b2) {
            final Iterator<StorageVolume2> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().internal) {
                    return;
                }
            }
        }
        if (b) {
            list.add(0, new StorageVolume2(s, b2, b3, b4, n));
        } else {
            list.add(new StorageVolume2(s, b2, b3, b4, n));
        }
        // The path is recorded only after it is added, so rejected internal candidates can still
        // be offered again.
        hashSet.add(s);
    }

    /**
     * Kind 24 (command batch): commands are taken in list order, and only the size at entry is
     * looped over. A command without a command line after prepare() is skipped. The first one
     * whose exit code it does not allow stops the run with false, and stays in secondary as the
     * failed command. All run in the one root shell, so a "cd" carries over. tertiary is cleared
     * on every exit.
     */
    public boolean runAll() {
        final ArrayList commands = (ArrayList) this.primary;
        if (commands == null) {
            return false;
        }
        try {
            final int size = commands.size();
            for (int i = 0; i < size; ++i) {
                final ShellCommand command = (ShellCommand) commands.get(i);
                // The monitor is held for the whole command, including await, so add and other
                // synchronized calls wait until that command finishes.
                synchronized (this) {
                    this.secondary = command;
                    command.prepare();
                    if (((ShellCommand) this.secondary).command == null) {
                        continue;
                    }
                    // The handler is given this instance, so it can reach the command in secondary
                    // while output arrives.
                    this.tertiary = new CommandOutputHandler(this);
                    CommandShell.startRootShell(0).add((CommandOutputHandler) this.tertiary);
                    if (!((CommandOutputHandler) this.tertiary).await()) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception ex) {
            Logger2.logException(ex);
        } finally {
            synchronized (this) {
                this.tertiary = null;
            }
        }
        return false;
    }

    /**
     * One editor is shared by every put and remove call until commitPrefs, applyPrefs or
     * clearEditor sets secondary back to null.
     */
    public synchronized void ensureEditor() {
        if (this.secondary == null) {
            this.secondary = ((SharedPreferences) this.primary).edit();
        }
    }

    public synchronized void applyPrefs() {
        this.commitPrefs(false);
    }

    /**
     * With b true the write is a synchronous commit. Otherwise apply is used, falling back to
     * commit if apply throws. With no pending editor, nothing happens.
     */
    public synchronized void commitPrefs(final boolean b) {
        if (this.secondary != null) {
            if (!b) {
                try {
                    ((SharedPreferences.Editor) this.secondary).apply();
                } catch (Exception ex) {
                    ((SharedPreferences.Editor) this.secondary).commit();
                }
            } else {
                ((SharedPreferences.Editor) this.secondary).commit();
            }
            this.secondary = null;
        }
    }

    /**
     * Writes a PNG to "<tertiary>/<key>", creating missing parent directories, so a key containing
     * separators lands in a subfolder. Returns false if the directories cannot be made or an
     * IOException occurs. The stream is closed in finally even when compress or flush fails.
     */
    public boolean writeBitmapFile(final String str, final Bitmap bitmap) {
        try {
            final File file = new File((File) this.tertiary + File.separator + str);
            final File parentFile = file.getParentFile();
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                return false;
            }
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public synchronized void putBooleanPref(final String s, final boolean b) {
        this.ensureEditor();
        ((SharedPreferences.Editor) this.secondary).putBoolean(s, b);
    }

    /**
     * The size is read later by renderToBitmap and renderDocumentBitmap.
     */
    public void setHeight(final float height) {
        final SVG svgDocument = (SVG) this.primary;
        if (svgDocument != null) {
            svgDocument.setDocumentHeight(height);
            return;
        }
        MultiTypeAdapter.throwIllegalArgumentMessage("SVG document is empty");
    }

    public void deleteCachedFile(final String s) {
        // "//svg/" keys are loaded from assets and have no file on disk, so only other keys are
        // deleted, from the same directory writeBitmapFile uses.
        if (!s.startsWith("//svg/")) {
            AppUtils2.deleteRecursively(new File(new StringBuilder().append((File) this.tertiary).append(File.separator).append(s).toString()));
        }
    }

    public void setWidth(final float width) {
        final SVG svgDocument = (SVG) this.primary;
        if (svgDocument != null) {
            svgDocument.setDocumentWidth(width);
            return;
        }
        MultiTypeAdapter.throwIllegalArgumentMessage("SVG document is empty");
    }

    /**
     * Value first and key second, matching getIntPref but not the other putters.
     */
    public synchronized void putIntPref(final int n, final String s) {
        this.ensureEditor();
        ((SharedPreferences.Editor) this.secondary).putInt(s, n);
    }

    /**
     * Adds storage paths named by environment variables. Without EMULATED_STORAGE_TARGET,
     * EXTERNAL_STORAGE is used, or "/storage/sdcard0" when that is empty. Otherwise the target is
     * combined with the numeric last segment of the external storage directory. SECONDARY_STORAGE
     * may list several paths separated by ':'.
     */
    public void addExternalStorageDirs(final ArrayList list) {
        final Pattern pattern = Pattern.compile("/");
        final String externalStorage = System.getenv("EXTERNAL_STORAGE");
        final String secondaryStorage = System.getenv("SECONDARY_STORAGE");
        final String emulatedStorage = System.getenv("EMULATED_STORAGE_TARGET");
        if (TextUtils.isEmpty(emulatedStorage)) {
            if (TextUtils.isEmpty(externalStorage)) {
                this.addStorageCandidate(list, false, "/storage/sdcard0", false, false, false, -1);
            } else {
                this.addStorageCandidate(list, false, externalStorage, false, false, false, -1);
            }
        } else {
            // Example: an external directory of "/storage/emulated/0" with target
            // "/storage/emulated" gives "/storage/emulated/0"; a non-numeric segment such as
            // "legacy" leaves just the target.
            final String[] split = pattern.split(Environment.getExternalStorageDirectory().getAbsolutePath());
            String value = split[split.length - 1];
            try {
                // Only used to test whether the segment parses as a number; an empty segment also
                // throws and is cleared.
                Integer.valueOf(value);
            } catch (NumberFormatException ex) {
                value = "";
            }
            if (TextUtils.isEmpty(value)) {
                this.addStorageCandidate(list, false, emulatedStorage, true, false, false, -1);
            } else {
                this.addStorageCandidate(list, false, new StringBuilder(emulatedStorage).append(File.separator).append(value).toString(), true, false, false, -1);
            }
        }
        if (!TextUtils.isEmpty(secondaryStorage)) {
            for (final String s : secondaryStorage.split(File.pathSeparator)) {
                this.addStorageCandidate(list, false, s, false, false, false, -1);
            }
        }
    }

    public synchronized void putLongPref(final String s, final long n) {
        this.ensureEditor();
        ((SharedPreferences.Editor) this.secondary).putLong(s, n);
    }

    public synchronized void putStringPref(final String s, final String s2) {
        this.ensureEditor();
        ((SharedPreferences.Editor) this.secondary).putString(s, s2);
    }

    /**
     * Scans /proc/mounts for lines mentioning vfat or /mnt; each line's fields are device, mount
     * point, filesystem type and options. The mount point of the primary external directory goes
     * to the front of the list. Other mounts must be vold block devices, and secure, asec, obb,
     * device-mapper and tmpfs mounts are excluded. Each accepted mount gets the next index,
     * counting from 1 in file order.
     */
    public void addMountedVolumes(final ArrayList list) {
        String externalStorageState = "";
        final String absolutePath = Environment.getExternalStorageDirectory().getPath();
        final boolean b = !Environment.isExternalStorageRemovable();
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (Exception ex) {
        }
        // If the state cannot be read it stays "", so neither mounted flag is set and the final
        // fallback add is skipped.
        final boolean equals = externalStorageState.equals("mounted");
        final boolean b2 = equals || externalStorageState.equals("mounted_ro");
        boolean equals3 = false;
        try {
            equals3 = Environment.getExternalStorageState().equals("mounted_ro");
        } catch (Exception ex2) {
        }
        int n = 1;
        BufferedReader in = null;
        try {
            in = new BufferedReader((Reader) new FileReader("/proc/mounts"));
            String s;
            while ((s = in.readLine()) != null) {
                if (!s.contains("vfat") && !s.contains("/mnt")) {
                    continue;
                }
                final StringTokenizer stringTokenizer = new StringTokenizer(s, " ");
                stringTokenizer.nextToken();
                final String nextToken = stringTokenizer.nextToken();
                // Mount points already seen are skipped before the options are parsed.
                if (((HashSet) this.tertiary).contains(nextToken)) {
                    continue;
                }
                stringTokenizer.nextToken();
                // Read-only means "ro" is one of the comma-separated mount options. For example,
                // "/dev/block/vold/x /mnt/extSd vfat rw,relatime 0 0" yields mount point
                // "/mnt/extSd", read-only false and the next index.
                final boolean contains = Arrays.asList(stringTokenizer.nextToken().split(",")).contains("ro");
                if (nextToken.equals(absolutePath)) {
                    this.addStorageCandidate(list, true, absolutePath, b, true, contains, -1);
                } else {
                    if (!s.contains("/dev/block/vold") || s.contains("/mnt/secure") || s.contains("/mnt/asec") || s.contains("/mnt/obb") || s.contains("/dev/mapper") || s.contains("tmpfs")) {
                        continue;
                    }
                    this.addStorageCandidate(list, false, nextToken, false, true, contains, n++);
                }
            }
            // When external storage is mounted but its mount point was not matched above, it is
            // still added at the front; if it was already added, addStorageCandidate ignores the
            // repeat.
            if (b2) {
                this.addStorageCandidate(list, true, absolutePath, b, true, equals3, -1);
            }
        } catch (IOException ex3) {
            ex3.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Builds the shortcut menu and opens it with this instance as the filter, so a selection
     * arrives in accept2. A failure to open is printed, and a failure to build is logged.
     */
    public void showShortcutPicker(final Context context) {
        try {
            final TabList shortcutList = this.buildShortcutList();
            final PopupMenuController popupMenuController = new PopupMenuController(context, shortcutList, this);
            try {
                popupMenuController.openMenu(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex2) {
            Logger2.logException(ex2);
        }
    }

    /**
     * Kind 26 preference instance: SharedPreferences in primary, the context in tertiary, and no
     * editor until the first write.
     */
    public AppHelper2(final Context context, final SharedPreferences primary) {
        this.kind = 26;
        this.tertiary = context;
        this.primary = primary;
        context.getResources();
    }

    /**
     * Leaves every slot null for the caller to fill, as getAltInstance does.
     */
    public AppHelper2(final int kind) {
        this.kind = kind;
    }

    /**
     * Kind 25 keeps only the context; every other kind also gets the seen-path set that the
     * storage scan requires.
     */
    public AppHelper2(final Context primary, final int kind) {
        this.kind = kind;
        switch (kind) {
            case 25: {
                this.primary = primary;
                return;
            }
            default: {
                this.tertiary = new HashSet();
                this.primary = primary;
                return;
            }
        }
    }

    public synchronized boolean getBoolPref(final String s, final boolean b) {
        return ((SharedPreferences) this.primary).getBoolean(s, b);
    }

    /**
     * Returns -1 when the width is missing or not in absolute units (such as "100%"), as
     * AndroidSVG's getDocumentWidth does.
     */
    public float getDocumentWidth() {
        final SVG svgDocument = (SVG) this.primary;
        if (svgDocument == null) {
            MultiTypeAdapter.throwIllegalArgumentMessage("SVG document is empty");
            return 0.0f;
        }
        return svgDocument.getDocumentWidth();
    }

    public synchronized float getFloatPref(final String s, final float n) {
        return ((SharedPreferences) this.primary).getFloat(s, n);
    }

    /**
     * Like loadIconInto, but passes false for the b2 flag.
     */
    public DeferredImageDrawable loadIconWithView(final String s, final int n, final int n2, final ImageView imageView) {
        return this.createIconTarget(s, n, n2, true, imageView, 0, null, false, false);
    }

    /**
     * The loader of an icon key: SvgSource for "//svg/" keys, else PackageIconSource (a saved icon).
     */
    public static ImageLoader createIconSource(final String s, final int n, final int n2) {
        if (s.startsWith("//svg/")) {
            return new SvgSource(n, n2, s);
        }
        // The shared icon directory is set lazily to "<filesDir>/Icons" before the first
        // PackageIconSource is made; n2 only reaches SvgSource.
        if (PackageIconSource.iconDir == null) {
            PackageIconSource.iconDir = new File(ContextHelper.instance.application.getFilesDir(), "Icons");
        }
        return new PackageIconSource(s, n);
    }

    /**
     * With b false, the bitmap is decoded now on the calling thread and set on a new drawable.
     * With b true, the request factory in primary builds the drawable, using CENTER scaling and
     * the optional view, placeholder and flags. Either way n is the requested size.
     */
    public DeferredImageDrawable createIconTarget(final String s, final int n, final int n2, final boolean b, final View view, final int n3, final Drawable drawable, final boolean b2, final boolean b3) {
        final ImageLoader imageLoader = createIconSource(s, n, n2);
        if (!b) {
            final DeferredImageDrawable deferredImageDrawable = new DeferredImageDrawable(imageLoader, null);
            final Bitmap bitmap = imageLoader.loadBitmap((ApplicationMain) this.secondary);
            synchronized (deferredImageDrawable) {
                deferredImageDrawable.pendingBitmap = bitmap;
                // The pending bitmap is applied immediately only if no requests are queued on the
                // drawable.
                if (deferredImageDrawable.requests.size() == 0) {
                    deferredImageDrawable.applyBitmap();
                }
                return deferredImageDrawable;
            }
        }
        final DeferredImageDrawable create = ((ImageRequestFactory) this.primary).create(imageLoader, view, ImageView.ScaleType.CENTER, n3, drawable, b3, b2, null);
        // A drawable the factory leaves without bounds is given an n by n square, e.g. 0,0,48,48
        // for n = 48.
        if (create.bounds == null) {
            create.setBounds(0, 0, n, n);
            return create;
        }
        return create;
    }

    /**
     * The first argument goes to tertiary, not primary.
     */
    public AppHelper2(final Object tertiary, final Object primary, final Object secondary, final int kind) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Fills the slots in primary, secondary, tertiary order; the view binders use it.
     */
    public AppHelper2(final Object primary, final Object secondary, final Object tertiary, final int kind, final boolean b) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Kind 24 command batch; add creates the command list on first use, and runAll fills secondary
     * and tertiary while it runs.
     */
    public AppHelper2(final boolean b) {
        this.kind = 24;
    }

    /**
     * Kind 17 keeps the button in primary and the two inner layouts in secondary and tertiary.
     */
    public AppHelper2(final LinearLayout linearLayout, final Button button, final LinearLayout linearLayout2, final LinearLayout linearLayout3) {
        this.kind = 17;
        this.primary = button;
        this.secondary = linearLayout2;
        this.tertiary = linearLayout3;
    }

    /**
     * Kind 12 keeps only the two layouts, in primary and secondary, and the second TextView, in
     * tertiary.
     */
    public AppHelper2(final ScrollView scrollView, final TextView textView, final ProgressBar progressBar, final LinearLayout linearLayout, final LinearLayout linearLayout2, final LinearLayout linearLayout3, final TextView textView2, final TextView textView3, final TextView textView4, final TextView textView5, final ProgressBar progressBar2) {
        this.kind = 12;
        this.primary = linearLayout;
        this.secondary = linearLayout2;
        this.tertiary = textView2;
    }

}
