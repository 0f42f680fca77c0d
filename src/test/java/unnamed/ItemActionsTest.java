package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.host.PhoneSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 8 and 9: tapping an app of the main list, and the actions on selected apps. */
@RunWith(RobolectricTestRunner.class)
public class ItemActionsTest {

    /** The program's singletons outlive a test: the tests that change an app (hide, rename) each have their own. */
    static final String[] APPS = {"com.example.alpha:Alpha:1.0", "com.example.hidey:Hidey:1.0", "com.example.named:Named:1.0"};

    /** Installs the apps (each with an APK file) and starts the main screen, which lists them. */
    static ActivityMain start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        for (String spec : APPS) {
            PackageInfo info = PhoneSession.install(context, spec);
            File apk = new File(context.getCacheDir(), info.packageName + ".apk");
            try (FileOutputStream out = new FileOutputStream(apk)) {
                out.write("apk bytes".getBytes());
            }
            info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        }
        AppPrefs.getInstance().reload(); // re-reads the apps (their APK paths are this test's) as an import does
        return (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
    }

    /** Taps (or long-taps) VIEW like a finger (a list row through its list), leaving the intents it starts unread. */
    static void click(View view, boolean longClick) throws Exception {
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                if (longClick) {
                    list.getOnItemLongClickListener().onItemLongClick(list, child, position, list.getItemIdAtPosition(position));
                } else {
                    list.performItemClick(child, position, list.getItemIdAtPosition(position));
                }
                PhoneSession.settle();
                return;
            }
        }
        while (!(longClick ? view.isLongClickable() : view.isClickable())) {
            view = (View) view.getParent();
        }
        if (longClick) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        PhoneSession.settle();
    }

    /** The view showing TEXT under ROOT, or null. */
    static TextView text(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            if (v.isShown() && text.contentEquals(v.getText())) {
                return v;
            }
        }
        return null;
    }

    /** The All apps page. */
    static View page(ActivityMain main) {
        return screen(main, ActivitiesFragment.class);
    }

    /** The view of the shown fragment of TYPE. */
    static View screen(ActivityMain main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the shown view of action ID (the last one: the selection bar's "more" comes after the toolbar's). */
    static void action(View root, int id) throws Exception {
        View found = null;
        for (View v : views(root, View.class)) {
            if (v.getTag() instanceof ActionItem && ((ActionItem) v.getTag()).id == id && v.isShown()) {
                found = v;
            }
        }
        assertNotNull("no action " + id, found);
        click(found, false);
    }

    /** Long-taps LABEL on the All apps page, opens the selection bar's "more" menu and picks ACTION there. */
    static void selectAndPick(ActivityMain main, String label, String action) throws Exception {
        click(text(page(main), label), true);
        action(main.getWindow().getDecorView(), Integer.MAX_VALUE);
        click(text(PopupMenuController.popupWindow.getContentView(), action), false);
    }

    static <T> java.util.List<T> views(View view, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The All apps entry of the app PKG (its launcher activity PKG.MainActivity). */
    static ActivityEntry entry(String pkg) {
        return monitor().findActivity(pkg, pkg + ".MainActivity");
    }

    static AppMonitor monitor() {
        return (AppMonitor) AppPrefs.getInstance().appMonitor;
    }

    @Test
    public void tapOnAnAppLaunchesIt() throws Exception {
        ActivityMain main = start();
        click(text(page(main), "Alpha"), false);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.alpha", started.getComponent().getPackageName());
        assertEquals("com.example.alpha.MainActivity", started.getComponent().getClassName());
    }

    @Test
    public void hiddenAppLeavesTheListAndIsRestoredFromHiddenApplications() throws Exception {
        ActivityMain main = start();
        selectAndPick(main, "Hidey", "Hide");
        assertTrue(monitor().getPackage("com.example.hidey").isHidden());
        for (TextView v : views(page(main), TextView.class)) System.out.println("HIDDEN " + v.getText() + " " + v.isShown());
        assertNull(text(page(main), "Hidey"));
        // The drawer's Hidden applications screen lists it; Restore there brings it back.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        PhoneSession.settle();
        if (views(main.drawerLayout, TextView.class).stream().filter(v -> "Hidden applications".contentEquals(v.getText())).count() < 2) {
            click(PhoneSession.find("Hidden applications"), false); // opens the drawer's panel
        }
        click(views(main.drawerLayout, TextView.class).stream().filter(v -> "Hidden applications".contentEquals(v.getText()))
                .reduce((first, second) -> second).get(), false);
        View hidden = screen(main, HiddenAppsFragment.class);
        click(text(hidden, "Hidey"), true);
        action(hidden, 28);
        assertFalse(monitor().getPackage("com.example.hidey").isHidden());
        main.onBackPressed();
        PhoneSession.settle();
        assertNotNull(text(page(main), "Hidey"));
    }

    @Test
    public void favoriteIsMarkedAndCanBeRemoved() throws Exception {
        ActivityMain main = start();
        selectAndPick(main, "Alpha", "Add to favorites");
        assertTrue(entry("com.example.alpha").isFavorite());
        selectAndPick(main, "Alpha", "Remove from favorites");
        assertFalse(entry("com.example.alpha").isFavorite());
    }

    @Test
    public void renamedAppShowsItsNewLabel() throws Exception {
        ActivityMain main = start();
        selectAndPick(main, "Named", "Rename");
        views(PhoneSession.find("OK").getRootView(), EditText.class).get(0).setText("Gamma");
        click(PhoneSession.find("OK"), false);
        assertEquals("Gamma", entry("com.example.named").customLabel);
        assertNotNull(text(page(main), "Gamma"));
        assertNull(text(page(main), "Named"));
    }

    @Test
    public void uninstallAsksTheSystemToRemoveTheApp() throws Exception {
        ActivityMain main = start();
        selectAndPick(main, "Alpha", "Uninstall");
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(request);
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.getAction());
        assertEquals("package:com.example.alpha", request.getDataString());
    }

    @Test
    public void shareApkSendsTheAppsApkFile() throws Exception {
        ActivityMain main = start();
        selectAndPick(main, "Alpha", "Share");
        click(PhoneSession.find("Share APK"), false);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }
}
