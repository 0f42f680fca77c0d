/*
 * Drives the group menus of the app list. A long press opens a popup whose rows, like the ordering
 * rows from buildMenuItems, come back through accept2. accept2 offers each row first to the icon
 * helper (ViewHolder), then to the GroupMenuBuilder, and handles the rest itself. All state sits
 * in Object fields that are cast at use; group is set by onItemLongClick and then read by accept2,
 * buildMenuItems, showMoveDialog and setCallback. attachFragments re-links listeners on fragments
 * found by tag, and syncAutoGroups starts an AutoGroupTask whose autogroup_foreground response
 * reaches onResponse.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.appmanager.gui.views.GroupedGridView;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;

public final class GroupActionHandler implements ItemFilter, ClickListener2, ResultCallback2, GroupedGridView.GroupLongClickListener {
    /**
     * Shared by every handler: it is created on first use of row 70, and each handler built by the
     * two-argument constructor points its primary at that handler's host.
     */
    public static AppHelper2 sharedSubgroupDialog;

    // The no-arg constructor (GroupActionHandlerLib) fills these fields with the values that createState() reads back.
    public Object activity;
    /**
     * Cast to ActivityMain in onResponse to reload groups; the two-argument constructor does not
     * set it.
     */
    public Object mainActivity;
    /**
     * The group the menus act on, read as an AppGroup; a null value is tolerated only by
     * buildMenuItems and row 19.
     */
    public Object group;
    public Object fragmentManager;
    /**
     * Subscription handle from LoadingController.subscribe in syncAutoGroups; it is cleared when
     * the autogroup_foreground response arrives.
     */
    public Object autoGroupRequest;
    /**
     * ItemListActions handed to GroupMenuBuilder.init by setCallback and showMoveDialog.
     */
    public Object callback;
    public Object selectedItem;
    /**
     * Reorder rows kept from the last buildMenuItems call, so rows 23 and 24 in accept2 can enable
     * or disable them in place.
     */
    public Object moveItem;
    /**
     * Stays null when the menu offers no subgroup ordering, which is why every use checks for
     * null.
     */
    public Object subgroupItem;
    /**
     * GroupMenuBuilder created in the constructor with collection mode off; showMoveDialog
     * switches that mode on.
     */
    public Object presenter;
    /**
     * ViewHolder that builds the icon submenu and gets the first chance at each row in accept2.
     */
    public Object menuHelper;
    /**
     * The popup opened by onItemLongClick, redrawn by rows 23 and 24 after the order changes.
     */
    public Object activeMenu;

    /**
     * The host's base context must be a ToolbarActivity, or the cast at the end throws
     * ClassCastException; the shared subgroup dialog, if it exists, is repointed at this host.
     */
    public GroupActionHandler(ActivityHost settings, androidx.fragment.app.FragmentManager fm) {
        GroupMenuBuilder builder = new GroupMenuBuilder();
        builder.collectionEnabled = false;
        presenter = builder;

        this.activity = settings;
        AppHelper2 dialog = sharedSubgroupDialog;
        if (dialog != null) {
            dialog.primary = settings;
        }
        this.fragmentManager = fm;

        menuHelper = new ViewHolder((ToolbarActivity) settings.getBaseContext());
    }

    /**
     * Ignores mode and leaves every instance field null.
     */
    public GroupActionHandler(int mode) {}

    @Override
    public void onDismiss() {
        // Forgets the closed popup so rows 23 and 24 no longer try to redraw it.
        activeMenu = null;
    }

    /**
     * Reuses the builder: it is re-initialised with the current host, manager, group, callback and
     * item, then switched to collection mode before building a menu titled with the move-to-group
     * string. The popup and the builder are linked both ways, so the builder handles the taps and
     * can also reach the popup.
     */
    public void showMoveDialog() {
        ActivityHost settings = (ActivityHost) activity;
        androidx.fragment.app.FragmentManager fm = (androidx.fragment.app.FragmentManager) fragmentManager;

        GroupMenuBuilder helper = (GroupMenuBuilder) presenter;
        helper.init(settings, fm, (AppGroup) group, (ItemListActions) callback, (AppInfo) selectedItem);
        helper.collectionEnabled = true;

        ItemPayload options = new ItemPayload();
        TabList menu = helper.buildMenu(((Context) helper.context).getString(R.string.menu_move_to_group), options, true, false, false);
        PopupMenuController popup = new PopupMenuController((Context) helper.context, menu, helper);
        helper.listener = popup;
        popup.callback = helper;
        popup.openMenu(false);
    }

    /**
     * The group menu, from a long press on a group's header or a tap on its action icon: the rows
     * accept2 handles for the node's group, which becomes the group they act on (the icon rows'
     * too, through ViewHolder).
     */
    @Override
    public void onItemLongClick(ListNode node) {
        AppGroup appGroup = node.state.group;
        group = appGroup;
        // Icon rows go through ViewHolder's static currentGroup, so it must name the pressed group
        // as well; currentPack is cleared.
        ViewHolder.currentGroup = appGroup;
        ViewHolder.currentPack = null;
        TabList items = new TabList();
        items.title = appGroup.getTitle();
        items.add(new ActionItem(12, R.string.properties, "//svg/icons/pkg-cfg.svg"));
        // Id 0 makes accept2 return false at once, so this row only opens its icon submenu.
        ActionItem icon = new ActionItem(0, R.string.group_change_icon, "//svg/themed_icon_set/cam-gallery.svg");
        icon.setSubMenu(((ViewHolder) menuHelper).buildIconMenu());
        items.add(icon);
        items.add(new ActionItem(19, R.string.create_desktop_icon, "//svg/common_icon_set/arrow-forward.svg"));
        // For example, groupType 2 adds rows 75, 65 and 46; groupType 1 adds none; a user root
        // group gets 41, 72 and 13, while a non-root user group gets only 72 and 13.
        if (appGroup instanceof GroupCategory) {
            // Unassigned (1) is no system group; Most used (2) has the excluded apps
            int type = ((GroupCategory) appGroup).groupType;
            if (type == 2) {
                items.add(new ActionItem(75, R.string.exclude_most_used, "//svg/gui_icon_set/star-outline.svg"));
                items.add(new ActionItem(65, R.string.reset_all_excludes, "//svg/gui_icon_set/reset.svg"));
            }
            if (type != 1) {
                items.add(new ActionItem(46, R.string.hide, "//svg/gui_icon_set/hidden.svg"));
            }
        } else {
            if (appGroup.isRoot()) {
                items.add(new ActionItem(41, R.string.group_new_sub, "//svg/gui_icon_set/folder-add.svg"));
            }
            items.add(new ActionItem(72, R.string.group_add_shortcut, "//svg/gui_icon_set/add.svg"));
            items.add(new ActionItem(13, R.string.group_delete, "//svg/gui_icon_set/remove.svg"));
        }
        // The handler serves as both the listener and the callback of the popup, and the popup
        // stays in activeMenu until onDismiss.
        PopupMenuController popup = new PopupMenuController((Context) activity, items, this);
        activeMenu = popup;
        popup.callback = this;
        popup.openMenu(false);
    }

    /**
     * Builds the ordering menu from the stored group and the manager's current order. Order 0
     * checks the alphabetical row and disables the reorder rows; any other value checks manual and
     * leaves them enabled.
     */
    public TabList buildMenuItems() {
        TabList items = new TabList();
        items.selectedIndex = R.string.groups_order;

        ActionItem sort_alphabet = new ActionItem(24, R.string.alphabetically, "//svg/gui_icon_set/sort_alph.svg");
        ActionItem order_manual = new ActionItem(23, R.string.manual, "//svg/common_icon_set/hand30.svg");

        sort_alphabet.checkable = true;
        order_manual.checkable = true;

        moveItem = new ActionItem(25, R.string.groups_reorder, "//svg/gui_icon_set/arrow-sort.svg");
        ((ActionItem) moveItem).indent = 1;

        // The subgroup reorder row is left out when no group is set, or when the group is a root
        // with no children. A non-root group always gets it, because isRoot is false.
        if (group == null || (((AppGroup) group).isRoot() && !((AppGroup) group).hasChildren())) {
            subgroupItem = null;
        } else {
            subgroupItem = new ActionItem(68, R.string.groups_reorder_sub, "//svg/gui_icon_set/arrow-sort.svg");
            ((ActionItem) subgroupItem).indent = 1;
        }

        items.add(sort_alphabet);
        items.add(order_manual);
        items.add((ActionItem) moveItem);
        if (subgroupItem != null) {
            items.add((ActionItem) subgroupItem);
        }

        if (GroupManager.getInstance().getGroupOrder() == 0) {
            sort_alphabet.setChecked(true);
            order_manual.setChecked(false);
            ((ActionItem) moveItem).enabled = false;
            if (subgroupItem != null) {
                ((ActionItem) subgroupItem).enabled = false;
            }
        } else {
            sort_alphabet.setChecked(false);
            order_manual.setChecked(true);
        }

        return items;
    }

    /**
     * Re-links fragments already in the manager by tag: a new-folder dialog gets a
     * DelegatingHandler around the builder, the excluded-apps list gets the host, and the gallery
     * gets a TaskDispatcher on the ViewHolder. The builder's fragment manager is refreshed first;
     * "frm-excludes" is the same tag row 75 uses when showing that fragment.
     */
    public void attachFragments() {
        GroupMenuBuilder helper = (GroupMenuBuilder) presenter;
        androidx.fragment.app.FragmentManager fm = (androidx.fragment.app.FragmentManager) fragmentManager;
        helper.fragmentManager = fm;
        androidx.fragment.app.Fragment fragment = fm.findFragmentByTag("aga-cn");
        if (fragment != null) {
            ((NewFolderDialog) fragment).listener = new DelegatingHandler(24, helper);
        }


        BaseAppListFragment excludes = (ExcludedMostUsedFragment) fm.findFragmentByTag("frm-excludes");
        if (excludes != null) {
            excludes.settings = (ActivityHost) activity;
        }

        ViewHolder menu = (ViewHolder) menuHelper;
        // The gallery is looked up in the ViewHolder's own fragment manager, held in its primary
        // field, not in this handler's.
        fragment = ((androidx.fragment.app.FragmentManager) menu.primary).findFragmentByTag(Integer.toString(4));
        if (fragment != null) {
            ((GalleryFragment) fragment).taskDispatcher = new TaskDispatcher(4, menu);
        }
    }

    @Override
    public void onResponse(String tag, BackgroundTask2 task, ChangeListener listener) {
        // Other tags are ignored, and a null tag throws NullPointerException here.
        if (tag.equals("autogroup_foreground")) {
            autoGroupRequest = null;
            // The groups reload only when the finished AutoGroupTask reports pending.
            if (((AutoGroupTask) task).pending) {
                ((ActivityMain) mainActivity).reloadGroups(false);
            }
        }
    }

    @Override
    public boolean accept2(ActionItem item) {
        // Returns true when a row is handled. Id 0 is refused, ViewHolder and the builder get
        // first refusal, and ids not matched below return false.
        if (item.id == 0) {
            return false;
        }
        if (((ViewHolder) menuHelper).accept2(item) || ((GroupMenuBuilder) presenter).accept2(item)) {
            return true;
        }
        int id = item.id;
        if (id == 12) {
            AppGroup appGroup = (AppGroup) group;
            // The properties dialog gets only the group id, through its arguments.
            Bundle args = new Bundle();
            args.putInt("group_id", appGroup.groupId);
            GroupPropertiesDialogFragment dialog = new GroupPropertiesDialogFragment();
            dialog.setArguments(args);
            dialog.show((androidx.fragment.app.FragmentManager) fragmentManager, "aga-rng");
        } else if (id == 13) {
            AppGroup appGroup = (AppGroup) group;
            ConfirmDialogFragment dialog = ConfirmDialogFragment.createFromResources(R.string.group_delete,
                    R.string.group_del_confirm, android.R.string.ok);
            // Delete only asks for confirmation here; the group id and the action "aga-r" travel
            // in the dialog arguments, and a kind-3 TaskDispatcher on this handler is set as its
            // host.
            dialog.host = new TaskDispatcher(3, this);
            BaseBundle args = dialog.getArguments();
            args.putInt("group_id", appGroup.groupId);
            args.putString("action", "aga-r");
            dialog.show((androidx.fragment.app.FragmentManager) fragmentManager, "dlg-confirm");
        } else if (id == 19) {
            AppGroup appGroup = (AppGroup) group;
            ActivityHost settings = (ActivityHost) activity;
            // With no group set, an error dialog suggests trying again.
            if (appGroup == null) {
                String message = settings.getString(R.string.operation_error) + "\n"
                        + settings.getString(R.string.try_again);
                ConfirmDialogFragment2.newInstance(0, 0, 0, settings.getString(R.string.error), message)
                        .show((androidx.fragment.app.FragmentManager) fragmentManager, "error");
            } else if (appGroup.getIconPath().startsWith("//svg/")) {
                GroupSettingsFragment fragment = new GroupSettingsFragment();
                fragment.setGroupId(appGroup.groupId);
                fragment.titleConfigAllowed = false;
                ContextHelper.getHost(settings).showFragment(fragment, "shortcut");
            } else if (AppUtils2.requestPinShortcut((ToolbarActivity) settings.getBaseContext(),
                    ResultUtils.buildShortcut(appGroup, null))) {
                ToastUtils.show(R.string.completed);
            }
        } else if (id == 41) {
            // An uninitialised LicenseManager counts as not premium.
            if (!LicenseManager.isInitialized() || !LicenseManager.getInstance().isPremium()) {
                AppDbDialogUtils.showBuyNowDialog((ToolbarActivity) ((ActivityHost) activity).getBaseContext(), "New subgroup");
            }
        } else if (id == 46) {
            // Hide disables a system category by its type; user groups are left unchanged.
            if (group instanceof GroupCategory) {
                SystemGroupsManager.getInstance().setGroupEnabled(((GroupCategory) group).groupType, false);
            }
        } else if (id == 65) {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.createFromResources(R.string.reset_all_excludes,
                    R.string.common_confirm, R.string.reset);
            // The confirmation carries the action "amu-r" for resetting the excludes.
            dialog.host = new TaskDispatcher(3, this);
            dialog.getArguments().putString("action", "amu-r");
            dialog.show((androidx.fragment.app.FragmentManager) fragmentManager, "dlg-confirm");
        } else if (id == 72) {
            if (!LicenseManager.isInitialized() || !LicenseManager.getInstance().isPremium()) {
                AppDbDialogUtils.showBuyNowDialog((ToolbarActivity) ((ActivityHost) activity).getBaseContext(), "Add group shortcut");
            }
        } else if (id == 75) {
            ActivityHost settings = (ActivityHost) activity;
            ExcludedMostUsedFragment fragment = new ExcludedMostUsedFragment(settings);
            ContextHelper.getHost(settings).showFragment(fragment, "frm-excludes");
        } else if (id == 23) {
            // Order 1 (manual) re-enables the reorder rows and redraws any open popup; row 24 does
            // the reverse with order 0.
            GroupManager.getInstance().setGroupOrder(1);
            ((ActionItem) moveItem).enabled = true;
            if (subgroupItem != null) {
                ((ActionItem) subgroupItem).enabled = true;
            }
            PopupMenuController popup = (PopupMenuController) activeMenu;
            if (popup != null) {
                popup.updatePopupView();
            }
        } else if (id == 24) {
            GroupManager.getInstance().setGroupOrder(0);
            ((ActionItem) moveItem).enabled = false;
            if (subgroupItem != null) {
                ((ActionItem) subgroupItem).enabled = false;
            }
            PopupMenuController popup = (PopupMenuController) activeMenu;
            if (popup != null) {
                popup.updatePopupView();
            }
        } else if (id == 25) {
            ActivityHost settings = (ActivityHost) activity;
            ContextHelper.getHost(settings).showFragment(new GroupOrderFragment(), null);
        } else if (id == 68) {
            GroupOrderFragment fragment = new GroupOrderFragment();
            Bundle args = new Bundle();
            AppGroup appGroup = (AppGroup) group;
            // Targets the group itself when it is a root, otherwise its parent; for example, a
            // subgroup whose parent has id 5 sends parent_group 5.
            args.putInt("parent_group", (appGroup.isRoot() ? appGroup : appGroup.getParentGroup()).groupId);
            fragment.setArguments(args);

            ActivityHost settings = (ActivityHost) activity;
            ContextHelper.getHost(settings).showFragment(fragment, null);
        } else if (id == 69) {
            GroupManager manager = GroupManager.getInstance();
            AppGroup group = (AppGroup) this.group;
            // Moves the group to top level under the manager's lock. The row is saved with
            // parentId 0 and sortIndex -1 before the group is appended to manager.groups, after
            // which the in-memory index becomes the last position (for example, 4 when the list
            // had 4 groups). A group with no parent is left as is, and no event is posted.
            synchronized (manager) {
                AppGroup parentGroup = group.getParentGroup();
                if (parentGroup != null) {
                    parentGroup.removeChild(group);
                    group.parentId = 0;
                    group.sortIndex = -1;
                    manager.updateGroupRow(group.groupId, group.labelResName, group.name, group.getIconPath(),
                            group.parentId, group.sortIndex, group.joinShortcutIds());
                    manager.groups.add(group);
                    group.sortIndex = manager.groups.size() - 1;
                    ContextHelper.eventBus.post(new GroupsChangedEvent());
                }
            }
        } else if (id == 70) {
            if (sharedSubgroupDialog == null) {
                // Created lazily for the first host; each use sets the target group before showing
                // the picker.
                sharedSubgroupDialog = new AppHelper2((ActivityHost) activity, 25);
            }
            AppHelper2 dialog = sharedSubgroupDialog;
            dialog.secondary = (AppGroup) group;
            dialog.showShortcutPicker((ActivityHost) activity);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Under the manager's lock, it adds an item-factory package for each visible name that has no
     * case-insensitive match among the visible packages, so "com.Foo" is skipped when "com.foo" is
     * present. If the autogroup_foreground tip is active, it returns before starting the task and
     * before subscribing. Otherwise it starts a kept-alive AutoGroupTask that reports success to
     * the manager, then subscribes this handler.
     */
    public void syncAutoGroups() {
        GroupManager manager = GroupManager.getInstance();
        synchronized (manager) {
            ArrayList all = manager.appRepository.getVisiblePackages();
            ArrayList allNames = AppRepositoryStore.getEmptyInstance().getVisibleNames();
            for (Object entry : allNames) {
                String pkg = (String) entry;
                AppItem2 name = null;
                for (Object p : all) {
                    if (((AppInfo) p).packageName.compareToIgnoreCase(pkg) == 0) {
                        name = (AppItem2) p;
                        break;
                    }
                }
                if (name == null) {
                    all.add(AppPrefs.getInstance().itemFactory.createPackage(pkg));
                }
            }

            if (TipManager.getInstance().isActive("autogroup_foreground")) {
                return;
            }
            AutoGroupTask task = new AutoGroupTask(manager.app, all);
            task.keepAlive = true;
            task.addSuccessCallback(manager);
            task.start();
        }

        autoGroupRequest = LoadingController.subscribe("autogroup_foreground", null, this, false, false);
    }

    /**
     * Re-initialises the builder with the new list actions and with the host, manager, group and
     * item current at call time.
     */
    public void setCallback(ItemListActions fragment) {
        callback = fragment;
        GroupMenuBuilder helper = (GroupMenuBuilder) presenter;
        ActivityHost settings = (ActivityHost) activity;
        androidx.fragment.app.FragmentManager fm = (androidx.fragment.app.FragmentManager) fragmentManager;

        helper.init(settings, fm, (AppGroup) group, fragment,
                (AppInfo) selectedItem);
    }
}
