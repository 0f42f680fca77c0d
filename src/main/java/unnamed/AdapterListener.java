/*
 * Several unrelated helpers and callbacks, with kind choosing the role and target holding the
 * object each role acts on. The static helpers read the parallel resource arrays group_ids,
 * group_name_ids and group_icons through the resources of applicationInstance's target. The
 * position methods keep one row per object type, object key and group in ObjectPositionsTable:
 * savePosition writes, loadPositions reads back and deletePosition removes. collectGroupedPackages
 * maps the server's groups by id, then calls saveGroupMapping for each group of each app to cache
 * the mapping in PackageGroupingCache and test membership. The other methods are UI callbacks for
 * selection, widget setup, header rows, combo-box choices, popups and picked groups.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.core.server.model.AppItem;
import com.tordatia.appmanager.core.server.model.AppsGroupingResponse;
import com.tordatia.appmanager.core.server.model.GroupItem;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityAppGroup;
import com.tordatia.appmanager.gui.widgets.WidgetConfigViewActivity;
import com.tordatia.appmanager.gui.widgets.WidgetGroup;
import com.tordatia.appmanager.repository.ActivityAddToRepository;
import com.tordatia.appmanager.repository.RepositoryStore;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.TransparentActivity;
import com.tordatia.common.ui.components.ComboBoxView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Each instance serves one role picked by kind, and every method casts target to the type that
 * role needs, so calling a method meant for another role throws ClassCastException. The library
 * roles R8 merged in (GMS, Crashlytics, retrofit, ...) are in AdapterListenerLib, out of the build.
 */
public final class AdapterListener implements BooleanCallback2, ActionHandler, ComboBoxItemFilter, BundleCallback, Refreshable2 {

    /**
     * Every static helper casts this instance's target to ApplicationMain, so it must be set
     * before any of them runs or they throw NullPointerException.
     */
    public static AdapterListener applicationInstance;

    /**
     * Filled on the first getDatabaseHolder call and reused afterwards.
     */
    public static AdapterListener databaseInstance;

    /**
     * Only accept3 (14 versus any other) and onGroupsChosen (2 versus any other) branch on this;
     * the other methods act on target without checking it.
     */
    public final int kind;

    public Object target;

    /**
     * Walks group_name_ids and reads group_ids and group_icons at the same index, so those arrays
     * must be at least as long. A null excludeIds excludes nothing and a null groupIds keeps
     * everything. Both lists are tested with boxed int ids. Each title comes from the string
     * resource named after the group's name id.
     */
    public static ArrayList buildGroups(final ArrayList groupIds, final ArrayList excludeIds) {
        final ArrayList<LinkItem> result = new ArrayList<>();
        final Resources res = ((ApplicationMain) applicationInstance.target).getResources();
        final int[] groupIds2 = res.getIntArray(R.array.group_ids);
        final String[] groupNameIds = res.getStringArray(R.array.group_name_ids);
        final String[] groupIcons = res.getStringArray(R.array.group_icons);
        for (int i = 0; i < groupNameIds.length; i++) {
            final int groupId = groupIds2[i];
            if (excludeIds == null || !excludeIds.contains(groupId)) {
                if (groupIds == null || groupIds.contains(groupId)) {
                    final String nameId = groupNameIds[i];
                    final int resourceId = res.getIdentifier(nameId, "string", "com.tordatia.appmanager.free");
                    final String name = ((ApplicationMain) applicationInstance.target).getString(resourceId);
                    final String icon = "//svg/" + groupIcons[i];
                    final LinkItem group = new LinkItem();
                    group.id = groupId;
                    group.nameId = nameId;
                    group.title = name;
                    group.icon = icon;
                    result.add(group);
                }
            }
        }
        // Moves each group to the index its id has in groupIds. Example: groupIds [7, 3] and
        // groups built as [3, 7]; at i=0, id 3 has index 1, so it moves to give [7, 3]; then 7
        // sits at 0 and 3 at 1, and i walks to the end.
        if (groupIds != null) {
            // Reorder the groups to follow the order of the requested ids
            int i = 0;
            while (i < result.size()) {
                final LinkItem item = result.get(i);
                final int idx = groupIds.indexOf(item.id);
                if (idx == i) {
                    i++;
                } else {
                    result.remove(i);
                    result.add(idx, item);
                }
            }
        } else {
            // Without a requested order, the order comes from SortComparator mode 4.
            Collections.sort(result, new SortComparator(4));
        }
        return result;
    }

