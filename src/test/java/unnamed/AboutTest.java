package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.about.FragmentAbout;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.host.ApiServer;
import com.tordatia.host.PhoneSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** The About pager (update check, feedback), the update, rate and donate dialogs, the icon picker. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private Context context;
    private ActivityMain main;

    @Before
    public void startMain() throws Exception {
        ApiServer.start();
        context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PhoneSession.install(context, "com.android.vending:Google Play Store"); // as the stand-in phone has it
        main = (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
    }

    @After
    public void clearVersion() {
        System.clearProperty("api.latest_version_code");
        System.clearProperty("api.remote_msg_id");
    }

    /** Opens the About pager at PAGE the way the hint's buttons do. */
    private void openAbout(String page) throws Exception {
        Bundle args = new Bundle();
        args.putString("page", page);
        AboutFragment about = new AboutFragment();
        about.setArguments(args);
        main.pagerController.showFragment(about, null);
        PhoneSession.settle();
    }

    /** Clicks WHAT and returns the activity intent it started (a store page lies outside the program). */
    private Intent clickForStartedActivity(String what) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PhoneSession.find(what).performClick();
        PhoneSession.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void updateCheckWithoutNewerVersionSaysNoUpdates() throws Exception {
        System.setProperty("api.latest_version_code", "603000");
        openAbout(null);
        PhoneSession.tap("@id/btnCheckUpdate", false);
        PhoneSession.settleUntil(() -> context.getString(R.string.no_updates).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.no_updates), ShadowToast.getTextOfLatestToast());
        assertEquals(603000, ContextHelper.preferences.getInt(0, "opt_server_new_version_code"));
    }

    @Test
    public void updateCheckWithNewerVersionOffersUpdateThatOpensStore() throws Exception {
        System.setProperty("api.latest_version_code", "700000");
        openAbout(null);
        PhoneSession.tap("@id/btnCheckUpdate", false);
        PhoneSession.settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(PhoneSession.find(context.getString(R.string.version) + " build 700000"));
        Spanned link = (Spanned) ((TextView) PhoneSession.find("@id/tvReleaseNotes")).getText();
        assertEquals(Config.releaseNotesPage(), link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneSession.settle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), store);
        assertTrue(String.valueOf(store.getData()), String.valueOf(store.getData()).contains("com.tordatia.appmanager"));
    }

    /** Version page › Google Play: the phone's Play Store is the program's store; the button opens its search for the publisher's apps. */
    @Test
    public void publisherButtonOpensTheStoreSearch() throws Exception {
        openAbout(null);
        Intent search = clickForStartedActivity(context.getString(R.string.app_store_google_play));
        assertNotNull(search);
        assertTrue(search.getDataString(), search.getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void feedbackIsSentToServerAndShortMessageIsRefused() throws Exception {
        openAbout("feedback");
        ((TextView) PhoneSession.find("@id/etEmail")).setText("me@example.com");
        ((TextView) PhoneSession.find("@id/etMessage")).setText("too short");
        PhoneSession.tap("@id/btnSend", false);
        assertEquals(context.getString(R.string.message_too_short), ShadowToast.getTextOfLatestToast());
        int before = ApiServer.feedback().size();
        ((TextView) PhoneSession.find("@id/etMessage")).setText("The group list is great, thanks");
        PhoneSession.tap("@id/btnSend", false);
        PhoneSession.settleUntil(() -> context.getString(R.string.feedback_sent_successful).equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> sent = ApiServer.feedback();
        assertEquals(before + 1, sent.size());
        assertEquals("me@example.com", sent.get(sent.size() - 1).get("mEmail"));
        assertEquals("The group list is great, thanks", sent.get(sent.size() - 1).get("mMessage"));
        assertEquals(context.getString(R.string.feedback_sent_successful), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) PhoneSession.find("@id/etMessage")).getText().toString());
    }

    @Test
    public void rateNowRecordsShowTimeStopsAskingAndOpensStore() throws Exception {
        new RateDialogFragment().show(main.getSupportFragmentManager(), "rate");
        PhoneSession.settle();
        assertTrue(ContextHelper.preferences.getLong("opt_rate_last_shown", 0) > 0);
        Intent store = clickForStartedActivity(context.getString(R.string.rate_now));
        assertTrue(ContextHelper.preferences.getBoolean("opt_rate_dont_show", false));
        assertNotNull(ShadowToast.getTextOfLatestToast(), store);
    }

    @Test
    public void donateWithUnpaidBillingShowsNoPricesAndNoTicks() throws Exception {
        DonateDialog donate = new DonateDialog();
        donate.show(main.getSupportFragmentManager(), "buy_now");
        PhoneSession.settle();
        PhoneSession.tap("@id/donate1", false);
        assertNull(donate.donate1Tick.getDrawable());
        assertFalse(ContextHelper.preferences.getBoolean("in_app_product_donate1", false));
    }

    /** The drawer footer: Facebook opens the publisher's page, Donate the donate dialog, Rate us the rate dialog. */
    @Test
    public void drawerFooterOpensPublisherPageDonateAndRateDialogs() throws Exception {
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        PhoneSession.settle();
        Intent page = clickForStartedActivity("@id/facebook");
        assertTrue(String.valueOf(page), String.valueOf(page.getData()).contains("pub:"));
        PhoneSession.tap("Donate", false);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("buy_now") instanceof DonateDialog);
        ShadowDialog.getLatestDialog().dismiss();
        PhoneSession.tap("Rate us", false);
        assertNotNull(PhoneSession.find(context.getString(R.string.rate_now)));
    }

    @Test
    public void iconPickerSetsTheGroupIconFromTheBuiltInSet() throws Exception {
        AppGroup group = (AppGroup) GroupManager.getInstance().getVisibleGroups(true, true).get(0);
        String before = group.getIconPath();
        ViewHolder.currentGroup = group;
        ViewHolder.currentPack = null;
        new ViewHolder(main).showPackDialog(null, true);
        PhoneSession.settle();
        GalleryFragment gallery = (GalleryFragment) main.getSupportFragmentManager().findFragmentByTag("4");
        GridView grid = gallery.gridView;
        assertTrue(grid.getAdapter().getCount() > 1);
        int position = before.equals(iconOf(grid, 0)) ? 1 : 0;
        View icon = grid.getAdapter().getView(position, null, grid);
        gallery.itemClickListener.onItemClick(grid, icon, position, grid.getAdapter().getItemId(position));
        PhoneSession.settle();
        assertTrue(group.getIconPath(), group.getIconPath().startsWith("//svg/"));
        assertFalse(before.equals(group.getIconPath()));
    }

    private static String iconOf(GridView grid, int position) {
        Object tag = grid.getAdapter().getView(position, null, grid).getTag();
        return tag instanceof DeferredImageDrawable ? ((SvgSource) ((DeferredImageDrawable) tag).owner).path : null;
    }

    /** Version page › Promo code: the server stand-in refuses every code; its message is shown. */
    @Test
    public void promoCodeRefusedByTheServerShowsItsMessage() throws Exception {
        openAbout(null);
        PhoneSession.tap("@id/btnPromoCode", false);
        NewFolderDialog code = null;
        for (androidx.fragment.app.Fragment page : main.pagerController.getState().getChildFragmentManager().getFragments()) {
            if (page instanceof FragmentAbout) code = (NewFolderDialog) page.getChildFragmentManager().findFragmentByTag("promo");
        }
        code.input.setText("FREE-2026");
        ((android.app.AlertDialog) code.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PhoneSession.settleUntil(() -> ItemActionsTest.text(PhoneSession.screen(main), "Not Found") != null);
        // the refusal (404 "Not Found") is reported in a dialog titled after the request
        assertNotNull(PhoneSession.find(context.getString(R.string.promo_code)));
        assertNotNull(PhoneSession.find("Not Found"));
    }

    /** Manual sorting needs the full version: with the licence stand-in refusing, choosing it brings the buy prompt. */
    @Test
    public void manualSortWithoutLicenceOffersTheFullVersion() throws Exception {
        ActivitiesFragment page = (ActivitiesFragment) main.pagerController.getCurrentFragment();
        TabList sorts = new TabList();
        page.addSortMenuItems(sorts);
        ActionItem manual = null;
        for (Object item : sorts) {
            if (((ActionItem) item).id == 333) manual = (ActionItem) item;
        }
        SortMode before = page.sortType;
        page.accept2(manual);
        PhoneSession.settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("buy_now"));
        assertNotNull(PhoneSession.find(context.getString(R.string.buy_now)));
        assertEquals(before, page.sortType);
    }

    /** The welcome hint's "privacy policy" link opens the policy page, which loads the bundled text. */
    @Test
    public void privacyPolicyLinkOpensThePolicyPage() throws Exception {
        HintStep agreements = null;
        for (Object step : main.panelController.hints) {
            if (((HintStep) step).linkHandler != null) agreements = (HintStep) step;
        }
        agreements.linkHandler.handle("policy");
        PhoneSession.settle();
        PrivacyPolicyFragment policy = (PrivacyPolicyFragment) main.pagerController.getState();
        assertEquals("file:///android_asset/privacy-policy.html", shadowOf(policy.webView).getLastLoadedUrl());
        try (InputStream page = context.getAssets().open("privacy-policy.html")) { // the page it loads is bundled
            // and names the setting that decides what the statistics carry
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains(context.getString(R.string.preferences_send_stat)));
        }
        assertEquals(context.getString(R.string.privacy_policy), main.actionBarController.titleView.getText().toString());
    }

    /** About › Release notes loads its page from the program's API server (the stand-in), which answers it. */
    @Test
    public void releaseNotesPageLoadsFromTheServer() throws Exception {
        openAbout("notes");
        WebView notes = ItemActionsTest.views(main.getWindow().getDecorView(), WebView.class).stream().filter(View::isShown).findFirst().get();
        String url = shadowOf(notes).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("api.base_url")));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Release notes</h1>"));
    }

    /** The free edition's main screen shows the self-promo banner two minutes after the first start; a tap opens the full version's store page. */
    @Test
    public void promoBannerShowsAfterTwoMinutesAndOpensTheFullVersionPage() throws Exception {
        assertNull(main.findViewById(R.id.default_button));
        for (int i = 0; i < 25; i++) {
            PhoneSession.settle(); // 5 s of phone time each; the banner's shine, once shown, pulses for ever
        }
        assertTrue(PhoneSession.find("@id/default_button").isShown());
        Intent store = clickForStartedActivity("@id/default_button");
        assertNotNull(ShadowToast.getTextOfLatestToast(), store);
        assertTrue(String.valueOf(store.getData()), String.valueOf(store.getData()).endsWith("id=" + Config.PAID_VERSION_PACKAGE_NAME));
    }

    /** A server message (asked of the server stand-in) comes with the update check's options and shows when the main screen next starts fresh; its close button records it. */
    @Test
    public void serverMessageShowsOnStartAndItsCloseButtonRecordsIt() throws Exception {
        System.setProperty("api.remote_msg_id", "7");
        openAbout(null);
        PhoneSession.tap("@id/btnCheckUpdate", false);
        PhoneSession.settleUntil(() -> context.getString(R.string.no_updates).equals(ShadowToast.getTextOfLatestToast()));
        PhoneSession.start(new Intent(context, ActivityMain.class));
        assertNotNull(PhoneSession.find("A message from the server"));
        PhoneSession.tap("OK", false);
        assertEquals(7, ContextHelper.preferences.getIntPref(0, "pref_remote_msg_closed_id"));
        RemoteMessages.instance = null;
    }
}
