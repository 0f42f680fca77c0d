package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.host.ApiServer;
import com.tordatia.host.PhoneSession;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: groups (create, rename, delete, move an app into a group, auto-grouping). */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    private static ActivityMain start(String... apps) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ((ApplicationMain) context).initNow();
        for (String app : apps) {
            PhoneSession.install(context, app);
        }
        // Tests of one class share the program's singletons: re-read the installed apps as an import does.
        AppPrefs.getInstance().reload();
        ContextHelper.preferences.putBooleanPref("pref_drawer_panel_state_0", true);
        ContextHelper.preferences.applyPrefs();
        return (ActivityMain) PhoneSession.start(new Intent(context, ActivityMain.class));
    }

    /** Taps the clickable view under a text. */
    private static void touch(String text) throws Exception {
        View view = PhoneSession.find(text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        PhoneSession.settle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AppGroup groupNamed(String name) {
        for (Object g : GroupManager.getInstance().getFlatList(false)) {
            if (name.equals(((AppGroup) g).getTitle())) {
                return (AppGroup) g;
            }
        }
        return null;
    }

    private static String storedName(int groupId) {
        try (Cursor c = GroupManager.getInstance().database.rawQuery("SELECT name FROM Groups WHERE _id=?",
                new String[] {Integer.toString(groupId)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Whether the app (its package or its launcher entry) is filed in the group. */
    private static boolean inGroup(String pkg, int groupId) {
        ArrayList entries = new ArrayList(((AppMonitor) AppPrefs.getInstance().appMonitor).getAllActivities());
        entries.add(((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(pkg));
        for (Object e : entries) {
            if (pkg.equals(((AppInfo) e).packageName)) {
                for (int id : ((AppInfo) e).getSnapshot().getIds()) {
                    if (id == groupId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void groupIsCreatedFilledRenamedAndDeleted() throws Exception {
        ActivityMain main = start("com.example.alpha:Alpha:1.0");
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        PhoneSession.settle();
        touch("New group");
        touch("Custom group...");
        ((NewFolderDialog) main.getSupportFragmentManager().findFragmentByTag("aga-cn")).input.setText("Work");
        touch("OK");
        AppGroup group = groupNamed("Work");
        assertNotNull(group);
        assertEquals("Work", storedName(group.groupId));

        // Move Alpha into it: long press selects, the bottom bar's "Move to group" (54) opens the group menu.
        PhoneSession.tap("Alpha", true);
        ((AbstractAppListFragment) main.pagerController.getCurrentFragment()).accept2(new ActionItem(54, R.string.menu_move_to_group, ""));
        PhoneSession.settle();
        touch("Work");
        assertTrue(inGroup("com.example.alpha", group.groupId));
        // ...and the group's section on the main screen, opened, lists it.
        GroupedGridView sections = (GroupedGridView) PhoneSession.find("@id/groupedContainerApp");
        LinearLayout section = sections.findGroupLayout(sections.findGroupNode(group.groupId));
        sections.headerOf(section).performClick();
        PhoneSession.settle();
        assertNotNull(findText(sections.gridsOf(section), "Alpha"));
        // ...and the Unassigned category no longer does
        for (ListNode node : sections.allNodes()) {
            LinearLayout other = sections.findGroupLayout(node);
            if ("Unassigned".equals(node.state.group.getTitle()) && other != null && other.getVisibility() == View.VISIBLE) {
                assertNull(findText(sections.gridsOf(other), "Alpha"));
            }
        }

        // The group header menu's entries 12 (properties) and 13 (delete), as that menu hands them over.
        main.groupActions.group = group;
        main.groupActions.accept2(new ActionItem(12, R.string.rename, ""));
        PhoneSession.settle();
        ((GroupPropertiesDialogFragment) main.getSupportFragmentManager().findFragmentByTag("aga-rng")).nameEdit.setText("Projects");
        touch("OK");
        assertEquals("Projects", storedName(group.groupId));
        main.groupActions.accept2(new ActionItem(13, R.string.group_delete, ""));
        PhoneSession.settle();
        touch("OK");
        assertNull(groupNamed("Projects"));
        assertNull(storedName(group.groupId));
        assertFalse(inGroup("com.example.alpha", group.groupId));
    }

    @Test
    public void autoGroupingAsksTheServerAndFilesTheApps() throws Exception {
        ApiServer.start();
        ActivityMain main = start("com.example.chess:Chess Master:1.0");
        AbstractAppListFragment page = (AbstractAppListFragment) main.pagerController.getCurrentFragment();
        page.onMenuOptionSelected(16);
        for (int i = 0; i < 20 && groupNamed("Games") == null; i++) {
            PhoneSession.settle();
        }
        AppGroup games = groupNamed("Games");
        assertNotNull(games);
        assertTrue(inGroup("com.example.chess", games.groupId));
    }
}
