package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.common.ActivityEmpty;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.host.PhoneSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-5: the process start, the main screen, the first-run hint, requests from outside, language and theme. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startScansInstalledAppsAndMainScreenListsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PhoneSession.install(context, "com.example.alpha:Alpha:1.0");
        PhoneSession.start(new Intent(context, ActivityMain.class));
        assertTrue(((ApplicationMain) context).started);
        assertNotNull(((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage("com.example.alpha"));
        assertNotNull(PhoneSession.find("Alpha"));
    }

    /** The first run shows the welcome popup; its main button needs the terms accepted, then walks the hints. */
    @Test
    public void firstRunHintNeedsTermsAcceptedThenWalksToTheEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PhoneSession.start(new Intent(context, ActivityMain.class));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        View root = popup.getContentView();
        for (int button : new int[] {R.id.lBtnFirst, R.id.lBtnSecond, R.id.lBtnThird}) {
            assertEquals(View.GONE, root.findViewById(button).getVisibility()); // the first card fills none
        }
        root.findViewById(R.id.btnMain).performClick();
        PhoneSession.settle();
        assertNotNull(PhoneSession.find(context.getString(R.string.terms_of_service_error)));
        assertNotNull(root.findViewById(R.id.termsOfServiceCheckbox));
        ShadowDialog.getLatestDialog().dismiss();

        ((CheckBox) root.findViewById(R.id.termsOfServiceCheckbox)).performClick();
        assertTrue(ContextHelper.preferences.getBoolPref("pref_terms_accepted", false));
        for (int step = 0; step < 10 && popup.isShowing(); step++) {
            root.findViewById(R.id.btnMain).performClick();
            PhoneSession.settle();
        }
        assertFalse(popup.isShowing());
        assertEquals(1, ContextHelper.preferences.getIntPref(0, "pref_hint_showed_version"));
    }

    /** A request from outside while the main screen is not shown waits, starts it, and is done there. */
    @Test
    public void moveToGroupRequestStartsMainScreenAndShowsGroupPicker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PhoneSession.install(context, "com.example.alpha:Alpha:1.0");
        Activity top = PhoneSession.start(new Intent(context, ActivityEmpty.class)
                .setAction("move_pkg_to_group").putExtra("package", "com.example.alpha"));
        assertTrue(top instanceof ActivityMain);
        assertNotNull(PhoneSession.find(context.getString(R.string.menu_move_to_group)));
        assertNull(AppManagerHelper.getPendingPackage());
    }

    /** A request while the main screen is shown acts on it: the app without groups is shown on the Downloaded page. */
    @Test
    public void moveAssignedAppRequestOnShownMainScreenSwitchesToItsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PhoneSession.install(context, "com.example.alpha:Alpha:1.0");
        ActivityMain main = (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
        Activity top = PhoneSession.start(new Intent(context, ActivityEmpty.class)
                .setAction("move_assigned_app").putExtra("package", "com.example.alpha"));
        assertTrue(top.isFinishing());
        assertEquals(1, main.pagerController.pager.getCurrentItem());
        assertTrue(main.pagerController.getCurrentFragment() instanceof DownloadsFragment);
    }

    /** The request from a cold start waits for the pages, then shows the app without groups on the Downloaded page. */
    @Test
    public void moveAssignedAppRequestFromColdStartSwitchesToItsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PhoneSession.install(context, "com.example.alpha:Alpha:1.0");
        AppPrefs.getInstance().reload(); // the app registry outlives a test: it re-reads the installed apps
        ActivityMain main = (ActivityMain) PhoneSession.start(new Intent(context, ActivityEmpty.class)
                .setAction("move_assigned_app").putExtra("package", "com.example.alpha"));
        assertTrue(main.pagerController.getCurrentFragment() instanceof DownloadsFragment);
        assertNull(AppManagerHelper.getPendingPackage());
    }

    /** The search_app action from the shortcut starts the main screen and opens the search of its page. */
    @Test
    public void searchRequestOpensSearchOnMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        ActivityMain main = (ActivityMain) PhoneSession.start(new Intent(context, ActivityEmpty.class).setAction("search_app"));
        assertTrue(main.pagerController.getCurrentFragment() instanceof TagSearchFragment);
        assertFalse(AppManagerHelper.getPendingSearch());
    }

    /** A swipe to another page selects it, and the selected page comes back after the screen is re-created. */
    @Test
    public void tabSwitchIsRestoredAfterRecreate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        controller.get().pagerController.pager.setCurrentItem(1);
        PhoneSession.settle();
        assertTrue(controller.get().pagerController.getCurrentFragment() instanceof DownloadsFragment);
        controller.recreate();
        PhoneSession.settle();
        ActivityMain main = controller.get();
        assertEquals(1, main.pagerController.pager.getCurrentItem());
        assertTrue(main.pagerController.getCurrentFragment() instanceof DownloadsFragment);
        assertEquals(1, main.pagerController.tabs.selectedIndex);
    }

    /** With the default preferences back goes from a later page to the first with a hint, and the next back exits. */
    @Test
    public void backKeyReturnsToFirstPageThenConfirmsExit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.pagerController.pager.setCurrentItem(2);
        PhoneSession.settle();
        main.onBackPressed();
        PhoneSession.settle();
        assertEquals(0, main.pagerController.pager.getCurrentItem());
        assertEquals(context.getString(R.string.back_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** With "back to apps" and exit confirmation off, back on a later page exits at once. */
    @Test
    public void backKeyWithPreferencesOffExitsAtOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        ContextHelper.preferences.putBooleanPref("pref_back_key_to_apps", false);
        ContextHelper.preferences.putBooleanPref("pref_exit_confirm", false);
        ContextHelper.preferences.applyPrefs();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.pagerController.pager.setCurrentItem(1);
        PhoneSession.settle();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(1, main.pagerController.pager.getCurrentItem());
    }
}