    /**
     * Exact, case-sensitive match on the name id; returns null when no group has it. Example: a
     * match at index 2 gives "//svg/" plus group_icons[2].
     */
    public static String getIconPath(String nameId) {
        final Resources res = ((ApplicationMain) applicationInstance.target).getResources();
        final String[] groupNameIds = res.getStringArray(R.array.group_name_ids);
        int index = -1;
        for (int i = 0; i < groupNameIds.length; i++) {
            if (nameId.compareTo(groupNameIds[i]) == 0) {
                index = i;
                break;
            }
        }
        String path = null;
        if (index != -1) {
            final String[] groupIcons = res.getStringArray(R.array.group_icons);
            path = "//svg/" + groupIcons[index];
        }
        return path;
    }

    /**
     * Returns 0 when nameId matches no group, so a return of 0 also means "not found".
     */
    public static int getGroupId(final String nameId) {
        final Resources res = ((ApplicationMain) applicationInstance.target).getResources();
        final int[] groupIds = res.getIntArray(R.array.group_ids);
        final String[] groupNameIds = res.getStringArray(R.array.group_name_ids);
        for (int i = 0; i < groupNameIds.length; i++) {
            if (groupNameIds[i].equals(nameId)) {
                return groupIds[i];
            }
        }
        return 0;
    }

    /**
     * Returns the group name id whose English label equals label case-sensitively, or null. The
     * second Resources construction passes the original configuration again after the lookup,
     * undoing the switch to English.
     */
    public static String localizeToEnglish(final String label) {
        final String nameId;
        final Resources res = ((ApplicationMain) applicationInstance.target).getResources();
        final AssetManager assets = res.getAssets();
        final DisplayMetrics metrics = res.getDisplayMetrics();
        final Configuration configuration = new Configuration(res.getConfiguration());
        configuration.locale = Locale.ENGLISH;
        // Creating Resources on the shared assets switches their locale
        new Resources(assets, metrics, configuration);
        nameId = findGroupNameId(label, false);
        new Resources(assets, metrics, res.getConfiguration());
        return nameId;
    }

    /**
     * Resolves each group name id as a string resource of the same name in the app's package and
     * compares that text with label. The first match wins and null means none matched.
     */
    public static String findGroupNameId(final String label, boolean ignoreCase) {
        final Resources res = ((ApplicationMain) applicationInstance.target).getResources();
        final String[] groupNameIds = res.getStringArray(R.array.group_name_ids);
        for (final String groupNameId : groupNameIds) {
            final int labelId = res.getIdentifier(groupNameId, "string", ((ApplicationMain) applicationInstance.target).getPackageName());
            final String label1 = ((ApplicationMain) applicationInstance.target).getString(labelId);
            final int compResult = ignoreCase ? label1.compareToIgnoreCase(label) : label1.compareTo(label);
            if (compResult == 0) {
                return groupNameId;
            }
        }
        return null;
    }

    /**
     * The holder is kind 23 with the shared AppPrefs database as target, which is what the
     * position methods cast target to.
     */
    public static AdapterListener getDatabaseHolder() {
        if (databaseInstance == null) {
            final AdapterListener instance = new AdapterListener(23, false);
            instance.target = (SQLiteDatabase) AppPrefs.getInstance().database;
            databaseInstance = instance;
        }
        return databaseInstance;
    }

    /**
     * The key goes through sqlEscapeString, which quotes it and doubles inner single quotes. A
     * groupId of 0 or less leaves out the group filter, so the clause then matches rows of every
     * group. Example: type 3, key a'b, group 5 gives object_type = '3' AND object_key = 'a''b' AND
     * group_id = 5.
     */
    public static String buildPositionWhere(ObjectKeyed object, int groupId) {
        String where = "object_type = '" + object.getType() + "' AND object_key = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(object.getKey()));
        if (groupId > 0) {
            where += " AND group_id = " + groupId;
        }
        return where;
    }

