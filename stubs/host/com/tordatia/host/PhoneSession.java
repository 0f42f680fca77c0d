package com.tordatia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

/** The phone's side of a PhoneHost run; see PhoneHost for the options. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String options = System.getProperty("phone.args", "").trim();
        String[] a = options.isEmpty() ? new String[0] : options.split("\\s+");
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        install(context, "com.android.vending:Google Play Store"); // a phone comes with the Play Store
        PackageInfo lastApp = null;
        for (int i = 0; i < a.length; i++) {
            switch (a[i]) {
                case "--app": lastApp = install(context, a[++i]); break;
                case "--apk": lastApp.applicationInfo.sourceDir = lastApp.applicationInfo.publicSourceDir = a[++i]; break;
                case "--root": System.setProperty("phone.root", a[++i]); break;
                case "--start": start = new Intent().setClassName(context, a[++i]); break;
                case "--intent": {
                    String[] parts = a[++i].split(",");
                    start.setAction(parts[0]);
                    for (int p = 1; p < parts.length; p++) {
                        String[] kv = parts[p].split("=", 2);
                        start.putExtra(kv[0], kv[1]);
                    }
                    break;
                }
                default: break;
            }
        }
        start(start);
        String png = null;
        for (int i = 0; i < a.length; i++) {
            switch (a[i]) {
                case "--tap": tap(a[++i], false); break;
                case "--longtap": tap(a[++i], true); break;
                case "--type": {
                    String[] kv = a[++i].split("=", 2);
                    ((TextView) find(kv[0])).setText(kv[1]);
                    break;
                }
                case "--back": current.onBackPressed(); break;
                case "--drawer": {
                    DrawerLayout drawer = firstOf(current.getWindow().getDecorView(), DrawerLayout.class);
                    drawer.openDrawer(GravityCompat.START, false);
                    break;
                }
                case "--png": png = a[++i]; break;
                case "--app": case "--apk": case "--root": case "--start": case "--intent": i++; break;
                default: throw new IllegalArgumentException("unknown option " + a[i]);
            }
            settle();
            current = topActivity(controller);
        }
        View screen = screen(current);
        System.out.println("=== screen: " + current.getClass().getName());
        print(screen, "");
        if (png != null) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(png))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== picture: " + png);
        }
    }

    /** Installs PKG:LABEL:VERSION[:ACTIVITY] on the stand-in phone, with a launcher entry, and tells the apps. */
    private static int installed;

    public static PackageInfo install(Context context, String spec) throws InterruptedException {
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

    /** Runs the main looper until the program's background work has settled. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity current;
    private static ActivityController<Activity> controller;

    /** Starts an activity the way the launcher would, and settles; the steps act on what is on top. */
    public static Activity start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        current = null;
        settle();
        return current = topActivity(controller);
    }

    /** Taps (or long-taps) what shows TEXT or has @id/NAME, settles, and returns the activity on top. */
    public static Activity tap(String what, boolean longClick) throws Exception {
        click(find(what), longClick);
        settle();
        return current = topActivity(controller);
    }

    private static Activity topActivity(ActivityController<Activity> controller) {
        Activity started = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                started = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            } catch (ClassNotFoundException e) {
                System.out.println("=== started outside the program: " + next);
            }
        }
        if (started != null) {
            try {
                settle(); // its first frames
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return started != null ? started : current != null ? current : controller.get();
    }

    public static View screen(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    public static View find(String what) {
        View root = screen(current);
        View found = what.startsWith("@id/") ? findById(root, what.substring(4)) : findByText(root, what);
        if (found == null) {
            throw new IllegalStateException("nothing on the screen shows " + what);
        }
        return found;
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

    /** Clicks a view; inside a list, clicks its row the way a finger would (unless the row handles its own clicks). */
    private static void click(View view, boolean longClick) {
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
        if (longClick) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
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
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
