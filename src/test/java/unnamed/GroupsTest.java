package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityAppGroup;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.common.ActivityEmpty;
import com.tordatia.appmanager.gui.views.GroupView;
import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.DragSortListView.DragSortListView;
import com.tordatia.host.ApiServer;
import com.tordatia.host.PhoneSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Groups (create, rename, delete, delete all, properties, subgroups, order, picker, shortcut editor, auto-grouping). */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    static ActivityMain start(String... apps) throws Exception {
        ApiServer.start(); // before the program's first request, which fixes its server address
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

    static AppGroup groupNamed(String name) {
        for (Object g : GroupManager.getInstance().getFlatList(false)) {
            if (name.equals(((AppGroup) g).getTitle())) {
                return (AppGroup) g;
            }
        }
        return null;
    }

    /** A column of the group's row in table Groups (null when there is no row). */
    private static String stored(String column, int groupId) {
        try (Cursor c = GroupManager.getInstance().database.rawQuery("SELECT " + column + " FROM Groups WHERE _id=?",
                new String[] {Integer.toString(groupId)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Whether the app (its package or its launcher entry) is filed in the group. */
    static boolean inGroup(String pkg, int groupId) {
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
        PhoneSession.tap("New group", false);
        PhoneSession.tap("Custom group...", false);
        NewFolderDialog name = (NewFolderDialog) main.getSupportFragmentManager().findFragmentByTag("aga-cn");
        // no name, no OK
        assertFalse(((android.app.AlertDialog) name.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).isEnabled());
        name.input.setText("Work");
        PhoneSession.tap("OK", false);
        AppGroup group = groupNamed("Work");
        assertNotNull(group);
        assertEquals("Work", stored("name", group.groupId));

        // Move Alpha into it: long press selects, the bottom bar's "Move to group" (54) opens the group menu.
        PhoneSession.tap("Alpha", true);
        ((AbstractAppListFragment) main.pagerController.getCurrentFragment()).accept2(new ActionItem(54, R.string.menu_move_to_group, ""));
        PhoneSession.settle();
        PhoneSession.tap("Work", false);
        assertTrue(inGroup("com.example.alpha", group.groupId));
        // ...and the group's section on the main screen, opened, lists it.
        GroupedGridView sections = (GroupedGridView) PhoneSession.find("@id/groupedContainerApp");
        LinearLayout section = sections.findGroupLayout(sections.findGroupNode(group.groupId));
        sections.headerOf(section).performClick();
        PhoneSession.settle();
        ArrayList<View> shown = new ArrayList<>();
        sections.gridsOf(section).findViewsWithText(shown, "Alpha", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
        // ...and the Unassigned category no longer does
        for (ListNode node : sections.allNodes()) {
            LinearLayout other = sections.findGroupLayout(node);
            if ("Unassigned".equals(node.state.group.getTitle()) && other != null && other.getVisibility() == View.VISIBLE) {
                shown.clear();
                sections.gridsOf(other).findViewsWithText(shown, "Alpha", View.FIND_VIEWS_WITH_TEXT);
                assertTrue(shown.isEmpty());
            }
        }

        // The group menu: a long press on the header, Properties renames it; its action icon, Delete removes it.
        PhoneSession.tap("Work", true);
        PhoneSession.tap("Properties", false);
        ((GroupPropertiesDialogFragment) main.getSupportFragmentManager().findFragmentByTag("aga-rng")).nameEdit.setText("Projects");
        PhoneSession.tap("OK", false);
        assertEquals("Projects", stored("name", group.groupId));
        sections.headerOf(section).findViewById(R.id.ivAction).performClick();
        PhoneSession.settle();
        PhoneSession.tap("Delete group", false);
        PhoneSession.tap("OK", false);
        assertNull(groupNamed("Projects"));
        assertNull(stored("name", group.groupId));
        assertFalse(inGroup("com.example.alpha", group.groupId));
    }

    /** "Move to group" for one app (new-app notification, shortcut): the trampoline hands Beta over, the chosen group files it alone. */
    @Test
    public void oneAppHandedOverMovesToTheChosenGroup() throws Exception {
        ActivityMain main = start("com.example.alpha:Alpha:1.0", "com.example.beta:Beta:2.1");
        AppGroup chores = GroupManager.getInstance().createGroup("Chores", null, new IntHolder2(-1), 0);
        PhoneSession.start(new Intent(RuntimeEnvironment.getApplication(), ActivityEmpty.class)
                .setAction("move_pkg_to_group").putExtra("package", "com.example.beta"));
        PhoneSession.tap("Chores", false);
        assertTrue(inGroup("com.example.beta", chores.groupId));
        assertFalse(inGroup("com.example.alpha", chores.groupId));
        // ...and the Downloaded page (the pager's second) no longer lists it under Unassigned
        main.pagerController.pager.setCurrentItem(1);
        PhoneSession.settle();
        List<String> texts = AppListsTest.shown(((DownloadsFragment) main.pagerController.getCurrentFragment()).rootView);
        List<String> unassigned = texts.subList(texts.indexOf("Unassigned"), texts.indexOf("Chores"));
        assertTrue(texts.toString(), unassigned.contains("Alpha") && !unassigned.contains("Beta"));
    }

    /** A system group's menu: Most used offers its excluded apps and Hide, not Delete; Hide turns it off. */
    @Test
    public void mostUsedMenuHidesIt() throws Exception {
        start();
        PhoneSession.tap("Most used", true);
        PhoneSession.find("Excluded from most used");
        assertThrows(IllegalStateException.class, () -> PhoneSession.find("Delete group"));
        PhoneSession.tap("Hide", false);
        assertFalse(SystemGroupsManager.getInstance().isGroupEnabled(2));
        assertNull(SystemGroupsManager.getInstance().mostUsedGroup);
    }

    /** Drawer "Delete all groups", confirmed: every group the user made is gone, the categories stay. */
    @Test
    public void allGroupsAreDeletedFromTheDrawer() throws Exception {
        ActivityMain main = start();
        AppGroup chores = GroupManager.getInstance().createGroup("Chores", null, new IntHolder2(-1), 0);
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        PhoneSession.settle();
        PhoneSession.tap("Delete all groups", false);
        PhoneSession.tap("OK", false);
        assertNull(groupNamed("Chores"));
        assertNull(stored("name", chores.groupId));
        assertFalse(GroupManager.getInstance().getFlatList(false).isEmpty());
        for (Object g : GroupManager.getInstance().getFlatList(false)) {
            assertTrue(g instanceof GroupCategory);
        }
    }

    /** Group properties: an emptied name is refused; a link picked in the exclusion dialog and the sort mode are stored on OK. */
    @Test
    public void groupPropertiesStoreLinksAndSortingAndRefuseAnEmptyName() throws Exception {
        ActivityMain main = start();
        AppGroup group = GroupManager.getInstance().createGroup("Media", null, new IntHolder2(-1), 0);
        main.groupActions.group = group;
        main.groupActions.accept2(new ActionItem(12, R.string.properties, ""));
        PhoneSession.settle();
        GroupPropertiesDialogFragment dialog = (GroupPropertiesDialogFragment) main.getSupportFragmentManager().findFragmentByTag("aga-rng");
        assertNotNull(dialog.iconView.getDrawable());
        Button ok = ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        dialog.nameEdit.setText("");
        assertFalse(ok.isEnabled());
        ok.performClick();
        PhoneSession.settle();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Media", stored("name", group.groupId));

        dialog.nameEdit.setText("Media");
        PhoneSession.tap("@id/add_link", false);
        GroupExclusionDialogFragment links = (GroupExclusionDialogFragment) main.getSupportFragmentManager().findFragmentByTag("select_group");
        assertTrue(links != null && links.getDialog().isShowing() && links.exclusionAdapter.getCount() > 20);
        PhoneSession.tap("Communication", false);
        // the sort box's menu row "Launch count" (index 3), as that menu hands it over
        dialog.sortingView.accept2(new ActionItem("Launch count", 3, null));
        ok.performClick();
        PhoneSession.settle();
        assertFalse(dialog.isAdded());
        assertEquals("11", stored("links", group.groupId));
        assertEquals(SortMode.ByUsage, AppRepositoryStore.getInstance().readGroupState(1, group.groupId).owner);
    }

    /** Subgroups: "Reorder subgroups" stores the dragged order under the parent; "Move to top" lifts a subgroup to the root. */
    @Test
    public void subgroupsAreReorderedAndOneMovesToTheTop() throws Exception {
        ActivityMain main = start();
        GroupManager groups = GroupManager.getInstance();
        AppGroup home = groups.createGroup("Home", null, new IntHolder2(-1), 0);
        AppGroup kids = groups.createGroup("Kids", null, new IntHolder2(-1), home.groupId);
        AppGroup pets = groups.createGroup("Pets", null, new IntHolder2(-1), home.groupId);
        AppGroup yard = groups.createGroup("Yard", null, new IntHolder2(-1), home.groupId);
        groups.setGroupOrder(1);
        PhoneSession.settle();
        main.groupActions.group = kids;
        main.groupActions.accept2(new ActionItem(68, R.string.groups_reorder_sub, ""));
        PhoneSession.settle();
        DragSortListView list = (DragSortListView) PhoneSession.find("@id/list");
        assertEquals(kids, list.getItemAtPosition(0));
        list.dropListener.drop(0, 1);
        main.onBackPressed();
        PhoneSession.settle();
        assertTrue(Integer.parseInt(stored("idx", pets.groupId)) < Integer.parseInt(stored("idx", kids.groupId)));

        main.groupActions.group = yard;
        main.groupActions.accept2(new ActionItem(69, R.string.menu_move_to_top, ""));
        groups.reload();
        assertTrue(groups.getGroup(yard.groupId).isRoot());
        assertEquals(2, groups.getGroup(home.groupId).getSortedChildren().size());
        // Deleting a subgroup leaves the roots where they are.
        String homeIdx = stored("idx", home.groupId);
        groups.deleteGroup(kids.groupId);
        assertEquals(homeIdx, stored("idx", home.groupId));
    }

    /** Drawer "Groups management": Manual, then "Reorder groups"; the dragged order is stored when that screen is left. */
    @Test
    public void groupOrderDraggedOnItsScreenIsStored() throws Exception {
        ActivityMain main = start();
        GroupManager groups = GroupManager.getInstance();
        groups.setGroupOrder(0);
        groups.createGroup("Bravo", null, new IntHolder2(-1), 0);
        groups.createGroup("Charlie", null, new IntHolder2(-1), 0);
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        PhoneSession.settle();
        // the panel's row 15 (its header shows the same words) opens the order menu; a choice closes it
        View orderRow = null;
        for (DrawerPanelHolder panel : main.drawerController.panels) {
            for (Object row : panel.items) {
                if (((DrawerItemHolder) row).actionId == 15) orderRow = ((DrawerItemHolder) row).itemView;
            }
        }
        orderRow.performClick();
        PhoneSession.settle();
        PhoneSession.tap("Manual", false);
        orderRow.performClick();
        PhoneSession.settle();
        PhoneSession.tap("Reorder groups", false);
        DragSortListView list = (DragSortListView) PhoneSession.find("@id/list");
        AppGroup first = (AppGroup) list.getItemAtPosition(0);
        AppGroup second = (AppGroup) list.getItemAtPosition(1);
        list.dropListener.drop(0, 1);
        main.onBackPressed();
        PhoneSession.settle();
        assertEquals(1, ContextHelper.preferences.getInt(0, "pref_group_order"));
        groups.reload();
        ArrayList order = groups.getVisibleGroups(true, false);
        assertTrue(order.indexOf(groups.getGroup(second.groupId)) < order.indexOf(groups.getGroup(first.groupId)));
    }

    /** Group picker (action 47) on two apps: a shared group shows ticked, a one-sided one in the third state; OK adds the ticked group and keeps the third-state one where it was. */
    @Test
    public void groupPickerTicksSharedGroupsAndKeepsPartialOnes() throws Exception {
        ActivityMain main = start("com.example.uno:Uno:1.0", "com.example.duo:Duo:1.0");
        GroupManager groups = GroupManager.getInstance();
        AppGroup shared = groups.createGroup("Shared", null, new IntHolder2(-1), 0);
        AppGroup partial = groups.createGroup("Partial", null, new IntHolder2(-1), 0);
        AppGroup extra = groups.createGroup("Extra", null, new IntHolder2(-1), 0);
        // every app the list shows is in Shared (earlier tests of this class leave theirs); Uno also in Partial
        groups.applyGroupsToItems(entries(null), new ArrayList(Arrays.asList(shared.groupId)), null);
        groups.applyGroupsToItems(entries("com.example.uno"), new ArrayList(Arrays.asList(shared.groupId, partial.groupId)), null);
        PhoneSession.settle();
        // open the Shared section, then the toolbar's "select all" (11) selects what the open sections show
        GroupedGridView sections = (GroupedGridView) PhoneSession.find("@id/groupedContainerApp");
        sections.headerOf(sections.findGroupLayout(sections.findGroupNode(shared.groupId))).performClick();
        PhoneSession.settle();
        AbstractAppListFragment page = (AbstractAppListFragment) main.pagerController.getCurrentFragment();
        page.onMenuOptionSelected(11);
        page.accept2(new ActionItem(47, R.string.groups_management, ""));
        PhoneSession.settle();
        assertEquals(1, ((GroupView) PhoneSession.find("Shared").getParent().getParent()).getHolder().checkBox.state);
        assertEquals(2, ((GroupView) PhoneSession.find("Partial").getParent().getParent()).getHolder().checkBox.state);
        PhoneSession.tap("Extra", false);
        PhoneSession.tap("OK", false);
        assertTrue(inGroup("com.example.uno", extra.groupId) && inGroup("com.example.duo", extra.groupId));
        assertTrue(inGroup("com.example.uno", shared.groupId) && inGroup("com.example.duo", shared.groupId));
        assertTrue(inGroup("com.example.uno", partial.groupId));
        assertFalse(inGroup("com.example.duo", partial.groupId));
    }

    /** A tap on the name dialog's OK while it is disabled (no name yet) does nothing: no group, the dialog stays. */
    @Test
    public void tapOnDisabledOkWithoutANameChangesNothing() throws Exception {
        ActivityMain main = start();
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        PhoneSession.settle();
        PhoneSession.tap("New group", false);
        PhoneSession.tap("Custom group...", false);
        int groups = GroupManager.getInstance().getFlatList(false).size();
        PhoneSession.tap("OK", false);
        assertEquals(groups, GroupManager.getInstance().getFlatList(false).size());
        assertTrue(((NewFolderDialog) main.getSupportFragmentManager().findFragmentByTag("aga-cn")).getDialog().isShowing());
    }

    /** Group desktop shortcut (action 19): the editor opens for the group, its chooser switches the group, the toolbar's create button pins it. */
    @Test
    public void groupShortcutEditorPinsTheChosenGroup() throws Exception {
        ActivityMain main = start();
        AppGroup desk = GroupManager.getInstance().createGroup("Desk", null, new IntHolder2(-1), 0);
        GroupManager.getInstance().createGroup("Garden", null, new IntHolder2(-1), 0);
        main.groupActions.group = desk;
        main.groupActions.accept2(new ActionItem(19, R.string.add_shortcut, ""));
        PhoneSession.settle();
        assertEquals("Desk", ((TextView) PhoneSession.find("@id/tvPreview")).getText().toString());
        PhoneSession.tap("@id/tvContextObjectTitle", false);
        PhoneSession.tap("Garden", false);
        assertEquals("Garden", ((TextView) PhoneSession.find("@id/tvContextObjectTitle")).getText().toString());
        assertEquals("Garden", ((TextView) PhoneSession.find("@id/tvPreview")).getText().toString());
        ViewGroup buttons = main.actionBarController.menuView;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((ActionItem) buttons.getChildAt(i).getTag()).id == 145) buttons.getChildAt(i).performClick();
        }
        PhoneSession.settle();
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Garden", pinned.get(0).getShortLabel().toString());
    }

    /** The launcher entries (activities) of an installed app (null: of all apps), as the list selects them. */
    static List entries(String pkg) {
        ArrayList found = new ArrayList();
        for (Object e : ((AppMonitor) AppPrefs.getInstance().appMonitor).getAllActivities()) {
            if (pkg == null || pkg.equals(((AppInfo) e).packageName)) found.add(e);
        }
        return found;
    }

    /** Manual item order: on a Manual group's screen a long press lifts an app, the finger drops it on the next cell; the new order is listed and stored. */
    @Test
    public void appDraggedInAManualGroupIsStoredInItsNewPlace() throws Exception {
        start("com.example.one:One:1.0", "com.example.two:Two:1.0", "com.example.three:Three:1.0");
        AppGroup group = GroupManager.getInstance().createGroup("Row", null, new IntHolder2(-1), 0);
        ArrayList apps = new ArrayList(entries("com.example.one"));
        apps.addAll(entries("com.example.two"));
        apps.addAll(entries("com.example.three"));
        GroupManager.getInstance().applyGroupsToItems(apps, new ArrayList(Arrays.asList(group.groupId)), null);
        group.setSortMode(SortMode.Manual);
        ActivityAppGroup screen = (ActivityAppGroup) PhoneSession.start(new Intent(RuntimeEnvironment.getApplication(), ActivityAppGroup.class)
                .setData(Uri.parse("appgroup:" + group.groupId)));
        GroupedGridView sections = screen.gridView;
        GridLayoutView grid = (GridLayoutView) sections.gridsOf(sections.findGroupLayout(sections.findGroupNode(group.groupId))).getChildAt(1);
        List listed = grid.adapter.items;
        Object lifted = listed.get(0);
        Object next = listed.get(1);
        ((View) grid.itemViews.get(0)).performLongClick();
        int[] at = new int[2];
        View target = (View) grid.itemViews.get(1);
        target.getLocationInWindow(at);
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2, 0));
        PhoneSession.settle();
        assertEquals(Arrays.asList(next, lifted), listed.subList(0, 2));
        ArrayList<String> stored = new ArrayList<>();
        try (Cursor c = ((SQLiteDatabase) AdapterListener.getDatabaseHolder().target).rawQuery(
                "SELECT object_key FROM ObjectPositionsTable WHERE group_id=? ORDER BY position", new String[] {Integer.toString(group.groupId)})) {
            while (c.moveToNext()) stored.add(c.getString(0));
        }
        assertEquals(Arrays.asList(((ObjectKeyed) next).getKey(), ((ObjectKeyed) lifted).getKey(), ((ObjectKeyed) listed.get(2)).getKey()), stored);
    }
}
