package com.tordatia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.IStorageStatsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** The phone's side of a PhoneHost run; see PhoneHost for the options. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        prepare(context);
        install(context, "com.android.vending:Google Play Store"); // a phone comes with the Play Store
        // the options, split at spaces; "a text with spaces" stays one
        List<String> a = new ArrayList<>();
        Matcher word = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(System.getProperty("phone.args", ""));
        while (word.find()) {
            a.add(word.group(1) != null ? word.group(1) : word.group(2));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent start = new Intent(launch);
        PackageInfo lastApp = null;
        for (int i = 0; i < a.size(); i++) {
            switch (a.get(i)) {
                case "--app": lastApp = install(context, a.get(++i)); break;
                case "--apk": lastApp.applicationInfo.sourceDir = lastApp.applicationInfo.publicSourceDir = a.get(++i); break;
                case "--root": System.setProperty("phone.root", a.get(++i)); break;
                case "--start": start = new Intent().setClassName(context, a.get(++i)); break;
                case "--intent": {
                    String[] parts = a.get(++i).split(",");
                    start.setAction(parts[0]);
                    for (int p = 1; p < parts.length; p++) {
                        String[] kv = parts[p].split("=", 2);
                        String[] key = kv[0].split(":", 2); // KEY:int=7 puts a typed extra
                        switch (key.length > 1 ? key[1] : "") {
                            case "int": start.putExtra(key[0], Integer.parseInt(kv[1])); break;
                            case "long": start.putExtra(key[0], Long.parseLong(kv[1])); break;
                            case "boolean": start.putExtra(key[0], Boolean.parseBoolean(kv[1])); break;
                            default: start.putExtra(key[0], kv[1]); break;
                        }
                    }
                    break;
                }
                default: break;
            }
        }
        start(start);
        String png = null;
        for (int i = 0; i < a.size(); i++) {
            switch (a.get(i)) {
                case "--tap": tap(a.get(++i), false); break;
                case "--longtap": tap(a.get(++i), true); break;
                case "--type": {
                    String[] kv = a.get(++i).split("=", 2);
                    ((TextView) find(kv[0])).setText(kv[1]);
                    break;
                }
                case "--back": top().onBackPressed(); break;
                case "--drawer": {
                    DrawerLayout drawer = firstOf(top().getWindow().getDecorView(), DrawerLayout.class);
                    drawer.openDrawer(GravityCompat.START, false);
                    break;
                }
                case "--swipe": {
                    // a finger on the topmost window with a pager: left to the next page, right to the previous
                    ViewPager pager = null;
                    for (View window : windows(top())) {
                        pager = pager != null ? pager : pagerOf(window);
                    }
                    pager.setCurrentItem(pager.getCurrentItem() + ("left".equals(a.get(++i)) ? 1 : -1));
                    break;
                }
                case "--uninstall": uninstall(context, a.get(++i)); break;
                case "--relaunch": start(launch); break;
                case "--png": png = a.get(++i); break;
                case "--app": case "--apk": case "--root": case "--start": case "--intent": i++; break;
                default: throw new IllegalArgumentException("unknown option " + a.get(i));
            }
            settle();
            startPending();
        }
        System.out.println("=== screen: " + top().getClass().getName());
        List<View> clickables = clickables();
        for (View window : windows(top())) {
            System.out.println("=== window: " + window.getClass().getSimpleName());
            print(window, "", clickables);
        }
        if (png != null) {
            View screen = screen(top());
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(png))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== picture: " + png);
        }
    }

    private static Application prepared;

    /**
     * Readies the stand-in phone for the program, once per run: the system package "android", storage figures
     * for every app's uid, no usage access yet, the program's services bound as a phone binds them, and Android's XML parser.
     */
    public static void prepare(Context context) throws Exception {
        if (prepared == RuntimeEnvironment.getApplication()) {
            return;
        }
        prepared = RuntimeEnvironment.getApplication();
        activities.clear();
        PackageManager pm = context.getPackageManager();
        PackageInfo system = new PackageInfo();
        system.packageName = "android";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = "android";
        system.applicationInfo.nonLocalizedLabel = "Android System";
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        system.applicationInfo.enabled = true;
        system.applicationInfo.uid = Process.SYSTEM_UID;
        shadowOf(pm).installPackage(system);
        shadowOf(pm).setPackagesForUid(Process.SYSTEM_UID, "android");
        shadowOf(pm).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        // the phone measures an app's storage by uid: its APK and its data folder
        IStorageStatsManager storage = IStorageStatsManager.Stub.asInterface(ServiceManager.getService(Context.STORAGE_STATS_SERVICE));
        ShadowServiceManager.addBinderService(Context.STORAGE_STATS_SERVICE, IStorageStatsManager.class, (IStorageStatsManager) Proxy.newProxyInstance(
                IStorageStatsManager.class.getClassLoader(), new Class<?>[] {IStorageStatsManager.class}, (proxy, method, args) ->
                        method.getName().equals("queryStatsForUid") ? measure(pm, (int) args[1]) : method.invoke(storage, args)));
        // binding a service of the manifest connects its binder, as a phone does
        for (ServiceInfo service : pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services) {
            Intent bind = new Intent().setClassName(context, service.name);
            shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(bind,
                    bind.getComponent(), Robolectric.setupService((Class<android.app.Service>) Class.forName(service.name)).onBind(bind));
        }
        // as on a phone, the program has no usage access until the user grants it (Robolectric allows every app op)
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // a phone's DOM (Android's libcore) finds elements by their "id" attribute; the JVM's does not
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "org.apache.harmony.xml.parsers.DocumentBuilderFactoryImpl");
    }

    private static StorageStats measure(PackageManager pm, int uid) throws PackageManager.NameNotFoundException {
        StorageStats stats = new StorageStats();
        String[] packages = pm.getPackagesForUid(uid);
        for (int i = 0; packages != null && i < packages.length; i++) {
            ApplicationInfo app = pm.getApplicationInfo(packages[i], 0);
            stats.codeBytes += size(app.sourceDir);
            stats.dataBytes += size(app.dataDir);
        }
        return stats;
    }

    private static long size(String path) {
        try (Stream<java.nio.file.Path> files = Files.walk(Paths.get(path))) {
            return files.mapToLong(file -> file.toFile().isFile() ? file.toFile().length() : 0).sum();
        } catch (IOException | RuntimeException e) {
            return 0; // no such file (or no path) on the stand-in phone
        }
    }

    /** Installs PKG:LABEL:VERSION[:ACTIVITY] on the stand-in phone, with a launcher entry, and tells the apps. */
    private static int installed;

    public static PackageInfo install(Context context, String spec) throws Exception {
        prepare(context);
        String[] f = spec.split(":");
        PackageInfo info = new PackageInfo();
        info.packageName = f[0];
        info.versionName = f.length > 2 ? f[2] : "1.0";
        info.versionCode = 1;
        info.firstInstallTime = info.lastUpdateTime = System.currentTimeMillis();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = f[0];
        info.applicationInfo.nonLocalizedLabel = f.length > 1 ? f[1] : f[0];
        info.applicationInfo.enabled = true;
        // the phone keeps each app under its own uid, with its storage figures
        info.applicationInfo.uid = 10000 + ++installed;
        info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        shadowOf(context.getPackageManager()).setPackagesForUid(info.applicationInfo.uid, f[0]);
        StorageStats stats = new StorageStats();
        shadowOf(context.getSystemService(StorageStatsManager.class)).addStorageStats(StorageManager.UUID_DEFAULT, f[0],
                UserHandle.getUserHandleForUid(info.applicationInfo.uid), stats);
        String activity = f.length > 3 ? f[3] : f[0] + ".MainActivity";
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = f[0];
        activityInfo.name = activity;
        activityInfo.exported = true; // a launcher activity, which other apps may start
        activityInfo.applicationInfo = info.applicationInfo;
        info.activities = new ActivityInfo[] {activityInfo};
        shadowOf(context.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = activityInfo;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(f[0]), launcher);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + f[0]));
        // apps that are still starting are told once they listen (for up to 3 s)
        for (int i = 0; i < 60 && !shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(added); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        context.sendBroadcast(added);
        return info;
    }

    /** Uninstalls PKG as the phone does: the package manager forgets it and the apps are told, with its uid. */
    public static void uninstall(Context context, String pkg) throws Exception {
        int uid = context.getPackageManager().getApplicationInfo(pkg, 0).uid;
        shadowOf(context.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), pkg);
        shadowOf(context.getPackageManager()).removePackage(pkg);
        for (String action : new String[] {Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_FULLY_REMOVED}) {
            context.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_UID, uid)
                    .putExtra(Intent.EXTRA_DATA_REMOVED, true).putExtra(Intent.EXTRA_REPLACING, false));
        }
    }

    /** Runs the main looper until the program's background work has settled: 5 s of the phone's clock, in steps of 250 ms. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            runFor(250);
            Thread.sleep(25);
        }
        runFor(0);
    }

    /** Settles until DONE holds, at most 20 times: work on the program's own threads (a request, a task) may outlast one settle. */
    public static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /**
     * Runs the main looper's messages one at a time up to MILLIS from now, then sets the clock there. Robolectric's display
     * moves the clock a frame ahead for each frame it draws, so running until idle (idleFor, idle) never ends while an
     * animation runs (the free edition's pulsing banner); a step of bounded time does.
     */
    private static void runFor(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        Duration next;
        // (a bound on the count: a message held back by a sync barrier is listed but cannot run yet)
        for (int n = 0; n < 10000 && !(next = looper.getNextScheduledTaskTime()).isZero() && next.toMillis() <= end; n++) {
            looper.runOneTask();
        }
        if (SystemClock.uptimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
    }

    /** The activities started on the stand-in phone, oldest first; a recreated one is followed through its controller. */
    private static final List<ActivityController<Activity>> activities = new ArrayList<>();

    /** Starts an activity the way the launcher would, settles, and returns it (or the one it started); the steps act on what is on top. */
    public static Activity start(Intent intent) throws Exception {
        prepare(RuntimeEnvironment.getApplication());
        activities.add(setUp(intent.getComponent().getClassName(), intent));
        settle();
        startPending();
        return activities.get(activities.size() - 1).get();
    }

    /**
     * Builds and sets up activity CLASS for INTENT. Meanwhile the display draws only as the clock moves (see runFor), so a
     * running animation does not keep Robolectric's setup, which runs the looper until idle, from ending.
     */
    private static ActivityController<Activity> setUp(String name, Intent intent) throws ClassNotFoundException {
        ShadowChoreographer.setPaused(true);
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup();
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** Taps (or long-taps) what shows TEXT, has @id/NAME or is clickable #N, settles, and returns the activity on top. */
    public static Activity tap(String what, boolean longClick) throws Exception {
        click(find(what), longClick);
        settle();
        return startPending();
    }

    /** The activity the user sees: the last started that is not finishing. */
    public static Activity top() {
        for (int i = activities.size() - 1; i > 0; i--) {
            if (!activities.get(i).get().isFinishing()) {
                return activities.get(i).get();
            }
        }
        return activities.get(0).get();
    }

    /** Starts what the program asked to start: its own activities; others are printed as started outside it. */
    private static Activity startPending() throws Exception {
        Intent next;
        boolean started = false;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName component = next.getComponent() != null ? next.getComponent()
                    : next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            try {
                activities.add(setUp(component.getClassName(), next));
                started = true;
            } catch (ClassNotFoundException | NullPointerException e) {
                System.out.println("=== started outside the program: " + next);
                Context context = RuntimeEnvironment.getApplication();
                if (Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(next.getAction())) {
                    // the user grants the program usage access on the settings screen it opened
                    shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                            Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
                }
            }
        }
        if (started) {
            settle(); // its first frames
        }
        for (ActivityController<Activity> activity : activities) {
            if (activity.get().isFinishing() && !activity.get().isDestroyed()) {
                activity.pause().stop().destroy(); // the phone ends a finished activity
            }
        }
        return top();
    }

    /** The windows on the screen, topmost first: activity TOP, its dialogs, and the popups over each. */
    public static List<View> windows(Activity top) {
        List<View> all = ((ShadowWindowManagerImpl) Shadow.extract(top.getWindowManager())).getViews();
        List<View> shown = new ArrayList<>();
        for (View window : all) {
            if (token(window) == top.getWindow().getAttributes().token) {
                List<View> layer = new ArrayList<>();
                layer.add(window);
                for (View popup : all) {
                    // a popup shown before its activity's window was added has no token: it shows over its activity
                    if (popup != window && (token(popup) == window.getWindowToken() || token(popup) == null
                            && window == top.getWindow().getDecorView() && owner(popup.getContext()) == top)) {
                        layer.add(0, popup);
                    }
                }
                // later ones above, but the activity's own window lies under its dialogs whenever it was added
                shown.addAll(window == top.getWindow().getDecorView() ? shown.size() : 0, layer);
            }
        }
        return shown;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static IBinder token(View window) {
        return ((WindowManager.LayoutParams) window.getLayoutParams()).token;
    }

    /** The topmost window of ACTIVITY that is not a popup: a dialog over it, else its own. */
    public static View screen(Activity activity) {
        for (View window : windows(activity)) {
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type < WindowManager.LayoutParams.FIRST_SUB_WINDOW) {
                return window;
            }
        }
        return activity.getWindow().getDecorView();
    }

    /** The view that shows TEXT, has @id/NAME, or is clickable #N, topmost window first. */
    public static View find(String what) {
        View found = what.matches("#\\d+") ? clickables().get(Integer.parseInt(what.substring(1)) - 1) : null;
        for (View window : windows(top())) {
            if (found == null) {
                found = what.startsWith("@id/") ? findById(window, what.substring(4)) : findByText(window, what);
            }
        }
        if (found == null) {
            throw new IllegalStateException("nothing on the screen shows " + what);
        }
        return found;
    }

    /** The clickable views on the screen, in the order printed: #1 is the first. */
    public static List<View> clickables() {
        List<View> found = new ArrayList<>();
        for (View window : windows(top())) {
            collect(window, found);
        }
        return found;
    }

    private static void collect(View view, List<View> found) {
        if (view.isShown() && view.isClickable()) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static View findById(View view, String name) {
        if (view.getId() != View.NO_ID && name.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findById(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = firstOf(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pager shown in VIEW that a finger meets first: the innermost (a page's own pager lies inside the screen's). */
    private static ViewPager pagerOf(View view) {
        ViewPager found = view instanceof ViewPager && view.isShown() ? (ViewPager) view : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager inner = pagerOf(group.getChildAt(i));
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /** Clicks a view; inside a list, clicks its row the way a finger would (unless the row handles its own clicks). */
    public static void click(View view, boolean longClick) {
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (!longClick && child.hasOnClickListeners()) {
                break; // a row (or a view in it) with its own click listener takes the finger's tap
            }
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                if (longClick) {
                    list.getOnItemLongClickListener().onItemLongClick(list, child, position, list.getItemIdAtPosition(position));
                } else {
                    list.performItemClick(child, position, list.getItemIdAtPosition(position));
                }
                return;
            }
        }
        while (!(longClick ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isEnabled()) {
            // a finger on a disabled control does nothing
            System.out.println("=== disabled, not tapped: " + view.getClass().getSimpleName()
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
            return;
        }
        if (longClick) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        recordUsage();
    }

    /** The phone's usage statistics record another app that a tap brings to the front, as it comes up. */
    private static void recordUsage() {
        Context context = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ComponentName component = next == null ? null
                : next.getComponent() != null ? next.getComponent() : next.resolveActivity(context.getPackageManager());
        if (component != null && !component.getPackageName().equals(context.getPackageName())) {
            shadowOf(context.getSystemService(UsageStatsManager.class)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                    .setPackage(component.getPackageName()).setClass(component.getClassName())
                    .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void print(View view, String indent, List<View> clickables) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent);
        if (clickables.contains(view)) {
            line.append('#').append(clickables.indexOf(view) + 1).append(' ');
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && idName(view) != null) {
            line.append(" @id/").append(idName(view));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() == View.INVISIBLE) {
            line.append(" (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", clickables);
            }
        }
    }
}