    /**
     * Needs a GroupingCacheDb target. Caches each app's group mappings and adds its package once if
     * its primary or secondary group matches appGroup.
     */
    public void collectGroupedPackages(AppsGroupingResponse response, AppGroup appGroup, ArrayList<String> targetList) {
        // saveGroupMapping looks up each app's group ids here to find their mNameId.
        final SparseArray<GroupItem> groupById = new SparseArray<>(response.mGroups.size());
        for (GroupItem item : response.mGroups) {
            groupById.put(item.mId, item);
        }
        for (AppItem item : response.mApps) {
            // A failure for one app drops that app and the loop goes on. One example is a group id
            // missing from groupById: get returns null and reading mNameId throws.
            try {
                // Both mappings are saved even if the first already matches; the package is still
                // added only once.
                boolean matchesGroup = saveGroupMapping(item, item.mGroup0, groupById, appGroup);
                if (item.mGroup1 != null && saveGroupMapping(item, item.mGroup1, groupById, appGroup)) {
                    matchesGroup = true;
                }
                if (matchesGroup) {
                    targetList.add(item.mPackageName);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears the stored rows and resets the object to -1, the same value loadPositions gives
     * objects with no row.
     */
    public void deletePosition(ObjectKeyed object, int groupId) {
        final String where = buildPositionWhere(object, groupId);
        ((SQLiteDatabase) target).delete("ObjectPositionsTable", where, null);
        object.setPosition(-1);
    }

    /**
     * Works as an upsert: it updates a matching row first and inserts only when the update changed
     * no rows. With a group id of 0 or less the update ignores group_id, while an insert still
     * stores that id.
     */
    public void savePosition(AppGroup group, ObjectKeyed object) {
        final ContentValues values = new ContentValues();
        values.put("position", object.getPosition());
        final int groupId = group.groupId;
        final String where = buildPositionWhere(object, groupId);
        final SQLiteDatabase db = (SQLiteDatabase) target;
        final int count = db.update("ObjectPositionsTable", values, where, null);
        if (count == 0) {
            // The update values held only position, so they are rebuilt with every column the
            // insert needs.
            values.clear();
            values.put("object_type", object.getType());
            values.put("group_id", groupId);
            values.put("object_key", object.getKey());
            values.put("position", object.getPosition());
            db.insert("ObjectPositionsTable", null, values);
        }
    }

    /**
     * GONE, unlike INVISIBLE, frees the row's space in the layout.
     */
    public void setVisible(boolean visible) {
        ((LinearLayout) target).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean handle(final AppGroupItem item, final CardItemAdapter navigator, final ListItemView view) {
        // Both branches clear the selection before toggling this item, so only this item's toggle
        // remains. Outside selection mode it first starts selection and then refreshes the list.
        // It always returns true.
        final ActivityAppGroup activity = (ActivityAppGroup) target;
        if (!activity.mSelectionMode) {
            activity.mSelectionStarted = true;
            ActivityAppGroup.startSelection(activity);
            activity.mListController.clearSelection();
            navigator.toggleSelection(item, view);
            activity.updateSelectionState();
            activity.refreshList();
        } else {
            activity.mListController.clearSelection();
            navigator.toggleSelection(item, view);
            activity.updateSelectionState();
        }
        return true;
    }

    /**
     * Clears the pending widget and load state first. If the ids are the same, the activity stays
     * and shows its configuration. Otherwise the widget is redrawn for the chosen group and the
     * activity closes.
     */
    public void onConfigDone(boolean sameIds) {
        WidgetRemoteViewsFactory.sPendingWidget = null;
        final WidgetConfigViewActivity activity = (WidgetConfigViewActivity) target;
        activity.mLoadState.state = 0;
        activity.mPendingTask = null;
        if (sameIds) {
            activity.showConfiguration();
            return;
        }
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(ContextHelper.instance.application);
        WidgetGroup.updateWidget(ContextHelper.instance.application, widgetManager, activity.mAppWidgetId, null, activity.mGroupId);
        activity.finish();
    }

    /**
     * Every header after the first gets a separator in front of it, so headers already in the row
     * are never followed by a stray separator.
     */
    public void addTextHeader() {
        final LinearLayout headerList = (LinearLayout) target;
        final Context context = headerList.getContext();
        if (headerList.getChildCount() > 0) {
            ImageView headerSeparator = new ImageView(context);
            // The params are read after addView because addView assigns the LinearLayout default
            // params that are cast here; before that the view has none.
            headerList.addView(headerSeparator);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerSeparator.getLayoutParams();
            params.width = ThemeAttrs.resolveDimension(R.attr.common_gui_sub_border_height);
            params.height =  LinearLayout.LayoutParams.MATCH_PARENT;
        }

        TextView headerText = new TextView(context);
        headerText.setTextColor(ThemeAttrs.resolveColor(R.attr.text_header_color));
        headerText.setTextAppearance(context, android.R.style.TextAppearance_Small);
        headerText.setTypeface(null, Typeface.BOLD);
        // 8dp of side padding, converted to pixels for the display density.
        final int dp8 = ShellUtils.dpToPx(context, 8.0f);
        headerText.setPadding(dp8, 0, dp8, 0);
        headerList.addView(headerText);
    }

    /**
     * Returns false only when a premium dialog was shown instead of accepting the choice.
     */
    @Override
    public boolean accept3(ComboBoxView view, int position, final Object item) {
        boolean result = true;
        switch (this.kind) {
            case 14: {
                final BackupSettingsDialog fragment = (BackupSettingsDialog) target;
                // Kind 14 maps position 0 to clearing pinned (null), 1 to TRUE and any other to
                // FALSE. Every non-zero choice needs premium.
                if (position == 0) {
                    final LabelItem labelItem = fragment.settings;
                    if (labelItem != null) {
                        labelItem.pinned = null;
                        AppRepositoryStore.getEmptyInstance().saveItemFlags(labelItem);
                    }
                } else if (!LicenseManager.getInstance().isPremium()) {
                    AppDbDialogUtils.showBuyNowDialog((ToolbarActivity) fragment.getActivity(), "Custom AutoBackup");
                    result = false;
                } else {
                    // The settings are loaded from the package_name argument only for non-zero
                    // choices; position 0 with no loaded settings changes nothing.
                    if (fragment.settings == null) {
                        final String packageName = fragment.getArguments().getString("package_name");
                        fragment.settings = AppRepositoryStore.getEmptyInstance().findItem(packageName);
                    }
                    final LabelItem labelItem = fragment.settings;
                    if (position == 1) {
                        labelItem.pinned = Boolean.TRUE;
                        AppRepositoryStore.getEmptyInstance().saveItemFlags(labelItem);
                    } else {
                        labelItem.pinned = Boolean.FALSE;
                        AppRepositoryStore.getEmptyInstance().saveItemFlags(labelItem);
                    }
                }
                return result;
            }
            // Positions 2 to 5 map to ByLabel, ByUsage, ByInstallDate and Manual, and every other
            // position to None. Only Manual is gated: position 5 without premium shows the dialog
            // and returns false. Nothing is saved here.
            default: {
                final GroupPropertiesDialogFragment fragment = (GroupPropertiesDialogFragment) target;
                final SortMode mode;
                switch (position) {
                    case 2:
                        mode = SortMode.ByLabel;
                        break;
                    case 3:
                        mode = SortMode.ByUsage;
                        break;
                    case 4:
                        mode = SortMode.ByInstallDate;
                        break;
                    case 5:
                        mode = SortMode.Manual;
                        break;
                    default:
                        mode = SortMode.None;
                        break;
                }
                if (mode == SortMode.Manual && !LicenseManager.getInstance().isPremium()) {
                    AppDbDialogUtils.showBuyNowDialog(fragment.activity, "ManualSorting-Properties");
                    result = false;
                }
                return result;
            }
        }
    }

    /**
     * Kind 26: the progress dialog of a LoadingController (target) was closed after its task ended.
     */
    public void onClose() {
        ((LoadingController) target).finish();
    }

    /**
     * Gives the controller the ready activity as its context and clears the static start hook
     * before showing the popup.
     */
    public void onActivityReady(final TransparentActivity activity) {
        final PopupMenuController wrapper = (PopupMenuController) target;
        wrapper.context = activity;
        TransparentActivity.onStartAction = null;
        wrapper.showPopup();
    }

    /**
     * Opens store search only when the build allows it and isDownloads is true; otherwise it does
     * nothing.
     */
    @Override
    public void onResult(final boolean isDownloads) {
        if (Config.IS_SEARCH_STORE_ALLOWED && isDownloads) {
            final ViewHolder wrapper = (ViewHolder) target;
            StoreRegistry.INSTANCE.openSearch((ToolbarActivity) wrapper.owner);
        }
    }

    /**
     * Kind 2 applies both lists to the selected items while holding the GroupManager lock, then
     * shows a toast and posts a ClickEvent. Other kinds only add newGroups to the pending
     * selection and ignore removedGroups.
     */
    @Override
    public void onGroupsChosen(final ArrayList newGroups, final ArrayList removedGroups) {
        switch (this.kind) {
            case 2:
                final List<?> items = ((ActivityAppGroup) target).mListController.getSelectedItems();
                final GroupManager manager = GroupManager.getInstance();
                synchronized (manager) {
                    manager.applyGroupsToItems(items, newGroups, removedGroups);
                }
                ToastUtils.show(R.string.completed);
                ContextHelper.eventBus.post(new ClickEvent());
                break;
            default:
                final ActivityAddToRepository activity = (ActivityAddToRepository) target;
                activity.mSelection.groups.addAll(newGroups);
                activity.updateList();
                break;
        }
    }

    /**
     * Resolves the "uri" entry to a StorageFile, using the helper's primary object as Context, and
     * posts it to the repository with code 11.
     */
    @Override
    public void onBundle(Bundle result) {
        final RepositoryStore repository = RepositoryStore.getInstance();
        final AppHelper appHelper = (AppHelper) target;
        final String apkUri = result.getString("uri");
        final StorageFile apkFile = StorageFile.fromPathOrUri((Context) appHelper.primary, apkUri, null, true, false);
        repository.post(11, apkFile, true, true);
    }

    /**
     * Takes the object type from the first element, so all objects should share one type; an empty
     * list queries type -1 and sets nothing. Each object is reset to -1 and then gets the position
     * of the first row whose key equals its own, scanning from the first row again each time.
     */
    public void loadPositions(final int groupId, final List<ObjectKeyed> positioned) {
        final int objectType = positioned.isEmpty() ? -1 : positioned.get(0).getType();
        final String where = "object_type=" + objectType + " AND group_id=" + groupId;
        final Cursor cursor = ((SQLiteDatabase) target).query("ObjectPositionsTable", null, where, null, null, null, null);
        if (cursor != null) {
            try {
                for (ObjectKeyed object : positioned) {
                    object.setPosition(-1);
                    if (cursor.moveToFirst()) {
                        final String key = object.getKey();
                        do {
                            final String cursorKey = cursor.getString(ObjectPositionsTable.objectKeyColumn);
                            if (cursorKey.equals(key)) {
                                object.setPosition(cursor.getInt(ObjectPositionsTable.positionColumn));
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Throwable e) {
                // Closes the cursor before rethrowing; on success it is closed after the block.
                cursor.close();
                throw e;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Caches one mapping and reports whether it puts the app in group. SQLiteDatabase.insert
     * returns -1 on failure, and a thrown exception also leaves -1, so the values are then written
     * with an update. That update matches on package_name alone, so it rewrites every cached row
     * of that package.
     */
    public boolean saveGroupMapping(final AppItem item, final Integer groupMeta, final SparseArray<GroupItem> groupById, final AppGroup group) {
        final String nameId = groupById.get(groupMeta).mNameId;
        final GroupingCacheDb holder = (GroupingCacheDb) target;
        final String packageName = item.mPackageName;
        boolean inGroup = false;
        final ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("group_server_id", groupMeta);
        if (nameId != null) {
            values.put("group_name_id", nameId);
        } else {
            values.putNull("group_name_id");
        }
        // The timestamp is stored in milliseconds.
        values.put("date_time", Long.valueOf(Calendar.getInstance().getTimeInMillis()));

        long recordId = -1;
        try {
            recordId = holder.database.insert("PackageGroupingCache", null, values);
        } catch (Exception ignored) {
        }

        if (recordId == -1) {
            final String where = "package_name = " + DatabaseUtils.sqlEscapeString(String.valueOf(packageName));
            holder.database.update("PackageGroupingCache", values, where, null);
        }
        // Membership is tested in order: the group's label resource name equals the server name
        // id; the group is a GroupCategory whose groupType equals groupMeta, checked only when the
        // app has a first group; or groupMeta is among the group's shortcutIds.
        if (nameId != null && group.labelResName != null && nameId.equals(group.labelResName)) {
            inGroup = true;
        } else if (item.mGroup0 != null && group instanceof GroupCategory && ((GroupCategory) group).groupType == groupMeta) {
            inGroup = true;
        } else if (group.shortcutIds != null && group.shortcutIds.contains(groupMeta)) {
            inGroup = true;
        }
        return inGroup;
    }

    /**
     * Leaves target null; the caller must set it, as getDatabaseHolder does.
     */
    public AdapterListener(int kind, boolean ignored) {
        this.kind = kind;
    }

    /**
     * Kind 27 wraps a header row, the LinearLayout that addTextHeader and setVisible cast target
     * to.
     */
    public AdapterListener(View row) {
        this.kind = 27;
        this.target = (LinearLayout) row;
    }

    public AdapterListener(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

}
