/*
 * Filter that tests an item against searchQuery in a mode set at construction. Mode 0 reads the
 * item as an ActivityEntry, mode 1 as an AppItem2, and other values match against a description of
 * the item's groups. Item text is lowercased but the query is used as given, so a lowercase query
 * gives case-insensitive matching. searchQuery must be set before matches runs, because contains
 * throws on null.
 */
package unnamed;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

public final class SearchFilter implements ActivityFilter {
    public final int type;
    public String searchQuery;

    @Override
    public boolean matches(AppInfo appInfo) {
        switch (this.type) {

            // Checks the label, then the default label, then the package name, and stops at the
            // first that contains the query; for example, query "cam" matches label "Camera"
            // through "camera" without the later checks.
            case 0: {
                boolean matched = true;
                ActivityEntry activityEntry = (ActivityEntry)appInfo;
                String name = activityEntry.getLabel().toLowerCase();
                String query = this.searchQuery;
                if (!name.contains(query)) {
                    String label = activityEntry.getDefaultLabel();
                    if (label == null || !label.toLowerCase().contains(query)) {
                        matched = activityEntry.getPackageName().toLowerCase().contains(query);
                    }
                }
                return matched;
            }

            // Same order of checks as mode 0, but the package name is read from AppItem2's
            // packageName field.
            case 1: {
                boolean matched = true;
                AppItem2 appItem2 = (AppItem2)appInfo;
                String name = appItem2.getLabel().toLowerCase();
                String query = this.searchQuery;
                if (!name.contains(query)) {
                    String label = appItem2.getDefaultLabel();
                    if (label == null || !label.toLowerCase().contains(query)) {
                        matched = appItem2.packageName.toLowerCase().contains(query);
                    }
                }
                return matched;
            }

            default: {
                int[] groupIds = appInfo.groupIds.getIds();
                String groups = GroupManager.getInstance().describeGroups(groupIds);
                // An item whose groups give an empty description is matched against the
                // unassigned-group string, so a query found in that string's lowercase form
                // selects ungrouped items.
                return (groups.isEmpty() ? ContextHelper.instance.application.getString(R.string._group_unassigned_) : groups)
                        .toLowerCase().contains(this.searchQuery);
            }

        }
    }

    public SearchFilter(final int n) {
        this.type = n;
    }
}
