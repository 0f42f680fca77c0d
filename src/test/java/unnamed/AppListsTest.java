package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.host.PhoneSession;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Jobs 6 and 7: the grouped and flat app lists of the main screen, their sort, filter, search and view settings. */
/** Runs in name order: job 6 leaves the list as it found it (the app keeps its state between tests). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    /** Installs Alpha, then (5 s later) Beta, and starts the main screen on its All apps page. */
    static AbstractAppListFragment startWithApps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        PhoneSession.install(context, "com.example.alpha:Alpha:1.0");
        PhoneSession.settle();
        PhoneSession.install(context, "com.example.beta:Beta:2.0");
        ActivityMain main = (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
        return (AbstractAppListFragment) main.pagerController.getCurrentFragment();
    }

    /** The texts shown under a view, in screen order. */
    static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the toolbar button with this action id, through the overflow menu when it lies there. */
    static void toolbar(AbstractAppListFragment page, int id) throws Exception {
        ViewGroup buttons = page.actionBar.menuView;
        View overflow = null;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            ActionItem item = (ActionItem) buttons.getChildAt(i).getTag();
            if (item.id == id) {
                buttons.getChildAt(i).performClick();
                PhoneSession.settle();
                return;
            }
            if (item.id == Integer.MAX_VALUE) overflow = buttons.getChildAt(i);
        }
        assertNotNull(page.actionBar.items.size() + " items, buttons " + buttons.getChildCount(), overflow);
        overflow.performClick();
        PhoneSession.settle();
        for (Object item : page.actionBar.items) {
            if (((ActionItem) item).id == id) popup(page.getString(((ActionItem) item).titleRes));
        }
    }

    /** Taps the row showing TEXT in the open popup menu. */
    static void popup(String text) throws Exception {
        View view = find(PopupMenuController.popupWindow.getContentView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        PhoneSession.settle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void job6GroupedListExpandsCollapsesSortsPerGroupOnEachPage() throws Exception {
        AbstractAppListFragment page = startWithApps();
        List<String> texts = shown(page.rootView);
        assertTrue(texts.toString(), texts.indexOf("Unassigned") < texts.indexOf("Alpha"));
        assertTrue(texts.toString(), texts.indexOf("Alpha") < texts.indexOf("Beta"));
        AppGroup group = (AppGroup) ((ListNode) page.groupedAdapter.groups.get(0)).state.group;
        int owner = page.groupedAdapter.getProfileId();
        PhoneSession.tap("Unassigned", false);
        assertFalse(shown(page.rootView).contains("Alpha"));
        assertFalse(AppRepositoryStore.getInstance().getGroupState(owner, group.groupId).isEnabled());
        toolbar(page, 57);
        assertTrue(shown(page.rootView).contains("Alpha"));
        assertTrue(AppRepositoryStore.getInstance().getGroupState(owner, group.groupId).isEnabled());
        // the group's own sort, as the OK of its properties dialog sets it ("Installation"), then back to none
        for (SortMode mode : new SortMode[] {SortMode.ByInstallDate, SortMode.None}) {
            if (group.setSortMode(mode)) ContextHelper.eventBus.post(new GroupSortModeChangedEvent(group.groupId));
            PhoneSession.settle();
            texts = shown(page.rootView);
            assertEquals(texts.toString(), mode == SortMode.None, texts.indexOf("Alpha") < texts.indexOf("Beta"));
        }
        ActivityMain main = (ActivityMain) page.getActivity();
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        PhoneSession.tap("Downloaded", false);
        AbstractAppListFragment downloads = (AbstractAppListFragment) main.pagerController.getCurrentFragment();
        assertTrue(downloads instanceof DownloadsFragment);
        assertTrue(shown(downloads.rootView).toString(), shown(downloads.rootView).contains("Beta"));
    }

    @Test
    public void job7SortSearchFilterAndViewSettings() throws Exception {
        AbstractAppListFragment page = startWithApps();
        toolbar(page, 74);
        popup(page.getString(R.string.descending));
        List<String> texts = shown(page.rootView);
        assertTrue(texts.toString(), texts.indexOf("Beta") >= 0 && texts.indexOf("Beta") < texts.indexOf("Alpha"));
        // search: the query lists Alpha only
        toolbar(page, 29);
        ((TextView) PhoneSession.find("@id/search_src_text")).setText("alp");
        PhoneSession.settle();
        texts = shown(page.drawerHost.findFragment("search-Activities").getView());
        assertTrue(texts.toString(), texts.contains("Alpha") && !texts.contains("Beta"));
        // an empty query lists every app again
        ((TextView) PhoneSession.find("@id/search_src_text")).setText(" ");
        PhoneSession.settle();
        texts = shown(page.drawerHost.findFragment("search-Activities").getView());
        assertTrue(texts.toString(), texts.contains("Alpha") && texts.contains("Beta"));
        page.getActivity().onBackPressed();
        PhoneSession.settle();
        // filter: favorites only
        ArrayList<Object> alpha = new ArrayList<>();
        for (Object app : ((AppMonitor) AppPrefs.getInstance().appMonitor).getActivities(new ModeFilter(0))) {
            if ("Alpha".equals(((AppInfo) app).getLabel())) alpha.add(app);
        }
        ResultCallback.getInstance().setFavorites(alpha, true);
        toolbar(page, 61);
        popup(page.getString(R.string.favorites_only));
        texts = shown(page.rootView);
        assertTrue(texts.toString(), texts.contains("Alpha") && !texts.contains("Beta"));
        // view settings: grouping off gives the flat list
        toolbar(page, 143);
        PhoneSession.tap(page.getString(R.string.grouping), false);
        ViewGroup row = (ViewGroup) PhoneSession.find(page.getString(R.string.enable)).getParent();
        row.getChildAt(row.indexOfChild(PhoneSession.find(page.getString(R.string.enable))) + 1).performClick();
        PhoneSession.tap(page.getString(android.R.string.ok), false);
        texts = shown(page.rootView);
        assertTrue(texts.toString(), texts.contains("Alpha") && !texts.contains("Unassigned"));
        assertEquals(View.VISIBLE, page.gridView.getVisibility());
    }
}
