/*
 * List item of type 4 that holds two AppGroup references and keys itself by the second group's id.
 * A static helper opens ActivityAppGroup for a group, passing the group as the intent's data URI.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tordatia.appmanager.gui.ActivityAppGroup;

public final class AppGroupItem extends AppItem3 {
    public final AppGroup first;
    public final AppGroup second;
    public Integer position;

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public Integer getPosition() {
        return position;
    }

    @Override
    public void setPosition(Integer num) {
        position = num;
    }

    @Override
    public String getKey() {
        // The key comes only from second, so items whose second group has the same id share a key;
        // for example, groupId 7 gives "7".
        return Integer.toString(second.groupId);
    }

    public AppGroupItem(AppGroup appGroup, AppGroup appGroup2) {
        first = appGroup;
        second = appGroup2;
            groupIds = new ItemGroupInfo(this);
    }

    public static void startGroupActivity(Context context, AppGroup appGroup) {
        Intent intent = new Intent(context, ActivityAppGroup.class);
        intent.setAction("android.intent.action.MAIN");
        // These are Intent.FLAG_ACTIVITY_NO_HISTORY, FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS and
        // FLAG_ACTIVITY_NEW_TASK. NEW_TASK lets startActivity work from a context that is not an
        // activity.
        intent.addFlags(1073741824);
        intent.addFlags(8388608);
        intent.addFlags(268435456);
        intent.setData(ResultUtils.toUri(appGroup));
        try {
            // Any exception from startActivity, such as no activity matching the intent, is caught
            // and dropped, so the caller is not told when the launch fails.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public ImageLoader createImageLoader(final AdapterConfig adapterConfig) {
        // Always returns null, so this item supplies no image loader.
        return null;
    }
}
