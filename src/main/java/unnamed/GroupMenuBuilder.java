/*
 * Builds nested popup menus of app groups and group presets around a target group, and handles
 * clicks on their items. buildMenu() picks entries through collectItems() by mode, wraps each one
 * in an ActionItem carrying a copy of the template payload, and nests child groups via
 * buildSubMenu(). accept2() dispatches on the clicked item's id: 500 and above creates, links or
 * acts on the chosen group, 18 opens the custom-group dialog, and other ids return false. init()
 * supplies the context, fragment manager and target that this code casts at use, so it must run
 * before menus are built.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;

public final class GroupMenuBuilder implements ClickListener2, ItemFilter {
    public Object target;
    public Object context;
    /**
     * When true, accept2() posts the group action for each chosen group instead of taking the link
     * path.
     */
    public boolean collectionEnabled;
    public Object fragmentManager;
    public Object config;
    public Object prefs;
    /**
     * The popup controller, which is dismissed after the custom-group dialog opens and cleared by
     * onDismiss().
     */
    public Object listener;


    /**
     * Creates the group at index under parentId. On failure it prints the trace and toasts the
     * exception message, or the generic operation_error text when the message is null or empty. It
     * then returns null, which accept2() treats as handled.
     */
    public AppGroup createItem(int index, int parentId, String title, String iconPath) {
        try {
            return GroupManager.getInstance().createGroup(title, iconPath, new IntHolder2(index), parentId);
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            ToastUtils.show(message == null || message.length() == 0
                    ? ((Context) context).getString(R.string.operation_error) : message, 5000);
            return null;
        }
    }

    /**
     * Returns a mixed list: visible AppGroups when origin is set, then, when exclude is set,
     * LinkItem presets that match no existing group. shortcut drops the target itself, and
     * together with sub it may also drop groups the target already holds.
     */
    public ArrayList collectItems(boolean origin, boolean exclude, boolean shortcut, boolean sub) {
        ArrayList<AppGroup> originItems = GroupManager.getInstance().getVisibleGroups(!sub, sub);
        ArrayList dto = origin ? new ArrayList<>() : new ArrayList<>();

        if (origin) {
            for (AppGroup item : originItems) {
                if (shortcut) {
                    AppGroup targetGroup = (AppGroup) target;
                    if (item.groupId == targetGroup.groupId) {
                        continue;
                    }
                    // A group the target already holds stays only if some child is not yet held.
                    // E.g. if the target holds G and both of G's children A and B, G is skipped;
                    // if it holds only A, G stays.
                    if (sub && targetGroup.hasItems() && targetGroup.getGroupData().containsGroup(item)) {
                        if (!item.hasChildren()) {
                            continue;
                        }
                        SortableList group = ((AppGroup) target).getGroupData();
                        ArrayList<AppGroup> groups = item.getSortedChildren();
                        // Skip the group when all of its children are already linked
                        boolean allLinked = true;
                        int n = groups.size();
                        for (int i = 0; i < n; i++) {
                            if (!group.containsGroup(groups.get(i))) {
                                allLinked = false;
                                break;
                            }
                        }
                        if (allLinked) {
                            continue;
                        }
                    }
                }
                dto.add(item);
            }
        }

        if (exclude) {
            final ArrayList<LinkItem> appGroups = AdapterListener.buildGroups(null, null);
            for (LinkItem newG : appGroups) {
                boolean exist = false;
                for (AppGroup oldG : originItems) {
                    // The scan stops at the first group with groupId 0, so groups after it are
                    // never compared.
                    if (oldG.groupId == 0) break;

                    // Matches by resource name when the group has one, otherwise by displayed
                    // title; children are compared the same way, one level deep.
                    exist = oldG.labelResName != null ?
                            oldG.labelResName.compareTo(newG.nameId) == 0 : oldG.getTitle().compareTo(newG.title) == 0;

                    if (exist) break;

                    if (oldG.hasChildren()) {
                        ArrayList<AppGroup> children = oldG.getSortedChildren();
                        for (AppGroup childG : children) {
                            exist = childG.labelResName != null ? childG.labelResName.compareTo(newG.nameId) == 0
                                    : childG.getTitle().compareTo(newG.title) == 0;
                            if (exist) break;
                        }
                        if (exist) break;
                    }
                }
                if (!exist) dto.add(newG);
            }
        }
        return dto;
    }

    /**
     * With showExisting and moveMode it lists groups other than the target plus unmatched presets,
     * and adds move-to-top for a non-root target. With showExisting alone it lists all groups plus
     * presets. linkMode lists link candidates, with no presets and no custom item. Otherwise it
     * lists only presets. Every "..." is removed from title.
     */
    public TabList buildMenu(String title, ItemPayload template, boolean showExisting, boolean moveMode, boolean linkMode) {
        TabList menu = new TabList();
        String cleanTitle = title.replace("...", "");
        menu.title = cleanTitle;
        ArrayList items;
        if (showExisting) {
            if (moveMode) {
                items = collectItems(true, true, true, false);
                if (!((AppGroup) this.target).isRoot()) {
                    ActionItem mi = new ActionItem(69, R.string.menu_move_to_top, "//svg/gui_icon_set/arrow-up.svg");
                    mi.groupId = 1;
                    menu.add(mi);
                }
            } else {
                items = collectItems(true, true, false, false);
            }
            // With no regular groups, the presets-only menu is appended and returned at once; that
            // recursive call supplies the custom-group item.
            if (GroupManager.getInstance().countRegularGroups() == 0) {
                menu.addAll(buildMenu(cleanTitle, template, false, moveMode, false));
                return menu;
            }
        } else if (linkMode) {
            items = collectItems(true, false, true, true);
        } else {
            items = collectItems(false, true, false, false);
        }
        for (int i = 0; i < items.size(); i++) {
            Object entry = items.get(i);
            if (entry instanceof LinkItem) {
                LinkItem preset = (LinkItem) entry;
                // Presets follow groups in the collected list, so here the first preset ends the
                // menu. All presets move into one "new group" submenu built by a presets-only
                // call, which also holds the custom-group item.
                if (showExisting) {
                    ActionItem mi = new ActionItem(0, R.string.group_name_new, "//svg/gui_icon_set/folder-add.svg");
                    mi.groupId = 1;
                    mi.setSubMenu(buildMenu(cleanTitle, template, false, moveMode, false));
                    menu.add(mi);
                    return menu;
                }
                // Id 500 makes the item selectable; accept2() turns payload.preset into a real
                // group when it is chosen.
                ActionItem mi = new ActionItem(preset.title, 500, preset.icon);
                ItemPayload payload = new ItemPayload(template);
                payload.preset = preset;
                mi.payload = payload;
                menu.add(mi);
            } else {
                AppGroup group = (AppGroup) entry;
                ActionItem mi = new ActionItem(group.getTitle(), 500, group.getIconPath());
                ItemPayload payload = new ItemPayload(template);
                payload.group = group;
                mi.payload = payload;
                // With a non-empty submenu the item gets id 0, which accept2() does not consume;
                // the group stays selectable as the submenu's first entry.
                if (group.hasChildren()) {
                    TabList subMenu = buildSubMenu(group, template, linkMode);
                    if (subMenu != null) {
                        mi.id = 0;
                        mi.setSubMenu(subMenu);
                    }
                }
                menu.add(mi);
            }
        }
        // Id 18 routes to the custom-group dialog; its payload is the template itself, not a copy.
        if (!linkMode) {
            String label = ((Context) this.context).getString(R.string.custom_group) + "...";
            ActionItem mi = new ActionItem(label, 18, "//svg/gui_icon_set/folder-add.svg");
            mi.groupId = 1;
            mi.payload = template;
            menu.add(mi);
        }
        return menu;
    }

    @Override
    public boolean accept2(ActionItem p) {
        int idx = p.id;
        if (idx >= 500) {
            Object data = p.payload;
            if (data != null && data instanceof ItemPayload) {
                ItemPayload payload = (ItemPayload) data;
                AppGroup group;
                // A preset first becomes a real group placed by getPositionInfo(), with its length
                // as the index and its position as the parent id.
                if (payload.preset != null) {
                    TextRange pos = getPositionInfo(payload.subGroup);
                    LinkItem preset = payload.preset;
                    group = createItem(pos.length, pos.position, preset.title, preset.icon);
                    if (group == null) {
                        return true;
                    }
                } else {
                    group = payload.group;
                }

                // Without collection mode or a move, only linking does anything; the click is
                // consumed even when addShortcut() refuses.
                if (!collectionEnabled && !payload.moveGroup) {
                    if (payload.linkGroup) {
                        GroupManager manager = GroupManager.getInstance();
                        AppGroup targetGroup = (AppGroup) target;

                        // The manager's lock keeps the shortcut record, the target's sorter and
                        // the group's linkedGroups changing together for other code that locks the
                        // manager; both lists are created lazily.
                        synchronized (manager) {
                            if (manager.addShortcut(group.groupId, targetGroup.groupId)) {
                                if (targetGroup.sorter == null) {
                                    targetGroup.sorter = new SortableList(1, (byte) 0);
                                }

                                targetGroup.sorter.add(new AppGroupItem(targetGroup, group));
                                if (group.linkedGroups == null) {
                                    group.linkedGroups = new ArrayList<>();
                                }

                                group.linkedGroups.add(targetGroup);
                                ContextHelper.eventBus.post(new GroupIdEvent(targetGroup.groupId));
                            }
                        }
                        return true;
                    }
                    return true;
                }

                boolean move = payload.moveGroup;
                // Null groups and GroupCategory entries are ignored; for other groups the move or
                // action runs later on the main thread through its looper.
                if ((group != null) && !(group instanceof GroupCategory)) {
                    Runnable run = new GroupActionRunnable(this, move, group);
                    Handler h = new Handler(Looper.getMainLooper());
                    h.post(run);
                    return true;
                }
                return true;
            }
        }
        // Below 500, or without an ItemPayload, only id 18 is handled; other ids return false.
        if (idx != 18) {
            return false;
        }

        // The dialog gets the target's id, which is omitted when there is no target, plus the
        // payload's sub_group and move_group flags; "aga-cn" is both the action and the fragment
        // tag.
        ItemPayload payload = ((ItemPayload) p.payload);
        Bundle args = new Bundle();
        AppGroup targetGroup = (AppGroup) target;
        if (targetGroup != null) {
            args.putInt("group_id", targetGroup.groupId);
        }

        args.putString("action", "aga-cn");
        args.putBoolean("sub_group", payload.subGroup);
        args.putBoolean("move_group", payload.moveGroup);
        args.putString("title", ((Context) context).getString(R.string.custom_group));

        NewFolderDialog dlg = new NewFolderDialog();
        dlg.setArguments(args);
        dlg.listener = new DelegatingHandler(24, this);
        dlg.show((FragmentManager) fragmentManager, "aga-cn");

        // Null after onDismiss(), in which case nothing is dismissed.
        PopupMenuController controller = ((PopupMenuController) listener);
        if (controller != null) {
            controller.dismissPopup();
        }
        return true;
    }

    @Override
    public void onDismiss() {
        listener = null;
    }

    /**
     * subGroup appends inside target (index -1). Otherwise the position is target's own slot among
     * its siblings, -1 if not found. With no target the TextRange is returned as constructed.
     */
    public TextRange getPositionInfo(final boolean subGroup) {
        // E.g. a non-root target at index 2 among group 7's children gives position 7 and length
        // 2. A root target gives position 0 and its index in getVisibleGroups(false, false).
        TextRange pos = new TextRange(0, 0, 0);
        AppGroup targetGroup = (AppGroup) target;
        if (targetGroup != null) {
            if (subGroup) {
                pos.position = targetGroup.groupId;
                pos.length = -1;
            } else if (targetGroup.isRoot()) {
                pos.position = 0;
                pos.length = GroupManager.getInstance().getVisibleGroups(false, false).indexOf(targetGroup);
            } else {
                pos.position = targetGroup.getParentGroup().groupId;
                pos.length = targetGroup.getParentGroup().getSortedChildren().indexOf(targetGroup);
            }
        }
        return pos;
    }

    /**
     * The group itself is the first entry, so it stays selectable once its parent item switches to
     * id 0. The third argument (buildMenu()'s linkMode) drops children the target already holds,
     * and a moveGroup template drops the target itself; recursion covers deeper levels.
     */
    public TabList buildSubMenu(final AppGroup menuGroup, final ItemPayload template, final boolean itemsMove) {
        TabList menu = new TabList();
        menu.title = menuGroup.getTitle();
        ActionItem mi = new ActionItem(menuGroup.getTitle(), 500, menuGroup.getIconPath());
        final ItemPayload item = new ItemPayload(template);
        item.group = menuGroup;
        mi.payload = item;
        menu.add(mi);
        ArrayList<AppGroup> children = menuGroup.getSortedChildren();
        for (AppGroup g : children) {
            AppGroup targetGroup = (AppGroup) target;
            if ((itemsMove && targetGroup.hasItems() && targetGroup.getGroupData().containsGroup(g)) ||
                    (template.moveGroup && targetGroup == g)) {
                continue;
            }

            mi = new ActionItem(g.getTitle(), 500, g.getIconPath());
            final ItemPayload child = new ItemPayload(template);
            child.group = g;
            mi.payload = child;
            mi.groupId = 1;
            menu.add(mi);

            if (g.hasChildren()) {
                final TabList subMenu = this.buildSubMenu(g, template, itemsMove);
                if (subMenu != null) {
                    mi.id = 0;
                    mi.setSubMenu(subMenu);
                }
            }
        }

        // A menu holding only the group's own entry means every child was skipped; null tells the
        // caller to keep a plain item.
        return (menu.size() == 1) ? null : menu;
    }


    public void init(final Context ctx, final FragmentManager fm, final AppGroup group, final ItemListActions dataPackage, final AppInfo info) {
        context = ctx;
        fragmentManager = fm;
        target = group;
        prefs = dataPackage;
        config = info;
    }

    public GroupMenuBuilder() {}
}
