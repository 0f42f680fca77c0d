package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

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

/** One app's Properties screen (General page and its Backups page). */
@RunWith(RobolectricTestRunner.class)
public class PropertiesTest {

    @Test
    public void generalPageShowsTheAppsDetailsAndBackupsPageIsOffered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PackageInfo info = PhoneSession.install(context, "com.example.alpha:Alpha:2.5");
        info.applicationInfo.sourceDir = "/data/app/com.example.alpha/base.apk";
        Activity main = PhoneSession.start(new Intent(context, ActivityMain.class));
        AppPropertiesFragment properties = show(main, "com.example.alpha");
        assertEquals("Properties", ((TextView) PhoneSession.find("@id/title")).getText().toString());
        assertEquals("Alpha", ((TextView) PhoneSession.find("@id/tvAppName")).getText().toString());
        assertEquals("com.example.alpha", ((TextView) PhoneSession.find("@id/tvPackageValue")).getText().toString());
        assertEquals("2.5 (1)", ((TextView) PhoneSession.find("@id/tvVersionValue")).getText().toString());
        assertEquals("/data/app/com.example.alpha/base.apk", ((TextView) PhoneSession.find("@id/tvCodePathValue")).getText().toString());
        assertTrue(((TextView) PhoneSession.find("@id/tvInstallValue")).getText().length() > 0);
        // A user app gets the Backups page beside General.
        assertEquals(2, properties.pagerAdapter.getCount());
        assertEquals("Backups", properties.pagerAdapter.getPageTitle(1).toString());
    }

    /** Statics of the program outlive the test's process; each test starts with none. */
    @After
    public void endProcess() throws Exception {
        new BackupsTest().endProcess();
        TaskDispatcher.mapInstance = null;
    }

    /** Installs Alpha (in the repository when asked) and opens its Properties screen as action 39 does. */
    static ActivityMain open(boolean inRepository) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PhoneSession.install(context, "com.example.alpha:Alpha:2.5");
        ActivityMain main = (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
        if (inRepository) {
            AppRepositoryStore.getEmptyInstance().init(); // the item store, as the Repository page loads it
            AppRepositoryStore.getEmptyInstance().findItem("com.example.alpha");
        }
        show(main, "com.example.alpha");
        return main;
    }

    /** Opens the Properties screen of PKG over MAIN, as action 39 (the "prop" menu entry) does. */
    static AppPropertiesFragment show(Activity main, String pkg) throws Exception {
        AppPropertiesFragment properties = new AppPropertiesFragment();
        Bundle args = new Bundle();
        args.putString("pkg_name", pkg);
        properties.setArguments(args);
        ContextHelper.getHost(main).showFragment(properties, "AppDetails");
        PhoneSession.settle();
        return properties;
    }

    /** Taps the toolbar action ID of the screen, through the overflow menu when it lies there; no settling. */
    static void toolbar(ActivityMain main, int id) throws Exception {
        ViewGroup buttons = main.actionBarController.menuView;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((ActionItem) buttons.getChildAt(i).getTag()).id == id) {
                buttons.getChildAt(i).performClick();
                return;
            }
        }
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        PhoneSession.settle();
        for (Object item : main.actionBarController.items) {
            if (((ActionItem) item).id == id) {
                popupRow(PopupMenuController.popupWindow.getContentView(), main.getString(((ActionItem) item).titleRes)).performClick();
            }
        }
    }

    /** The clickable row of the open popup menu that shows TEXT. */
    static View popupRow(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) view = (View) view.getParent();
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = popupRow(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String stored(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Toolbar: launch starts the app's activity; manage opens the system app-info screen of the app. */
    @Test
    public void toolbarLaunchesTheAppAndOpensItsSystemInfoScreen() throws Exception {
        ActivityMain main = open(false);
        toolbar(main, 35);
        Intent launch = started();
        assertNotNull(launch);
        assertEquals("com.example.alpha.MainActivity", launch.getComponent().getClassName());
        toolbar(main, 30);
        Intent manage = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, manage.getAction());
        assertEquals("package:com.example.alpha", manage.getDataString());
    }

    /** Toolbar: rename stores the custom label and the page shows it under the name. */
    @Test
    public void toolbarRenameSavesTheCustomLabel() throws Exception {
        ActivityMain main = open(false);
        toolbar(main, 44);
        PhoneSession.settle();
        NewFolderDialog dialog = (NewFolderDialog) main.getSupportFragmentManager().findFragmentByTag("aoa-r");
        dialog.input.setText("Gamma");
        PhoneSession.tap("OK", false);
        assertEquals("Gamma", stored((SQLiteDatabase) AppPrefs.getInstance().database, "SELECT custom_label FROM Packages WHERE name = 'com.example.alpha'"));
        TextView custom = (TextView) PhoneSession.find("@id/tvAppNameCustom");
        assertEquals(View.VISIBLE, custom.getVisibility());
        assertEquals("Gamma", custom.getText().toString());
    }

    /** Rename refreshes the screen: the toolbar keeps its five actions (launch, manage, change icon, rename, store). */
    @Test
    public void toolbarKeepsItsActionsAfterRename() throws Exception {
        ActivityMain main = open(false);
        toolbar(main, 44);
        PhoneSession.settle();
        ((NewFolderDialog) main.getSupportFragmentManager().findFragmentByTag("aoa-r")).input.setText("Gamma");
        PhoneSession.tap("OK", false);
        assertEquals("[35, 30, 56, 44, 33]", actionIds(main));
    }

    static String actionIds(ActivityMain main) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (Object item : main.actionBarController.items) ids.add(((ActionItem) item).id);
        return ids.toString();
    }

    /** Toolbar: change icon › Default icons › an icon of the set becomes the app's stored icon. */
    @Test
    public void toolbarChangeIconSetsTheAppsIconFromTheBuiltInSet() throws Exception {
        ActivityMain main = open(false);
        toolbar(main, 56);
        PhoneSession.settle();
        PhoneSession.tap(main.getString(R.string.default_icons), false);
        GalleryFragment gallery = (GalleryFragment) main.getSupportFragmentManager().findFragmentByTag("4");
        GridView grid = gallery.gridView;
        gallery.itemClickListener.onItemClick(grid, grid.getAdapter().getView(0, null, grid), 0, grid.getAdapter().getItemId(0));
        PhoneSession.settle();
        String icon = stored((SQLiteDatabase) AppPrefs.getInstance().database, "SELECT custom_icon FROM Packages WHERE name = 'com.example.alpha'");
        assertNotNull(icon);
        assertEquals(icon, ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage("com.example.alpha").customIcon);
    }

    /** Toolbar: store opens the app's page of the default store (the web one on this phone). */
    @Test
    public void toolbarStoreOpensTheAppsStorePage() throws Exception {
        ActivityMain main = open(false);
        toolbar(main, 33);
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=com.example.alpha"));
    }

    /** Store row and home page: an invalid URL is refused, a valid one is saved, shown and opened by both links. */
    @Test
    public void homePageEditRefusesAnInvalidUrlAndSavesAValidOne() throws Exception {
        ActivityMain main = open(true);
        assertEquals(main.getString(R.string.app_store_web), ((TextView) PhoneSession.find("@id/tvAppStore")).getText().toString());
        assertEquals(main.getString(R.string.home_page_url_empty), ((TextView) PhoneSession.find("@id/textHomePage")).getText().toString());
        PhoneSession.tap("@id/imgEditHomePage", false);
        // The page shows it in the Properties screen's own fragment manager.
        NewFolderDialog dialog = (NewFolderDialog) main.getSupportFragmentManager().findFragmentByTag("AppDetails").getChildFragmentManager().findFragmentByTag("edit_page");
        dialog.input.setText("not a page");
        PhoneSession.tap("OK", false);
        assertEquals(main.getString(R.string.error_url), dialog.input.getError().toString());
        dialog.input.setText("https://alpha.example.com/");
        PhoneSession.tap("OK", false);
        assertEquals("https://alpha.example.com/", stored((SQLiteDatabase) AppRepositoryStore.getEmptyInstance().database, "SELECT home_link FROM Repository WHERE name = 'com.example.alpha'"));
        assertEquals("https://alpha.example.com/", ((TextView) PhoneSession.find("@id/textHomePage")).getText().toString());
        PhoneSession.find("@id/textHomePage").performClick();
        assertEquals("https://alpha.example.com/", started().getDataString());
        PhoneSession.find("@id/tvAppStore").performClick();
        assertEquals("https://alpha.example.com/", started().getDataString());
    }

    /** Note: the edit icon's dialog saves the note, and the page shows it. */
    @Test
    public void noteIsSavedAndShown() throws Exception {
        ActivityMain main = open(false);
        PhoneSession.tap("@id/imgEditNote", false);
        NewFolderDialog dialog = (NewFolderDialog) main.getSupportFragmentManager().findFragmentByTag("edit_note");
        dialog.input.setText("work #tools");
        PhoneSession.tap("OK", false);
        assertEquals("work #tools", stored((SQLiteDatabase) AppPrefs.getInstance().database,
                "SELECT value FROM ObjectAttributes WHERE object_key = 'com.example.alpha' AND name = 'note'"));
        TextView note = (TextView) PhoneSession.find("@id/tvNote");
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals("work #tools", note.getText().toString());
    }

    /** "Exclude from Most used" switch: the flag is stored with the app and survives a refresh of the page. */
    @Test
    public void excludeFromMostUsedIsSaved() throws Exception {
        open(false);
        PhoneSession.tap("@id/swExcludeMostUsed", false);
        assertEquals("1", stored((SQLiteDatabase) AppPrefs.getInstance().database, "SELECT exclude_mu FROM Packages WHERE name = 'com.example.alpha'"));
        assertTrue(((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage("com.example.alpha").isFlagged());
        assertTrue(((android.widget.CompoundButton) PhoneSession.find("@id/swExcludeMostUsed")).isChecked());
    }

    /** Public data path row: its browse icon opens the folder in a file manager. */
    @Test
    public void browseIconOpensThePublicDataFolder() throws Exception {
        java.io.File dir = new java.io.File(Environment.getExternalStorageDirectory(), "Android/data/com.example.alpha");
        assertTrue(dir.mkdirs());
        open(false);
        assertEquals(dir.getAbsolutePath(), ((TextView) PhoneSession.find("@id/tvPublicDataPathValue")).getText().toString());
        PhoneSession.find("@id/goToPublicDataPath").performClick();
        Intent browse = started();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("file://" + dir.getAbsolutePath(), browse.getDataString());
    }
}
