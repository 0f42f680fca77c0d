/*
 * Carries out the actions offered for a selection of installed apps (AppInfo) or stored entries
 * (LabelItem), and keeps the matching menu items in step. The mode flag set by setSelectedItem2
 * decides which of the two types every cast assumes. The selection field must be set before
 * updateMenu, processSelectedItem or accept2 run. updateMenu shows, hides and enables items by
 * numeric id. processSelectedItem dispatches those same ids to dialogs, the uninstall, backup and
 * hide helpers, and the share popup, whose choices come back through accept2. attachActivity
 * rebinds surviving dialogs and shared singletons to a recreated activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityAppGroup;
import com.tordatia.appmanager.repository.BackupInstallController;
import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Executor;

import kotlin.NoWhenBranchMatchedException;

public final class AppActionHandler implements ItemFilter, ActionHost {

    /**
     * Held as Object and cast to ToolbarActivity at each use. attachActivity replaces it after the
     * activity is recreated, so string lookups and dialogs use the new activity.
     */
    public Object context;
    /**
     * Fixed to the constructor's activity and never replaced. attachActivity therefore searches
     * this manager for the tagged dialogs ("aoa-r", "edit_note", "aoa-bc", "aoa-br", the
     * uninstaller tags) that were shown through it.
     */
    public final Object fragmentManager;
    /**
     * The BackupInstallController from DatabaseHolder. refreshSelectedApps fills and resets it,
     * and attachActivity hands it back to a surviving InstallerFragment.
     */
    public Object repository;
    /**
     * The list whose selection every action reads, cast to ItemListActions. It is not assigned in
     * this class, so it must be set before updateMenu, processSelectedItem, accept2 or
     * confirmUninstall are called; updateMenu alone tolerates null.
     */
    public Object selection;
    /**
     * True when items are AppInfo, false when they are LabelItem. Within this class only
     * setSelectedItem2 writes it, and a wrong value makes the casts in updateMenu and
     * processSelectedItem fail.
     */
    public boolean isAppMode;
    /**
     * Cast to GroupActionHandler only by action ids 47 and 54.
     */
    public Object profileState;
    /**
     * The ViewHolder created in the constructor. Action 56 uses it to open the icon pack menu, and
     * attachActivity uses its fragment manager to find the gallery fragment tagged "4".
     */
    public Object presenter;
    /**
     * The item an action works on. When it is null, processSelectedItem uses the list selection,
     * promoting a lone selected item here only for the length of that call.
     */
    public Object selectedItem;

    /**
     * Captures the activity's support fragment manager once, creates the icon-editor ViewHolder,
     * and takes the backup install controller from the DatabaseHolder singleton; selection,
     * profileState and the mode flag stay unset.
     */
    public AppActionHandler(ToolbarActivity activityIn) {
        this.context = activityIn;
        this.fragmentManager = activityIn.getSupportFragmentManager();
        this.presenter = new ViewHolder(activityIn);
        this.repository = DatabaseHolder.instance.getBackupInstallController();
    }

    @Override
    public ItemListActions getItemList() {
        return (ItemListActions) this.selection;
    }

    /**
     * isAppMode decides whether items are cast to AppInfo or LabelItem throughout. An AppInfo is
     * also published as the icon editor's (ViewHolder) current app with the group cleared. Any other item, including
     * null, selects label mode.
     */
    public void setSelectedItem2(AppItem3 item) {
        this.selectedItem = item;
        if (item instanceof AppInfo) {
            ViewHolder.currentPack = (AppInfo) item;
            ViewHolder.currentGroup = null;
            this.isAppMode = true;
            return;
        }
        this.isAppMode = false;
    }

    /**
     * Builds the rename dialog's arguments. pkg_name is the owning package's name. activity_name
     * is added for an ActivityEntry and activity_intent for an ActivityShortcut, so the dialog can
     * tell which of the three kinds it renames. def is the default label and text the current
     * custom label.
     */
    public void showRenameDialog(AppInfo items) {
        Bundle bundle = new Bundle();
        bundle.putString("pkg_name", AppItem2.of(items).name);
        if (items instanceof ActivityEntry) {
            bundle.putString("activity_name", items.name);
        }
        if (items instanceof ActivityShortcut) {
            bundle.putString("activity_intent", ((ActivityShortcut) items).intent);
        }
        bundle.putString("title", ((ToolbarActivity) this.context).getString(R.string.rename));
        bundle.putString("def", items.getDefaultLabel());
        // With no custom label the text key is absent from the bundle rather than set to null.
        if (items.customLabel != null) {
            bundle.putString("text", items.customLabel);
        }
        NewFolderDialog dialog = new NewFolderDialog();
        dialog.setArguments(bundle);
        // The same ProviderAdapter(8) listener is attached again by attachActivity to a dialog
        // found under the tag below, because a recreated dialog does not keep the listener field
        // set here.
        dialog.listener = new ProviderAdapter(8);
        dialog.show((androidx.fragment.app.FragmentManager) this.fragmentManager, "aoa-r");
    }

    /**
     * Builds a two-level popup: share APK (id 36) and share app link, whose submenu lists every
     * share target the factory can build. APK sharing is enabled only for a single selection that
     * is a non-system app in app mode, or a stored entry or one with primary items in label mode.
     * With multiple selected it is shown but disabled.
     */
    public void showShareMenu(boolean multiple) {
        TabList tabList = new TabList();
        tabList.selectedIndex = R.string.share;
        boolean selectedOne;
        if (!multiple) {
            ItemListActions itemsRef = (ItemListActions) this.selection;
            if (this.isAppMode) {
                selectedOne = !AppItem2.of((AppInfo) itemsRef.getFirstSelected()).system;
            } else {
                LabelItem item = (LabelItem) itemsRef.getFirstSelected();
                selectedOne = item.isStored() || item.hasPrimaryItems();
            }
        } else {
            selectedOne = false;
        }
        // Id 36 is handled in accept2, which looks up the APK path for the first selected item.
        ActionItem item = new ActionItem(36, ((ToolbarActivity) this.context).getString(R.string.share_apk));
        item.enabled = selectedOne;
        tabList.add(item);
        ActionItem item2 = new ActionItem(0, ((ToolbarActivity) this.context).getString(R.string.share_app_link));
        tabList.add(item2);
        TabList tabList2 = new TabList();
        tabList2.selectedIndex = R.string.share_app_link;
        item2.setSubMenu(tabList2);
        // The factory is asked for a fixed list of target types in this order, and the submenu
        // keeps that order.
        ShareTargetFactory shareTargetFactory = new ShareTargetFactory((ToolbarActivity) this.context, 0, false);
        ArrayList targets = new ArrayList();
        ShareTarget target = shareTargetFactory.getShareTarget(1);
        if (target != null) {
            targets.add(target);
        }
        ShareTarget target2 = shareTargetFactory.getShareTarget(2);
        if (target2 != null) {
            targets.add(target2);
        }
        ShareTarget target3 = shareTargetFactory.getShareTarget(3);
        if (target3 != null) {
            targets.add(target3);
        }
        ShareTarget target4 = shareTargetFactory.getShareTarget(4);
        if (target4 != null) {
            targets.add(target4);
        }
        ShareTarget target5 = shareTargetFactory.getShareTarget(5);
        if (target5 != null) {
            targets.add(target5);
        }
        ShareTarget target6 = shareTargetFactory.getShareTarget(20);
        if (target6 != null) {
            targets.add(target6);
        }
        ShareTarget target7 = shareTargetFactory.getShareTarget(48);
        if (target7 != null) {
            targets.add(target7);
        }
        ShareTarget target8 = shareTargetFactory.getShareTarget(49);
        if (target8 != null) {
            targets.add(target8);
        }
        Iterator iterator = targets.iterator();
        while (iterator.hasNext()) {
            ShareTarget shareTarget = (ShareTarget) iterator.next();
            // Menu ids are the target type plus 20100, e.g. target 48 becomes 20148.
            // accept2 reverses this. Targets the factory returns null for are left out.
            ActionItem item3 = new ActionItem(shareTarget.targetType + 20100, shareTarget.getTitle((ToolbarActivity) this.context));
            if (shareTarget instanceof DirectShareTarget) {
                // Direct share targets get style 1 so they are drawn differently from the other
                // submenu entries.
                item3.style = 1;
            }
            tabList2.add(item3);
        }
        // Passing this as the ActionHost routes the chosen item back to accept2.
        PopupMenuController menu = new PopupMenuController((ToolbarActivity) this.context, tabList, this);
        menu.openMenu(false);
    }

    /**
     * Prepares the UninstallManager singleton for the selection and then either asks for
     * confirmation or starts at once. It does nothing on an empty selection. In app mode, a
     * multiple selection that canUninstallSelection rejects is dropped without a message. A single
     * item continues, so a lone system app still gets its explanatory dialog below.
     */
    public void confirmUninstall() {
        int selectedCount = ((ItemListActions) this.selection).getSelectedCount();
        if (selectedCount == 0) {
            return;
        }
        boolean isUninstallAllowed = !(this.isAppMode && !canUninstallSelection());
        boolean hasRoot = AppPrefs.isRootEnabled();
        if (!isUninstallAllowed && selectedCount > 1) {
            return;
        }
        // Gathers the selected entries as StringPair values whose first element is the package
        // name looked up below.
        ArrayList items = AppUiUtils.collectEntryPairs((ItemListActions) this.selection, false, false, false);
        UninstallManager installer = UninstallManager.getInstance();
        installer.activity = (ToolbarActivity) this.context;
        // The local queue is the manager's own list, so clearing it here discards what an earlier
        // run left before this selection is queued.
        LinkedList queue = installer.queue;
        installer.useDialog = hasRoot;
        installer.notificationBuilder = null;
        installer.uninstalled = false;
        queue.clear();
        AppMonitor appMonitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
        boolean hasSystemApp = false;
        AppItem2 systemApp = null;
        for (Object item : items) {
            StringPair entry = (StringPair) item;
            AppItem2 appItem = appMonitor.getPackage(entry.first);
            // Packages the monitor does not know are skipped: they neither count as system apps
            // nor enter the queue.
            if (appItem == null) {
                continue;
            }
            boolean system = appItem.system;
            if (system) {
                hasSystemApp = true;
                systemApp = appItem;
            }
            // A package is queued only if it was not just installed, and either it is the only
            // selection or it is not a system app. With three selected, one of them a system app,
            // two are queued and the system app is left out.
            if (!appItem.justInstalled && (selectedCount > 1 && !system || selectedCount == 1)) {
                queue.add(entry);
            }
        }
        // Compares against the collected entry count, not the selection count, so this is true
        // only when exactly one entry was collected and it is a system app.
        boolean singleSystemApp = hasSystemApp && items.size() == 1;
        String errorString;
        // No confirmation is needed for up to ten entries when root is off, or for a lone system
        // app. Eleven entries, or any multiple selection with root on, need the generic
        // confirmation text.
        if (items.size() <= 10 && (!hasRoot || singleSystemApp)) {
            errorString = null;
        } else {
            errorString = ((ToolbarActivity) this.context).getString(R.string.confirm_uninstall);
        }
        // A multiple selection containing a system app always asks for confirmation. A system-app
        // warning is appended to the generic text or, when there was none, followed by a plain
        // confirm line.
        if (hasSystemApp && selectedCount > 1) {
            if (errorString != null) {
                StringBuilder errorBuilder = new StringBuilder(errorString);
                errorBuilder.append("\n\n");
                errorBuilder.append(((ToolbarActivity) this.context).getString(R.string.confirm_uninstall_system));
                errorString = errorBuilder.toString();
            } else {
                errorString = ((ToolbarActivity) this.context).getString(R.string.confirm_uninstall_system) + "\n\n"
                        + ((ToolbarActivity) this.context).getString(R.string.confirm);
            }
        } else if (singleSystemApp && systemApp != null) {
            String header = ((ToolbarActivity) this.context).getString(R.string.system_app_title) + "\n\n";
            if (!hasRoot) {
                StringBuilder errorBuilder = new StringBuilder(header);
                errorBuilder.append(((ToolbarActivity) this.context).getString(R.string.error_uninstall_system));
                String message = errorBuilder.toString();
                // The enable-root hint is added only for premium users on a device that
                // ConnectivityUtils reports as rooted.
                if (LicenseManager.getInstance().isPremium() && ConnectivityUtils.isRooted()) {
                    StringBuilder enableStringBuilder = new StringBuilder(message);
                    enableStringBuilder.append("\n\n");
                    enableStringBuilder.append(((ToolbarActivity) this.context).getString(R.string.enable_root_tools));
                    message = enableStringBuilder.toString();
                }
                androidx.fragment.app.DialogFragment dialog = ConfirmDialogFragment2.newInstance(0, 0, 0,
                        ((ToolbarActivity) this.context).getString(R.string.uninstall), message);
                androidx.fragment.app.FragmentManager manager = (androidx.fragment.app.FragmentManager) this.fragmentManager;
                dialog.show(manager.beginTransaction(), "message");
                return;
            }
            // With root, a system app whose APK file at sourceDir is gone is reported through the
            // restart dialog instead of being queued for removal.
            if (!new File(systemApp.sourceDir).exists()) {
                HashUtils.showRestartDialog((ToolbarActivity) this.context,
                        ContextHelper.instance.application.getString(R.string.application_is_uninstalled));
                return;
            }
            // Otherwise the header, the system-app warning and a confirm line form the
            // confirmation message.
            StringBuilder warningBuilder = new StringBuilder(header);
            warningBuilder.append(((ToolbarActivity) this.context).getString(R.string.warning_uninstall_system));
            warningBuilder.append("\n\n");
            warningBuilder.append(((ToolbarActivity) this.context).getString(R.string.confirm));
            errorString = warningBuilder.toString();
        }
        ToolbarActivity activity = (ToolbarActivity) this.context;
        // When a message was built, the uninstall waits for the dialog, whose AppHelper callback
        // gets this handler and the prepared installer.
        if (errorString != null) {
            AppDbDialogUtils.showConfirmDialog(activity, activity.getString(R.string.uninstall), errorString,
                    ((ToolbarActivity) this.context).getString(R.string.continue_operation), null,
                    new AppHelper(4, this, installer));
            return;
        }
        // The last argument is false only when the host is an ActivityAppGroup.
        installer.startUninstall(activity, activity.getSupportFragmentManager(), !((ToolbarActivity) this.context instanceof ActivityAppGroup));
    }

    /**
     * Sets the visibility and enabled state of menu items by id for the current selection. These
     * are the ids processSelectedItem dispatches. Ids missing from the menu are skipped. A null
     * menu, a null selection or an empty selection leaves every item as it was.
     */
    public void updateMenu(TabList items) {
        ItemListActions itemFilterRef = (ItemListActions) this.selection;
        if (itemFilterRef == null || items == null) {
            return;
        }
        int selectedCount = itemFilterRef.getSelectedCount();
        if (selectedCount == 0) {
            return;
        }
        boolean isSingleItem = selectedCount == 1;
        // In label mode the uninstall-related items are never blocked here.
        boolean canUninstall = !this.isAppMode || canUninstallSelection();
        AppItem3 selected = (AppItem3) ((ItemListActions) this.selection).getFirstSelected();
        ActionItem actionItem = items.findItemById(35);
        if (actionItem != null) {
            // Id 35 launches the item. In app mode it shows for a single activity entry or a
            // package with an enabled component; in label mode it shows only for a single stored
            // entry.
            if (this.isAppMode) {
                actionItem.visible = isSingleItem && (selected instanceof ActivityEntry || ((AppItem2) selected).hasEnabledComponent());
            } else {
                actionItem.visible = isSingleItem && ((LabelItem) selected).isStored();
            }
        }
        ActionItem actionItem2 = items.findItemById(30);
        // Id 30 opens the app settings. It is updated only for a single selection, so with several
        // selected it keeps whatever visibility it had.
        if (actionItem2 != null && isSingleItem) {
            if (this.isAppMode) {
                actionItem2.visible = !AppItem2.of((AppInfo) selected).justInstalled;
            } else {
                actionItem2.visible = ((LabelItem) selected).isStored();
            }
        }
        ActionItem actionItem3 = items.findItemById(33);
        if (actionItem3 != null) {
            actionItem3.enabled = canUninstall;
            actionItem3.visible = isSingleItem;
        }
        // All selected are already favorites in app mode, or all already selected in label mode.
        // Id 32 (remove) shows when that holds and id 31 (add) when it does not, so exactly one of
        // the pair is visible.
        boolean allChecked = true;
        for (Object info : (ArrayList) ((ItemListActions) this.selection).getSelectedItems()) {
            if (!(this.isAppMode ? ((AppInfo) info).isFavorite() : ((LabelItem) info).isSelected())) {
                allChecked = false;
                break;
            }
        }
        ActionItem actionItem4 = items.findItemById(32);
        if (actionItem4 != null) {
            actionItem4.visible = allChecked;
        }
        ActionItem actionItem5 = items.findItemById(31);
        if (actionItem5 != null) {
            actionItem5.visible = !allChecked;
        }
        // Only in app mode: true as soon as one selected app is neither a system app nor already
        // present in the repository store. It controls id 59, which starts the backup service.
        boolean hasRemovable = false;
        if (this.isAppMode) {
            AppRepositoryStore appRepository = AppRepositoryStore.getEmptyInstance();
            for (Object item : (ArrayList) ((ItemListActions) this.selection).getSelectedItems()) {
                AppInfo info = (AppInfo) item;
                if (!(AppItem2.of(info).system || appRepository.containsItem(AppItem2.of(info)))) {
                    hasRemovable = true;
                    break;
                }
            }
        }
        ActionItem actionItem6 = items.findItemById(59);
        if (actionItem6 != null) {
            actionItem6.visible = hasRemovable;
        }
        // Id 60 opens the removal confirmation. It shows only when nothing is removable: in app
        // mode, when some selected app is in the repository store; in label mode, whenever id 59
        // is hidden, which is always.
        ActionItem actionItem7 = items.findItemById(60);
        if (actionItem7 != null) {
            boolean moveItem = false;
            if (!hasRemovable) {
                if (this.isAppMode) {
                    AppRepositoryStore repoStore = AppRepositoryStore.getEmptyInstance();
                    for (Object item : (ArrayList) ((ItemListActions) this.selection).getSelectedItems()) {
                        if (repoStore.containsItem(AppItem2.of((AppInfo) item))) {
                            moveItem = true;
                            break;
                        }
                    }
                } else {
                    moveItem = true;
                }
            }
            actionItem7.visible = moveItem;
        }
        // Id 40 maps to refreshSelectedApps. It can only be shown in label mode, when at least one
        // selected entry is not stored; those are the entries that refresh queues.
        ActionItem actionItem8 = items.findItemById(40);
        if (actionItem8 != null) {
            boolean canUpdate = false;
            for (Object item : (ArrayList) ((ItemListActions) this.selection).getSelectedItems()) {
                if (!this.isAppMode && !((LabelItem) item).isStored()) {
                    canUpdate = true;
                    break;
                }
            }
            actionItem8.visible = canUpdate;
        }
        ActionItem actionItem9 = items.findItemById(80);
        if (actionItem9 != null) {
            actionItem9.visible = AppUiUtils.hasAnyMovable((ItemListActions) this.selection);
        }
        // The uninstall item stays enabled for a single item even when canUninstall is false, so
        // confirmUninstall can explain why a system app cannot be removed. In label mode it is
        // hidden unless some selected entry is stored.
        ActionItem actionItem10 = items.findItemById(38);
        if (actionItem10 != null) {
            actionItem10.enabled = canUninstall || isSingleItem;
            if (!this.isAppMode) {
                actionItem10.visible = hasInstalledItem();
            }
        }
        ActionItem actionItem11 = items.findItemById(34);
        if (actionItem11 != null) {
            actionItem11.enabled = canUninstall;
        }
        ActionItem renameItem = items.findItemById(44);
        if (renameItem != null) {
            renameItem.visible = isSingleItem;
        }
        ActionItem item56 = items.findItemById(56);
        if (item56 != null) {
            item56.visible = isSingleItem;
        }
        ActionItem propertiesItem = items.findItemById(39);
        if (propertiesItem != null) {
            propertiesItem.visible = isSingleItem;
        }
        // Id 62 confirms a backup. In label mode it also needs a stored entry among the selection.
        ActionItem item62 = items.findItemById(62);
        if (item62 != null) {
            item62.enabled = canUninstall && (this.isAppMode || hasInstalledItem());
        }
        // Id 63 confirms removing backups and shows when any selection has primary or secondary
        // items. The branch follows the type of the first selected item, not the mode flag. For an
        // app, the repository entry with the same package name is checked, and apps without one
        // are skipped.
        ActionItem backupItem = items.findItemById(63);
        if (backupItem != null) {
            ItemListActions current = (ItemListActions) this.selection;
            boolean hasBackup = false;
            if (current.getFirstSelected() instanceof LabelItem) {
                for (Object item : (ArrayList) current.getSelectedItems()) {
                    LabelItem labelItem = (LabelItem) item;
                    if (labelItem.hasPrimaryItems() || labelItem.hasSecondaryItems()) {
                        hasBackup = true;
                        break;
                    }
                }
            } else {
                for (Object item : (ArrayList) current.getSelectedItems()) {
                    AppInfo info = (AppInfo) item;
                    LabelItem labelItem = AppRepositoryStore.getEmptyInstance().getItemByName(AppItem2.of(info).name);
                    if (labelItem != null && (labelItem.hasPrimaryItems() || labelItem.hasSecondaryItems())) {
                        hasBackup = true;
                        break;
                    }
                }
            }
            backupItem.visible = hasBackup;
        }
        ActionItem item43 = items.findItemById(43);
        if (item43 != null) {
            item43.visible = isSingleItem;
        }
        // Id 55 shows only for a grouped list whose whole selection lies in the pinned group.
        // Selected counts are summed over every bound node of that group and its bound children,
        // then compared with the list's total. For example, three selected with two of them in the
        // pinned group gives 3 against 2, and the item is hidden.
        ActionItem groupItem = items.findItemById(55);
        if (groupItem != null) {
            ItemListActions current = (ItemListActions) this.selection;
            boolean shouldEnableGroupActions;
            if (current instanceof GroupedListController) {
                GroupedListController groupedController = (GroupedListController) current;
                int selectedCountOfGroups = groupedController.getSelectedCount();
                int pinnedGroupId = GroupManager.getInstance().pinnedTwo.groupId;
                ArrayList groups = groupedController.groups;
                int groupItemsSize = 0;
                for (Object node : groups) {
                    ListNode groupNode = (ListNode) node;
                    NodeState binding = groupNode.state;
                    if (pinnedGroupId == ((AppGroup) binding.group).groupId && binding.isBound()) {
                        groupItemsSize += binding.getAdapter().getSelectedCount();
                        if (groupNode.hasChildren()) {
                            for (Object child : groupNode.children) {
                                NodeState itemBinding = ((ListNode) child).state;
                                if (itemBinding.isBound()) {
                                    groupItemsSize += itemBinding.getAdapter().getSelectedCount();
                                }
                            }
                        }
                    }
                }
                shouldEnableGroupActions = selectedCountOfGroups == groupItemsSize;
            } else {
                shouldEnableGroupActions = false;
            }
            groupItem.visible = shouldEnableGroupActions;
        }
        ActionItem removeShortcutItem = items.findItemById(71);
        if (removeShortcutItem != null) {
            boolean hasShortcut = false;
            // Id 71 removes shortcuts. It needs app mode and an activity entry as the first
            // selection, and every selected item is cast to ActivityEntry while looking for an
            // ActivityShortcut.
            if (this.isAppMode && selected instanceof ActivityEntry) {
                for (Object item : (ArrayList) ((ItemListActions) this.selection).getSelectedItems()) {
                    if ((ActivityEntry) item instanceof ActivityShortcut) {
                        hasShortcut = true;
                        break;
                    }
                }
            }
            removeShortcutItem.visible = hasShortcut;
        }
        // Id 73 is shown in app mode only when the grouped list's helper has its own selection;
        // the selection is cast to GroupedListController unconditionally here.
        ActionItem removeItem = items.findItemById(73);
        if (removeItem != null) {
            removeItem.visible = this.isAppMode
                    && ((GroupedListController) (ItemListActions) this.selection).getHelper().getSelectedCount() > 0;
        }
    }

    /**
     * Id 37 handler. Each selected activity entry becomes one shortcut. A package contributes one
     * shortcut per component from its copied component list, so a package with no components adds
     * nothing.
     */
    public void updateWidgets() {
        ActivityHost itemHolder = ShellUtils.createItemHolder((ToolbarActivity) this.context);
        ArrayList actionState = (ArrayList) ((ItemListActions) this.selection).getSelectedItems();
        int size = actionState.size();
        int index = 0;
        while (index < size) {
            Object spec = actionState.get(index++);
            if (spec instanceof ActivityEntry) {
                ResultUtils.addShortcut(itemHolder, (ActivityEntry) spec);
                continue;
            }
            AppItem2 appItem = (AppItem2) spec;
            if (appItem.getComponentCount() > 0) {
                ArrayList tempCollection = appItem.copyComponents();
                int tempSize = tempCollection.size();
                int tempIndex = 0;
                while (tempIndex < tempSize) {
                    Object activityEntry = tempCollection.get(tempIndex++);
                    ResultUtils.addShortcut(itemHolder, (ActivityEntry) activityEntry);
                }
            }
        }
    }

    /**
     * Opens the note editor for selectedItem. The start text is the package's note for an app or
     * activity entry (through AppItem2.of), the entry's note for a LabelItem, and null for
     * anything else, including a null item. Multi-line and empty input are allowed. The keyboard
     * flag separates action 141 from 142.
     */
    public void editNote(boolean showKeyboard) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("multi_lines", true);
        bundle.putBoolean("allow_empty", true);
        bundle.putBoolean("show_keyboard", showKeyboard);
        bundle.putString("title", ((ToolbarActivity) this.context).getString(R.string.note));
        bundle.putString("note_text", ((ToolbarActivity) this.context).getString(R.string.tags_help));
        bundle.putString("note_icon", "//svg/common_icon_set/info.svg");
        AppItem3 currentItem = (AppItem3) this.selectedItem;
        bundle.putString("text", currentItem instanceof AppInfo ? AppItem2.of((AppInfo) currentItem).note.getText()
                : currentItem instanceof LabelItem ? ((LabelItem) currentItem).note.getText() : null);
        NewFolderDialog dialog = new NewFolderDialog();
        dialog.setArguments(bundle);
        // The callback captures the item now, so the note is saved to this item even after
        // selectedItem is cleared by processSelectedItem's finally block.
        dialog.listener = new ResultCallback(4, currentItem);
        // attachActivity dismisses a dialog found under this tag instead of rebinding a callback
        // to it.
        dialog.show((androidx.fragment.app.FragmentManager) this.fragmentManager, "edit_note");
    }

    @Override
    public boolean accept2(ActionItem item) {
        int itemId = item.id;
        if (itemId >= 20100 && itemId < 20150) {
            ShareTarget target = new ShareTargetFactory((ToolbarActivity) this.context, 0, false).getShareTarget(itemId - 20100);
            if (target != null) {
                target.share((ToolbarActivity) this.context,
                        AppUiUtils.collectEntryPairs((ItemListActions) this.selection, true, false, true));
                return true;
            }
        } else if (itemId == 36) {
            BackupSharer sharer = new BackupSharer(47);
            ItemListActions itemsRef = (ItemListActions) this.selection;
            String label;
            String sourcePath;
            String packageName;
            String versionName;
            if (this.isAppMode) {
                AppItem2 appItem = AppItem2.of((AppInfo) itemsRef.getFirstSelected());
                // A system app in app mode leaves every value null, which ends in the operation
                // error toast below.
                if (!appItem.system) {
                    label = appItem.getLabel();
                    sourcePath = appItem.sourceDir;
                    packageName = appItem.name;
                    versionName = appItem.versionName;
                } else {
                    versionName = null;
                    label = null;
                    sourcePath = null;
                    packageName = null;
                }
            } else {
                LabelItem labelItem = (LabelItem) itemsRef.getFirstSelected();
                packageName = labelItem.key;
                label = labelItem.getDisplayName();
                if (labelItem.isStored()) {
                    AppItem2 appItem = ((AppMonitor) AppPrefs.getInstance().appMonitor).getPackage(labelItem.key);
                    if (appItem != null) {
                        versionName = appItem.versionName;
                        if (!appItem.system) {
                            sourcePath = appItem.sourceDir;
                        } else {
                            sourcePath = null;
                        }
                    } else {
                        sourcePath = null;
                        versionName = null;
                    }
                } else {
                    sourcePath = null;
                    versionName = null;
                }
                if (sourcePath == null && labelItem.hasPrimaryItems()) {
                    sourcePath = labelItem.getFirstPrimaryItem().file.getAbsolutePath();
                }
            }
            // The version name may be null; the path, package name and label may not.
            if (sourcePath != null && packageName != null && label != null) {
                try {
                    StorageFile file = StorageFile.fromPathOrUri(
                            ContextHelper.getAppContext(), sourcePath,
                            null, false, false);
                    sharer.share((ToolbarActivity) this.context, label, versionName, file);
                    return true;
                } catch (Exception e) {
                    ToastUtils.show(e.getMessage());
                    return true;
                }
            }
            ToastUtils.show(R.string.operation_error);
            return true;
        }
        return false;
    }

    @Override
    public AppItem3 getCurrentItem() {
        return (AppItem3) this.selectedItem;
    }

    @Override
    public androidx.fragment.app.FragmentManager getFragmentManager() {
        return (androidx.fragment.app.FragmentManager) this.fragmentManager;
    }

    /**
     * Returns the owning package name in app mode, so an activity entry yields its package, and
     * the entry key in label mode. It reads selectedItem, so it expects a current item; a null
     * item in label mode throws NullPointerException.
     */
    public String getPackageName() {
        AppItem3 currentItem = (AppItem3) this.selectedItem;
        if (this.isAppMode) {
            return AppItem2.of((AppInfo) currentItem).name;
        }
        return ((LabelItem) currentItem).key;
    }

    /**
     * Label mode only: every selected item is cast to LabelItem. Returns true at the first stored
     * entry and false for an empty selection.
     */
    public boolean hasInstalledItem() {
        ArrayList itemSet = (ArrayList) ((ItemListActions) this.selection).getSelectedItems();
        int setSize = itemSet.size();
        int setIndex = 0;
        while (setIndex < setSize) {
            Object mItem = itemSet.get(setIndex++);
            if (((LabelItem) mItem).isStored()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the selected items. Without premium, the selection plus the already hidden items may
     * not exceed three: with two hidden, two more selected gives four, so the buy dialog opens and
     * nothing is hidden. More than ten items go through a confirmation handled by an AppCache
     * callback, and true is returned before anything is hidden.
     */
    public boolean hideSelected() {
        ArrayList items = (ArrayList) ((ItemListActions) this.selection).getSelectedItems();
        if (!LicenseManager.getInstance().isPremium()) {
            int hiddenTotal = AppCache.getInstance().collectHiddenItems().size();
            if (items.size() + hiddenTotal > 3) {
                BuyNowDialogFragment.newInstance(((ToolbarActivity) this.context).getString(R.string.app_name),
                        ((ToolbarActivity) this.context).getString(R.string.free_restriction_hide_app) + "\n"
                                + ((ToolbarActivity) this.context).getString(R.string.common_free_restriction),
                        "HiddenApplications").show(((ToolbarActivity) this.context).getSupportFragmentManager(), "buy_now");
                ToastUtils.show(R.string.aborted);
                return false;
            }
        }
        if (items.size() > 10) {
            Context activity = (ToolbarActivity) this.context;
            AppDbDialogUtils.showConfirmDialog(activity, activity.getString(R.string.hide),
                    ((ToolbarActivity) this.context).getString(R.string.common_confirm),
                    ((ToolbarActivity) this.context).getString(R.string.continue_operation), null, new AppCache(items));
            return true;
        }
        // The toast reflects setHiddenAll's result; a false result returns false after the aborted
        // toast.
        if (AppCache.getInstance().setHiddenAll(items, true)) {
            ToastUtils.show(R.string.completed);
            return true;
        }
        ToastUtils.show(R.string.aborted);
        return false;
    }

    /**
     * Id 40 handler. Collects (key, label) pairs from selectedItem or, when none is set, from the
     * whole selection. It then resets the install controller and queues each matching repository
     * entry that is not stored. The queue is sorted by label and the restore dialog is opened even
     * when the queue is empty.
     */
    public void refreshSelectedApps() {
        BackupInstallController backupInstallControllerRef = (BackupInstallController) this.repository;
        AppItem3 desiredItemRef = (AppItem3) this.selectedItem;
        ArrayList itemsArray;
        if (desiredItemRef == null) {
            itemsArray = AppUiUtils.collectEntryPairs((ItemListActions) this.selection, true, false, false);
        } else {
            itemsArray = new ArrayList();
            // A current item of any other type adds no pair, leaving the queue empty.
            if (desiredItemRef instanceof AppInfo) {
                AppInfo appInfo = AppItem2.of((AppInfo) desiredItemRef);
                itemsArray.add(new StringPair(appInfo.name, appInfo.getLabel()));
            } else if (desiredItemRef instanceof LabelItem) {
                LabelItem labelItem = (LabelItem) desiredItemRef;
                itemsArray.add(new StringPair(labelItem.key, labelItem.getDisplayName()));
            }
        }
        backupInstallControllerRef.reset();
        int count = itemsArray.size();
        int index = 0;
        boolean hasApkBackup = false;
        boolean hasDataBackup = false;
        while (index < count) {
            StringPair mItem = (StringPair) itemsArray.get(index++);
            // Keys with no repository entry, and stored entries, are skipped.
            LabelItem pkgItem = backupInstallControllerRef.manager.getItemByName(mItem.first);
            if (pkgItem != null && !pkgItem.isStored()) {
                backupInstallControllerRef.taskList.add(pkgItem);
                if (pkgItem.hasPrimaryItems()) {
                    hasApkBackup = true;
                }
                if (pkgItem.hasSecondaryItems()) {
                    hasDataBackup = true;
                }
            }
        }
        backupInstallControllerRef.taskList.setMode(SortMode.ByLabel, false);
        // Root access is copied only when a queued entry has primary or secondary items; otherwise
        // the controller keeps the value reset() gave it.
        if (hasApkBackup || hasDataBackup) {
            backupInstallControllerRef.rootAccess = AppPrefs.isRootEnabled();
        }
        backupInstallControllerRef.completed = true;
        backupInstallControllerRef.showRestoreDialog((ToolbarActivity) this.context);
    }

    /**
     * Decides whether app-mode uninstall is allowed. A single selection must be neither a system
     * app nor just installed. A multiple selection needs at least one entry from getCollectedInfos
     * with these flags. An empty selection is refused.
     */
    public boolean canUninstallSelection() {
        int selectedCount = ((ItemListActions) this.selection).getSelectedCount();
        if (selectedCount == 1) {
            AppItem2 appInfo = AppItem2.of((AppInfo) ((ItemListActions) this.selection).getFirstSelected());
            if (appInfo.system || appInfo.justInstalled) {
                return false;
            }
        } else if (selectedCount <= 1
                || AppUiUtils.getCollectedInfos((ItemListActions) this.selection, true, false).size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Continues a queued uninstall after each system uninstall screen returns. Request 101 with
     * RESULT_OK (-1) drops the head of the queue and starts the next package, returning true only
     * then. Once the queue is empty, or on any other result, the manager is told the run finished,
     * successfully or not. Other request codes are ignored.
     */
    public boolean handleActivityResult(Activity activity, int requestCode, int resultCode) {
        UninstallManager manager = UninstallManager.getInstance();
        LinkedList queue = manager.queue;
        if (requestCode == 101) {
            if (queue.size() > 0) {
                if (resultCode == -1) {
                    queue.removeFirst();
                    if (queue.size() > 0) {
                        manager.startSystemUninstall(activity, ((StringPair) queue.getFirst()).first);
                        return true;
                    }
                    manager.onFinished(activity, true);
                } else {
                    manager.onFinished(activity, false);
                }
            } else {
                // A result with nothing queued still ends the run as successful.
                manager.onFinished(activity, true);
            }
        }
        return false;
    }

    /**
     * Rebinds state to a recreated activity. The fragment manager is not replaced, so each dialog
     * shown before recreation is found there by its tag and given fresh listeners. Call this
     * before those dialogs can deliver results, or they report to stale objects.
     */
    public void attachActivity(ToolbarActivity activity) {
        this.context = activity;
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) this.fragmentManager;
        androidx.fragment.app.Fragment renameDialog = fragmentManager.findFragmentByTag("aoa-r");
        if (renameDialog != null) {
            ((NewFolderDialog) renameDialog).listener = new ProviderAdapter(8);
        }
        androidx.fragment.app.Fragment noteDialog = fragmentManager.findFragmentByTag("edit_note");
        if (noteDialog != null) {
            ((NewFolderDialog) noteDialog).dismiss();
        }
        // A pending request is re-pointed to this handler only when one already exists; none is
        // created here.
        if (AppManagerHelper.getPendingRequest() != null) {
            AppManagerHelper.setPendingRequest(this);
        }
        androidx.fragment.app.Fragment backupCreateDialog = fragmentManager.findFragmentByTag("aoa-bc");
        if (backupCreateDialog != null) {
            ((BackupCreateDialog) backupCreateDialog).callback = new BackupActions();
        }
        androidx.fragment.app.Fragment backupRestoreDialog = fragmentManager.findFragmentByTag("aoa-br");
        if (backupRestoreDialog != null) {
            ((BackupRemoveDialog) backupRestoreDialog).model = new ProviderAdapter(21);
        }
        // The icon pack gallery lives in the ViewHolder's own fragment manager under tag "4".
        ViewHolder multiTaskRef = (ViewHolder) this.presenter;
        androidx.fragment.app.Fragment dialogFragment = ((androidx.fragment.app.FragmentManager) multiTaskRef.primary).findFragmentByTag(Integer.toString(4));
        if (dialogFragment != null) {
            ((GalleryFragment) dialogFragment).taskDispatcher = new TaskDispatcher(4, multiTaskRef);
        }
        UninstallManager manager = UninstallManager.getInstance();
        manager.activity = activity;
        // Only an uninstall that had a dialog open is reattached. A run of one package uses the
        // wait dialog, and longer runs use the progress dialog, whose listener is reset to the
        // manager before its refresh task is posted.
        if (manager.dialog != null) {
            if (manager.total == 1) {
                MessageDialogFragment2 waitDialog = (MessageDialogFragment2) fragmentManager.findFragmentByTag("uninstaller_wait");
                if (waitDialog != null) {
                    manager.dialog = waitDialog;
                }
            } else {
                ProgressDialogFragment progressDialog = (ProgressDialogFragment) fragmentManager.findFragmentByTag("uninstaller_progress");
                if (progressDialog != null) {
                    progressDialog.listener = manager;
                    manager.dialog = progressDialog;
                    manager.mainHandler.post(manager.refreshTask);
                }
            }
        }
        BackupInstallController installControllerRef = (BackupInstallController) this.repository;
        ToolbarActivity toolbarRef = (ToolbarActivity) this.context;
        // The controller's dialog is assigned even when the lookup returns null, so it never keeps
        // a reference to the old activity's fragment.
        InstallerFragment targetDialog = (InstallerFragment) ContextHelper.getHost(toolbarRef).findFragment("InstallerFragment");
        installControllerRef.dialog = targetDialog;
        if (targetDialog != null) {
            targetDialog.cachedRepository = installControllerRef;
        }
    }

    /**
     * Runs the action with the given id against selectedItem or the list selection. Items selected
     * in a grouped list's helper also count. An empty selection returns false without acting, and
     * an explicit current item counts as one. The boolean differs by id; unknown ids return false.
     */
    public boolean processSelectedItem(int id) {
        ViewHolder runnableRef = (ViewHolder) this.presenter;
        AppItem3 currentItem2Ref = (AppItem3) this.selectedItem;
        int selectedCount;
        // a single selected item becomes the current item only while the action runs
        boolean shouldUnsetSelectedItem = false;
        if (currentItem2Ref == null && this.selection != null) {
            ItemListActions itemList = (ItemListActions) this.selection;
            selectedCount = itemList.getSelectedCount();
            if (itemList instanceof GroupedListController) {
                selectedCount += ((GroupedListController) itemList).getHelper().getSelectedCount();
            }
            if (selectedCount == 0) {
                return false;
            }
            if (selectedCount == 1) {
                this.selectedItem = (AppItem3) ((ItemListActions) this.selection).getFirstSelected();
                shouldUnsetSelectedItem = true;
            }
        } else {
            selectedCount = 1;
        }
        // The finally block clears a promoted item on every exit, including early returns and
        // exceptions, so a later call cannot act on a stale item.
        try {
            switch (id) {
                case 26:
                    return hideSelected();
                case 28:
                    // Unhides all selected items. A completion toast appears only on success, and
                    // true is returned either way.
                    if (AppCache.getInstance().setHiddenAll((ArrayList) ((ItemListActions) this.selection).getSelectedItems(), false)) {
                        ToastUtils.show(R.string.completed);
                    }
                    return true;
                case 30:
                    if (selectedCount > 1) {
                        return false;
                    }
                    // Opening app settings needs a single item; in label mode it must also be
                    // stored.
                    if (this.isAppMode || ((LabelItem) (AppItem3) this.selectedItem).isStored()) {
                        ConnectivityUtils.openAppSettings((ToolbarActivity) this.context, getPackageName());
                        return true;
                    }
                    return false;
                case 31:
                    if (this.isAppMode) {
                        ResultCallback.getInstance().setFavorites((ArrayList) ((ItemListActions) this.selection).getSelectedItems(), true);
                        // In app mode, when the preference is on, adding favorites also starts the
                        // backup service, just as action 59 does.
                        if (ContextHelper.preferences.getBoolean("pref_rep_add_favorites", false)) {
                            AppManagerHelper.startBackupService(this);
                        }
                    } else {
                        AppRepositoryStore.getEmptyInstance().setFavoriteFlags((ArrayList) ((ItemListActions) this.selection).getSelectedItems(), true);
                    }
                    return false;
                case 32:
                    if (this.isAppMode) {
                        ResultCallback.getInstance().setFavorites((ArrayList) ((ItemListActions) this.selection).getSelectedItems(), false);
                    } else {
                        AppRepositoryStore.getEmptyInstance().setFavoriteFlags((ArrayList) ((ItemListActions) this.selection).getSelectedItems(), false);
                    }
                    return false;
                case 33: {
                    if (selectedCount > 1) {
                        return false;
                    }
                    StoreRegistry storeRegistry = StoreRegistry.INSTANCE;
                    ToolbarActivity activity = (ToolbarActivity) this.context;
                    String packageName = getPackageName();
                    AppItem2 appInfo;
                    LabelItem label;
                    if (this.isAppMode) {
                        appInfo = AppItem2.of((AppInfo) (AppItem3) this.selectedItem);
                        label = AppRepositoryStore.getEmptyInstance().getItemByName(appInfo.name);
                    } else {
                        label = (LabelItem) (AppItem3) this.selectedItem;
                        appInfo = null;
                    }
                    // The store comes from the repository entry's subtitle. If that is blank and a
                    // package is installed, the registry is asked for a store supporting its
                    // installer package. It may stay null when neither applies.
                    String store;
                    if (label != null) {
                        store = label.subtitle;
                    } else {
                        store = null;
                    }
                    if (HashUtils.isNullOrBlank(store) && appInfo != null) {
                        AppStore appStore = storeRegistry.findStoreSupporting(appInfo.getInstallerPackage());
                        if (appStore != null) {
                            store = appStore.getStoreId();
                        }
                    }
                    storeRegistry.launchStoreIfOnline(activity, packageName, store);
                    return true;
                }
                case 34:
                    // With more than one item selected, the share menu disables APK sharing.
                    showShareMenu(selectedCount > 1);
                    return false;
                case 35:
                    if (selectedCount > 1) {
                        return false;
                    }
                    if (this.isAppMode) {
                        ((AppInfo) (AppItem3) this.selectedItem).startFromView((ToolbarActivity) this.context, null);
                        return true;
                    } else {
                        AppMonitor appMonitor = (AppMonitor) AppPrefs.getInstance().appMonitor;
                        AppItem2 appItem = appMonitor.getPackage(((LabelItem) (AppItem3) this.selectedItem).key);
                        if (appItem != null) {
                            appItem.startActivity((ToolbarActivity) this.context, null, null, null);
                        }
                        return true;
                    }
                case 37:
                    updateWidgets();
                    return true;
                case 38:
                    confirmUninstall();
                    return true;
                case 39: {
                    AppPropertiesFragment propertiesFragment = new AppPropertiesFragment();
                    Bundle propertiesBundle = new Bundle();
                    propertiesBundle.putString("pkg_name", getPackageName());
                    AppItem3 selectedPackRef = (AppItem3) this.selectedItem;
                    if (selectedPackRef instanceof ActivityEntry) {
                        // Activity entries also pass their own name, so the details page can show
                        // that activity.
                        propertiesBundle.putString("act_name", ((AppInfo) selectedPackRef).name);
                    }
                    propertiesFragment.setArguments(propertiesBundle);
                    ContextHelper.getHost((ToolbarActivity) this.context).showFragment(propertiesFragment, "AppDetails");
                    return true;
                }
                case 40:
                    refreshSelectedApps();
                    return true;
                case 44:
                    // Casts the current item to AppInfo, so renaming works only in app mode.
                    showRenameDialog((AppInfo) (AppItem3) this.selectedItem);
                    return true;
                case 47: {
                    GroupMoveTask workflowRef2 = new GroupMoveTask();
                    workflowRef2.handler = (GroupActionHandler) this.profileState;
                    workflowRef2.item = (AppItem3) this.selectedItem;
                    workflowRef2.fragmentManager = (androidx.fragment.app.FragmentManager) this.fragmentManager;
                    workflowRef2.itemList = (ItemListActions) this.selection;
                    workflowRef2.start();
                    return false;
                }
                case 54:
                    ((GroupActionHandler) this.profileState).showMoveDialog();
                    return false;
                case 55: {
                    ArrayList itemList = (ArrayList) ((ItemListActions) this.selection).getSelectedItems();
                    int count = itemList.size();
                    int index = 0;
                    while (index < count) {
                        // Every selected item is cast to AppInfo and flagged. The most-used group
                        // is then reloaded and group id 2 is posted.
                        AppInfo info = (AppInfo) itemList.get(index++);
                        info.setFlagged(true);
                    }
                    SystemGroupsManager.getInstance().loadMostUsedGroup();
                    AppManagerHelper.postGroupId(2);
                    return true;
                }
                case 56: {
                    AppItem3 info = (AppItem3) this.selectedItem;
                    // Uses the current item if set, otherwise the first selected one, and clears
                    // the group as setSelectedItem2 does.
                    if (info != null) {
                        ViewHolder.currentPack = (AppInfo) info;
                    } else {
                        ViewHolder.currentPack = (AppInfo) ((ItemListActions) this.selection).getFirstSelected();
                    }
                    ViewHolder.currentGroup = null;
                    runnableRef.showIconPackMenu();
                    return false;
                }
                case 59:
                    AppManagerHelper.startBackupService(this);
                    return false;
                case 60: {
                    ToolbarActivity activity2 = (ToolbarActivity) this.context;
                    Context contextRef = ContextHelper.getAppContext();
                    AppDbDialogUtils.showConfirmDialog(activity2, contextRef.getString(R.string.sfd_confirmation_title),
                            contextRef.getString(R.string.common_confirm), contextRef.getString(R.string.remove), null,
                            new BackupConfirmCallback(this, 4));
                    return false;
                }
                case 62:
                    AppManagerHelper.confirmBackup((ToolbarActivity) this.context, this);
                    return false;
                case 63:
                    AppManagerHelper.confirmRemoveBackup((ToolbarActivity) this.context, this);
                    return false;
                case 71: {
                    ToolbarActivity activity3 = (ToolbarActivity) this.context;
                    // Actions 71 and 73 show the same confirmation and differ only in the mode
                    // passed to ResultCallback3, 0 or 1.
                    AppDbDialogUtils.showConfirmDialog(activity3, activity3.getString(R.string.remove_shortcut),
                            ((ToolbarActivity) this.context).getString(R.string.common_confirm),
                            ((ToolbarActivity) this.context).getString(R.string.remove), null, new ResultCallback3(this, 0));
                    return false;
                }
                case 73: {
                    ToolbarActivity activity3 = (ToolbarActivity) this.context;
                    AppDbDialogUtils.showConfirmDialog(activity3, activity3.getString(R.string.remove_shortcut),
                            ((ToolbarActivity) this.context).getString(R.string.common_confirm),
                            ((ToolbarActivity) this.context).getString(R.string.remove), null, new ResultCallback3(this, 1));
                    return false;
                }
                case 76: {
                    ArrayList list = (ArrayList) ((ItemListActions) this.selection).getSelectedItems();
                    int size = list.size();
                    int index = 0;
                    while (index < size) {
                        AppInfo track = (AppInfo) list.get(index++);
                        // Action 76 undoes action 55: only flagged items are changed, then the
                        // most-used group is reloaded and posted again.
                        if (track.isFlagged()) {
                            track.setFlagged(false);
                        }
                    }
                    SystemGroupsManager.getInstance().loadMostUsedGroup();
                    AppManagerHelper.postGroupId(2);
                    ToastUtils.show(R.string.completed);
                    return true;
                }
                case 80:
                    AppManagerHelper.confirmRestore((ToolbarActivity) this.context, this);
                    return false;
                case 141:
                    // Opens the note editor without the keyboard; action 142 shows the keyboard.
                    editNote(false);
                    return true;
                case 142:
                    editNote(true);
                    return true;
                default:
                    return false;
            }
        } finally {
            if (shouldUnsetSelectedItem) {
                this.selectedItem = null;
            }
        }
    }

}
