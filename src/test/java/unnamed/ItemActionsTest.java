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
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.host.PhoneSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 8 and 9: tapping an app of the main list, and the actions on selected apps. */
@RunWith(RobolectricTestRunner.class)
public class ItemActionsTest {

    /** The program's singletons outlive a test: the tests that change an app (hide, rename) each have their own. */
    static final String[] APPS = {"com.example.alpha:Alpha:1.0", "com.example.hidey:Hidey:1.0", "com.example.named:Named:1.0",
            "com.example.iconic:Iconic:1.0", "com.example.stored:Stored:1.0", "com.example.noted:Noted:1.0"};

    /** Each test is a new process (see BackupsTest.endProcess). */
    @After
    public void endProcess() throws Exception {
        new BackupsTest().endProcess();
    }

    /** Installs the apps (each with an APK file) and starts the main screen, which lists them. */
    static ActivityMain start() throws Exception {
        Context context = BackupsTest.startProgram();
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
        PhoneSession.click(view, longClick);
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
        click(PhoneSession.find(action), false); // the menu is the topmost window
    }

    /** Opens the drawer and taps its row ROW, opening first its PANEL if that is closed. */
    static void drawer(ActivityMain main, String panel, String row) throws Exception {
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        PhoneSession.settle();
        if (views(main.drawerLayout, TextView.class).stream().filter(v -> v.isShown() && row.contentEquals(v.getText())).count() < (panel.equals(row) ? 2 : 1)) {
            click(PhoneSession.find(panel), false); // opens the drawer's panel
        }
        click(views(main.drawerLayout, TextView.class).stream().filter(v -> row.contentEquals(v.getText()))
                .reduce((first, second) -> second).get(), false);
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

    /** Action on tap: Context menu. A tap on an app opens its menu; its "Move to group" files the tapped app. */
    @Test
    public void contextMenuMovesTheTappedAppToAGroup() throws Exception {
        ActivityMain main = start();
        ContextHelper.preferences.putStringPref("pref_apps_def_action", "menu");
        ContextHelper.preferences.applyPrefs();
        AppGroup tools = GroupManager.getInstance().createGroup("Tools", null, new IntHolder2(-1), 0);
        click(text(page(main), "Stored"), false);
        PhoneSession.tap("Move to group", false);
        PhoneSession.tap("Tools", false);
        assertTrue(GroupsTest.inGroup("com.example.stored", tools.groupId));
    }

    @Test
    public void hiddenAppLeavesTheListAndIsRestoredFromHiddenApplications() throws Exception {
        ActivityMain main = start();
        selectAndPick(main, "Hidey", "Hide");
        assertTrue(monitor().getPackage("com.example.hidey").isHidden());
        assertNull(text(page(main), "Hidey"));
        // The drawer's Hidden applications screen lists it; Restore there brings it back.
        drawer(main, "Hidden applications", "Hidden applications");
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

    /** Store (33) opens the app's store page (no store app on the phone: its web page). */
    @Test
    public void storeOpensTheAppsStorePage() throws Exception {
        ActivityMain main = start();
        selectAndPick(main, "Alpha", "Store");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.alpha", started.getDataString());
    }

    /** Manage (30) on the selection bar opens the system's settings page of the app. */
    @Test
    public void manageOpensTheSystemAppSettings() throws Exception {
        ActivityMain main = start();
        click(text(page(main), "Alpha"), true);
        action(main.getWindow().getDecorView(), 30);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.example.alpha", started.getDataString());
    }

    /** Each selection bar button shows its title and draws its icon. */
    @Test
    public void selectionBarButtonsShowTheirTitlesAndIcons() throws Exception {
        ActivityMain main = start();
        click(text(page(main), "Alpha"), true);
        int shown = 0;
        for (View button : views(main.findViewById(R.id.bottom_bar_content_view), View.class)) {
            if (button.getTag() instanceof ActionItem && button.isShown()) {
                ActionItem item = (ActionItem) button.getTag();
                assertEquals(main.getString(item.titleRes), ((TextView) button.findViewById(R.id.btnTitle)).getText().toString());
                assertTrue(item.iconPath, ((ImageView) button.findViewById(R.id.btnIcon)).getDrawable() instanceof BitmapDrawable);
                shown++;
            }
        }
        assertTrue(shown > 1);
    }

    /** An action tapped after the only selected app was unselected does nothing and the selection bar stays. */
    @Test
    public void actionWithNothingSelectedDoesNothing() throws Exception {
        ActivityMain main = start();
        click(text(page(main), "Alpha"), true);
        click(text(page(main), "Alpha"), false);
        action(main.getWindow().getDecorView(), 30);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(((AbstractAppListFragment) main.pagerController.getCurrentFragment()).actionBar.active);
    }

    /** Icon (37) pins a launcher shortcut to the app's activity. */
    @Test
    public void desktopIconPinsAShortcutToTheApp() throws Exception {
        ActivityMain main = start();
        selectAndPick(main, "Alpha", "Icon");
        java.util.List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Alpha", String.valueOf(pinned.get(0).getShortLabel()));
        assertEquals("com.example.alpha.MainActivity", pinned.get(0).getIntent().getComponent().getClassName());
    }

    /** The icon LABEL's cell on the All apps page draws. */
    static android.graphics.Bitmap drawnIcon(ActivityMain main, String label) {
        ContextHolder cell = views(page(main), ContextHolder.class).stream().filter(c -> label.equals(c.appInfo.getLabel())).findFirst().get();
        android.graphics.drawable.Drawable icon = cell.icon.getDrawable();
        return icon instanceof DeferredImageDrawable ? ((DeferredImageDrawable) icon).getBitmap() : ((BitmapDrawable) icon).getBitmap();
    }

    /** Change icon (56) > Default icons opens the icon picker; the picked icon becomes the app's icon, also after a relaunch; Reset icon (22) brings the package's back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // icons drawn with their pixels
    public void changeIconSetsThePickedIcon() throws Exception {
        ActivityMain main = start();
        android.graphics.Bitmap own = drawnIcon(main, "Iconic");
        selectAndPick(main, "Iconic", "Change icon");
        click(PhoneSession.find("Default icons"), false); // the icon menu shows as a dialog
        GalleryFragment gallery = (GalleryFragment) main.getSupportFragmentManager().findFragmentByTag("4");
        android.widget.GridView grid = gallery.gridView;
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, grid.getAdapter().getItemId(0));
        PhoneSession.settle();
        String icon = entry("com.example.iconic").customIcon;
        assertNotNull(icon);
        assertTrue(icon, icon.startsWith("//svg/"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("4"));
        android.graphics.Bitmap drawn = drawnIcon(main, "Iconic");
        assertTrue(new SvgSource(drawn.getWidth(), AppUiUtils.appIconColor, icon).loadBitmap((ApplicationMain) main.getApplication()).sameAs(drawn));
        main = (ActivityMain) PhoneSession.start(new Intent(main, ActivityMain.class));
        assertTrue(drawn.sameAs(drawnIcon(main, "Iconic")));
        selectAndPick(main, "Iconic", "Change icon");
        click(PhoneSession.find("Reset icon"), false);
        assertTrue(own.sameAs(drawnIcon(main, "Iconic")));
    }

    /** Add to repository (59) lists the app on the Repository page; Remove from repository (60) takes it out. */
    @Test
    public void appIsAddedToAndRemovedFromTheRepository() throws Exception {
        ActivityMain main = start();
        selectAndPick(main, "Stored", "Add to repository");
        assertNotNull(AppRepositoryStore.getEmptyInstance().getItemByName("com.example.stored"));
        main.pagerController.pager.setCurrentItem(2); // the Repository page
        PhoneSession.settle();
        assertNotNull(text(screen(main, RepositoryFragment.class), "Stored"));
        main.pagerController.pager.setCurrentItem(0);
        PhoneSession.settle();
        selectAndPick(main, "Stored", "Remove from repository");
        click(PhoneSession.find("Remove"), false);
        assertNull(AppRepositoryStore.getEmptyInstance().getItemByName("com.example.stored"));
    }

    /** With Note as the Repository page's tap action, a tap edits the app's note, which is stored. */
    @Test
    public void noteTypedOnTheRepositoryPageIsStored() throws Exception {
        ActivityMain main = start();
        selectAndPick(main, "Noted", "Add to repository");
        ContextHelper.preferences.putStringPref("pref_rep_def_action", "note");
        ContextHelper.preferences.applyPrefs();
        main.pagerController.pager.setCurrentItem(2); // the Repository page
        PhoneSession.settle();
        click(text(screen(main, RepositoryFragment.class), "Noted"), false);
        views(PhoneSession.find("OK").getRootView(), EditText.class).get(0).setText("Keep it #work");
        click(PhoneSession.find("OK"), false);
        try (Cursor note = ((SQLiteDatabase) AppPrefs.getInstance().database).rawQuery(
                "SELECT value FROM ObjectAttributes WHERE object_key = ? AND name = 'note'", new String[]{"com.example.noted"})) {
            assertTrue(note.moveToFirst());
            assertEquals("Keep it #work", note.getString(0));
        }
    }
}
