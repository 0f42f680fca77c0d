/*
 * Sends a list of app items to a server for grouping and turns the reply into one grouping rule
 * per app. The foreground constructor takes a whole list and also sets a progress message, a
 * success message, a wake lock and a modal operation. The background constructor wraps a single
 * item with none of these. execute sorts and serializes the items, runs a FetchGroupsCall, and on
 * success hands the response body to applyGroupingResponse. That method fills groupedApps and
 * decides the task's pending result.
 */
package unnamed;

import android.content.ContextWrapper;
import android.util.SparseArray;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.core.server.model.AppItem;
import com.tordatia.appmanager.core.server.model.AppsGroupingResponse;
import com.tordatia.appmanager.core.server.model.GroupItem;
import com.tordatia.appmanager.core.services.ServiceModalOperation;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public final class AutoGroupTask extends BackgroundTask2 {
    
    /**
     * Replaced with a new list on every applyGroupingResponse call and filled with one
     * AutogroupRule per app in the response; it can be left partly filled if that method stops
     * early.
     */
    public ArrayList groupedApps;
    public final ArrayList items;

    /**
     * Background variant: holds only the given item and sets no message, wake lock or modal
     * operation, so execute never calls ServiceModalOperation.finish for it.
     */
    public AutoGroupTask(ContextWrapper contextWrapper, AppItem2 appItem2) {
        this.tag = "autogroup_background";
        this.items = new ArrayList();
        this.items.add(appItem2);
    }

    /**
     * Foreground variant: the list is stored as given, not copied, and execute sorts it in place.
     */
    public AutoGroupTask(ApplicationMain applicationMain, ArrayList list) {
        this.tag = "autogroup_foreground";
        this.items = list;
        TaskResultNotifier taskResultNotifier = this.successState;
        setMessageFromResource(R.string.auto_grouping);
        this.wakeLockEnabled = true;
        // The success message is built from the progress message set just above, so
        // setMessageFromResource must run first; the result reads like "Completed (Auto grouping)"
        // in the app's language.
        String resolve = this.message;
        StringBuilder sb = new StringBuilder();
        sb.append(ContextHelper.instance.application.getString(R.string.completed));
        sb.append(" (");
        sb.append(resolve);
        sb.append(")");
        taskResultNotifier.message = sb.toString();
        // Both the success and the error notifier get the same state value 3.
        taskResultNotifier.state = 3;
        this.errorState.state = 3;
        ServiceModalOperation.start(applicationMain.getString(R.string.app_name), applicationMain.getString(R.string.auto_grouping));
    }

    @Override
    public final void execute() {
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            try {
                // Sorting before serializing makes the same set of apps always produce the same
                // payload order.
                Collections.sort(arrayList, new SortComparator(0));
                AppBackupWriter appBackupWriter = new AppBackupWriter(0);
                appBackupWriter.applications = arrayList;
                // nextInt(10) returns 0 to 9, so settings are added to the payload on about one
                // run in ten.
                if (new Random().nextInt(10) == 5) {
                    appBackupWriter.includeSettings = true;
                }
                final String backupToString = appBackupWriter.backupToString();
                FetchGroupsCall call = new FetchGroupsCall(1, backupToString);
                call.execute();
                // Only a call that ends with pending set has its response body parsed; this task's
                // pending flag then takes applyGroupingResponse's boolean.
                if (call.pending) {
                    this.pending = applyGroupingResponse((AppsGroupingResponse) call.response.body());
                } else {
                    TaskResultNotifier notifier = call.pending ? call.successState : call.errorState;
                    this.errorState.message = notifier.getMessage();
                }
                
            } catch (Exception e) {
                Logger2.logError(e);
            }
            // Closes the modal operation opened by the foreground constructor; it runs after the
            // try block, so it still runs when an exception was caught.
            if (this.tag.equals("autogroup_foreground")) {
                ServiceModalOperation.finish();
            }
        }
    }

    /**
     * Groups are indexed by id first, so each app's primary group id can look up its name id and
     * name. If an app names a group id that is not in mGroups, get returns null and the
     * dereference throws. The catch then returns false and leaves groupedApps holding only the
     * rules built before that app.
     */
    public final boolean applyGroupingResponse(AppsGroupingResponse appsGroupingResponse) {
        boolean result;
        this.groupedApps = new ArrayList();
        try {
            SparseArray sparseArray = new SparseArray(appsGroupingResponse.mGroups.size());
            for (GroupItem groupItem : appsGroupingResponse.mGroups) {
                sparseArray.put(groupItem.mId, groupItem);
            }
            for (AppItem appItem : appsGroupingResponse.mApps) {
                AutogroupRule autogroupRule = new AutogroupRule();
                autogroupRule.packageName = appItem.mPackageName;
                // The primary group id is kept as a decimal string, e.g. 7 becomes "7"; it must be
                // non-null or intValue throws.
                autogroupRule.groupId = Integer.toString(appItem.mGroup0.intValue());
                autogroupRule.groupNameId = ((GroupItem) sparseArray.get(appItem.mGroup0.intValue())).mNameId;
                autogroupRule.groupName = ((GroupItem) sparseArray.get(appItem.mGroup0.intValue())).mName;
                // A secondary group is added only when present, so secondaryGroups stays null for
                // apps that have just one group.
                if (appItem.mGroup1 != null) {
                    autogroupRule.secondaryGroups = new ArrayList();
                    autogroupRule.secondaryGroups.add(appItem.mGroup1);
                }
                this.groupedApps.add(autogroupRule);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
