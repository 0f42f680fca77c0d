/*
 * A yes/no callback whose mode chooses the work. In mode 0 a yes removes the selected activity
 * shortcuts; in any other mode a yes unlinks the selected groups. Both paths post a ClickEvent
 * carrying the answer, whichever it was. Mode 0 also reports the affected group ids and reloads
 * the system groups.
 */
package unnamed;

import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ResultCallback3 implements BooleanCallback {
    public final int mode;
    public final AppActionHandler owner;

    public ResultCallback3(AppActionHandler b, int i) {
        this.mode = i;
        this.owner = b;
    }

    @Override
    public final void onChanged(boolean yes) {
        ClickEvent event;
        switch(mode) {
            case 0:
                owner.getClass();
                if (yes) {
                    AppMonitor b = (AppMonitor) AppPrefs.getInstance().appMonitor;
                    // Entries that are not ActivityShortcut are skipped in both loops.
                    ArrayList list = (ArrayList) ((ItemListActions) owner.selection).getSelectedItems();
                    HashSet idSet = new HashSet();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ActivityEntry g = (ActivityEntry) it.next();
                        if (g instanceof ActivityShortcut) {
                            // The first pass deletes each shortcut's position and collects its
                            // group ids; a shortcut with no groups adds id 1 instead.
                            AdapterListener.getDatabaseHolder().deletePosition(g, 0);
                            GroupIdsBase groups = g.groupIds;
                            if (groups.isEmpty()) {
                                idSet.add(1);
                            } else {
                                idSet.addAll(groups.toList());
                            }
                        }
                    }
                    // Activities are deleted only in a second pass, after every position is gone
                    // and the group ids are collected.
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        ActivityEntry g2 = (ActivityEntry) it2.next();
                        if (g2 instanceof ActivityShortcut) {
                            b.deleteActivity(g2);
                        }
                    }
                    // The collected ids are posted before the most-used, last-install, last-used
                    // and favourite groups are reloaded.
                    AppManagerHelper.postPackageSet(idSet);
                    SystemGroupsManager d = SystemGroupsManager.getInstance();
                    d.loadMostUsedGroup();
                    d.loadLastInstallGroup();
                    d.loadLastUsedGroup();
                    d.loadFavGroup();
                }
                event = new ClickEvent(yes);
                break;
            default:
                if (yes) {
                    DelegatingHandler helper = ((GroupedListController) ((ItemListActions) owner.selection)).getHelper();
                    GroupManager w = GroupManager.getInstance();
                    ArrayList list2 = helper.getSelectedItems();
                    // The removals hold the GroupManager instance's lock, so other code
                    // synchronized on it cannot interleave with the batch.
                    synchronized (w) {
                        Iterator it3 = list2.iterator();
                        while (it3.hasNext()) {
                            w.removeGroupLink((AppGroupItem) it3.next());
                        }
                    }
                } else {
                    owner.getClass();
                }
                event = new ClickEvent(yes);
                break;
        }
        // Posted for both answers; AppBackupFragment closes its action mode when it receives one.
        ContextHelper.eventBus.post(event);
    }
}
