package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.host.PhoneSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Auto-grouping asks the server; a process of its own, as its upload reads the database opened at start. */
@RunWith(RobolectricTestRunner.class)
public class AutoGroupingTest {

    @Test
    public void autoGroupingAsksTheServerAndFilesTheApps() throws Exception {
        ActivityMain main = GroupsTest.start("com.example.chess:Chess Master:1.0");
        AbstractAppListFragment page = (AbstractAppListFragment) main.pagerController.getCurrentFragment();
        page.onMenuOptionSelected(16);
        for (int i = 0; i < 20 && GroupsTest.groupNamed("Games") == null; i++) {
            PhoneSession.settle();
        }
        AppGroup games = GroupsTest.groupNamed("Games");
        assertNotNull(games);
        assertTrue(GroupsTest.inGroup("com.example.chess", games.groupId));
        // each group it can make draws its icon (assets named by R.array.group_icons)
        for (Object group : AdapterListener.buildGroups(null, null)) {
            String icon = ((LinkItem) group).icon;
            assertNotNull(icon, new SvgSource(24, 0xFF000000, icon).loadBitmap((ApplicationMain) main.getApplication()));
        }
        // ...and Unassigned (shown open) lists it no longer
        PhoneSession.settle();
        GroupedGridView sections = (GroupedGridView) PhoneSession.find("@id/groupedContainerApp");
        ArrayList<View> shown = new ArrayList<>();
        sections.gridsOf(sections.findGroupLayout(sections.findGroupNode(1))).findViewsWithText(shown, "Chess Master", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(shown.isEmpty());
    }
}
