/*
 * Holds the shared state and entry points for actions aimed at the main screen, such as moving an
 * app to a group, searching, showing a repository task, and backup, restore or remove dialogs.
 * When ActivityMain is not visible or not ready, a request is stored in the top-level pending
 * fields, and handleIntent then starts the main screen. When the screen is ready, the request runs
 * at once and the matching pending state is cleared. Widget configuration flags are kept in their
 * own preferences file, which is opened on first use, and group changes are sent as GroupIdEvent
 * on the event bus.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("AppManagerHelper")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tordatia.appmanager.free.R
import com.tordatia.appmanager.gui.ActivityMain
import com.tordatia.common.base.ContextHelper
import java.util.HashSet

/**
 * Set by handleIntent for a repository operation that arrives while the main screen is not
 * visible; the visible branch does not use the id.
 */
var pendingTaskId: String? = null
/**
 * Set when a move-to-group request cannot run yet, and cleared by movePackageToGroup once it runs.
 */
var pendingMoveGroup: Boolean = false
var pendingMoveAssigned: Boolean = false
/**
 * Set when a search cannot open yet; openSearch clears it once the search task is posted.
 */
var pendingSearch: Boolean = false
/**
 * Shared by both move flags, so a later move request overwrites the package of an earlier one.
 */
var pendingPackage: String? = null
/**
 * Holds the host of the last backup or remove dialog shown with a custom dialog, so its result can
 * reach the selected items.
 */
var pendingRequest: ActionHost? = null
/**
 * Cache filled by widgetPrefs2; it stays null until the first read.
 */
var widgetPrefs: AppHelper2? = null

val isMainActivityVisible: Boolean
    get() {
        val cxh = ContextHelper.instance
        val activity = cxh.currentActivity
        // All three must hold: a paused ActivityMain, or one shown while the app is in the
        // background, counts as not visible.
        return activity is ActivityMain && activity.resumed && cxh.application.isInForeground
    }

fun isWidgetConfigured(widgetId: Int): Boolean {
    // For widget 5 the key is "appwidget5_configured", and a widget never marked reads as false.
    return widgetPrefs2.getBoolPref(String.format("appwidget%d_configured", widgetId), false)
}

val widgetPrefs2: AppHelper2
    get() {
        if (widgetPrefs == null) {
            val c = ContextHelper.instance.application
            // Mode 0 is the private mode, and the application context keeps the cached helper from
            // holding an activity.
            widgetPrefs = AppHelper2(c, c.getSharedPreferences("widget_pref", 0))
        }
        return widgetPrefs!!
    }

fun setWidgetConfigured(prefs: AppHelper2, widgetId: Int) {
    // Only writes true; nothing here resets the key when a widget goes away.
    prefs.putBooleanPref(String.format("appwidget%d_configured", widgetId), true)
}

fun openSearch(main: ActivityMain) {
    // The search task (code 2) is posted 10 ms later on the main looper; if the screen has no
    // group actions or is not resumed, the request is only remembered.
    if (main.groupActions != null && main.resumed) {
        Handler(Looper.getMainLooper()).postDelayed(ActivityMainTask(main, 2), 10L)
        pendingSearch = false
        return
    }
    pendingSearch = true
}

fun startBackupService(host: ActionHost) {
    // The items are added to the repository before the preference check, so they are added even
    // when automatic backup is off.
    AppRepositoryStore.getEmptyInstance().init()
    AppRepositoryStore.getEmptyInstance().applyItemChanges(host.itemList.getSelectedItems(), true)
    // 0 turns off the automatic backup; only the value 2 adds the data backup (root) to the APK.
    val n = ContextHelper.preferences.getIntPref(0, "pref_rep_apk_new_app_backup")
    if (n != 0) {
        val list = AppUiUtils.getCollectedInfos(host.itemList, true, true)
        AppRepositoryStore.requestBackups(list, true, n == 2, false)
    }
}

/**
 * The host is stored before any dialog is chosen. With root, BackupCreateDialog gets two flags
 * from the selection. A non-empty list uses hasAnyEnabled and hasAnyMovable, a LabelItem uses its
 * primary and secondary checks, and an AppItem2 gets true and false. Any other current item shows
 * nothing.
 */
fun confirmBackup(activity: Activity, h: ActionHost) {
    AppRepositoryStore.getEmptyInstance().init()
    pendingRequest = h
    val context = ContextHelper.getAppContext()
    if (AppPrefs.isRootEnabled()) {
        if (h.itemList != null && h.itemList.getItemCount() > 0) {
            BackupCreateDialog.show(h.fragmentManager, BackupActions(), AppUiUtils.hasAnyEnabled(h.itemList), AppUiUtils.hasAnyMovable(h.itemList)
            )
        } else {
            val item = h.currentItem
            if (item is LabelItem) {
                BackupCreateDialog.show(h.fragmentManager, BackupActions(), item.hasPrimaryItems(), item.hasSecondaryItems())
            } else if (item is AppItem2) {
                BackupCreateDialog.show(h.fragmentManager, BackupActions(), true, false)
            }
        }
    } else {
        // Without root, a plain confirmation runs BackupConfirmCallback with code 0.
        AppDbDialogUtils.showConfirmDialog(activity, context.getString(R.string.sfd_confirmation_title),
                context.getString(R.string.common_confirm),
                context.getString(R.string.backup),
                null, BackupConfirmCallback(h, 0))
    }
}

fun confirmRestore(activity: Activity, action: ActionHost) {
    val context = ContextHelper.getAppContext()
    // Code 1 is used on confirm; without root access, only a message dialog asking for root tools
    // is shown, and it has no callback.
    if (AppPrefs.isRootGranted()) {
        AppDbDialogUtils.showConfirmDialog(activity, context.getString(R.string.sfd_confirmation_title),
                context.getString(R.string.common_confirm),
                context.getString(R.string.restore_app_data), null, BackupConfirmCallback(action, 1))
    } else {
        val message = context.getString(R.string.enable_root_tools)
        val dialog: androidx.fragment.app.DialogFragment = ConfirmDialogFragment2.newInstance(0, 0, 0, context.getString(R.string.restore_app_data), message)
        val fragmentManager = action.fragmentManager
        dialog.show(fragmentManager.beginTransaction(), "message")
    }
}

fun confirmRemoveBackup(activity: Activity, action: ActionHost) {
    val context = ContextHelper.getAppContext()
    val saveApk = AppUiUtils.hasAnyEnabled(action.itemList)
    // The two-option dialog appears only when the selection has both enabled and movable items;
    // otherwise a confirmation with code 2 is shown, and pendingRequest is left unchanged.
    if (saveApk && AppUiUtils.hasAnyMovable(action.itemList)) {
        pendingRequest = action
        val fragmentManager = action.fragmentManager
        val callback = ProviderAdapter(21)
        val dialog = BackupRemoveDialog()
        val args = Bundle()
        args.putBoolean("apk", true)
        args.putBoolean("data", true)
        dialog.arguments = args
        dialog.model = callback
        dialog.show(fragmentManager, "aoa-br")
    } else {
        AppDbDialogUtils.showConfirmDialog(activity, context.getString(R.string.remove_backup),
                context.getString(R.string.common_confirm),
                context.getString(R.string.remove), null, BackupConfirmCallback(action, 2))
    }
}

// Runs the action at once when the main screen is shown, otherwise remembers it and brings the main screen up
fun handleIntent(activity: Activity, intent: Intent) {
    // Initialization starts before the action is checked, so it also runs for intents that are
    // ignored.
    ContextHelper.instance.application.startInitAsync()
    val action = intent.action
    if ("move_pkg_to_group" == action && intent.extras != null) {
        // An intent without a package ends here, without storing state or launching the main
        // screen.
        val pkg = intent.extras!!.getString("package") ?: return
        if (isMainActivityVisible) {
            movePackageToGroup(ContextHelper.instance.currentActivity as ActivityMain, pkg)
            return
        } else {
            pendingMoveGroup = true
            pendingPackage = pkg
        }
    } else if ("move_assigned_app" == action && intent.extras != null) {
        val pkg = intent.extras!!.getString("package") ?: return
        if (isMainActivityVisible) {
            moveAssignedApp(ContextHelper.instance.currentActivity as ActivityMain, pkg)
            return
        } else {
            pendingMoveAssigned = true
            pendingPackage = pkg
        }
    } else if ("show_repository_operation" == action) {
        // Missing extras or task id end handling without launching the main screen.
        val taskId = intent.extras?.getString("task_id") ?: return
        if (isMainActivityVisible) {
            AppRepositoryStore.getInstance().showRepositoryOperation()
            return
        } else {
            pendingTaskId = taskId
        }
    } else if ("search_app" == action) {
        if (isMainActivityVisible) {
            openSearch(ContextHelper.instance.currentActivity as ActivityMain)
            return
        } else {
            pendingSearch = true
        }
    } else {
        // Unknown actions neither store state nor start the main screen.
        return
    }

    // Reached only after a pending field was set; the launcher-style intent with NEW_TASK brings
    // the main screen up so that it can pick the request up.
    val resultIntent = Intent(activity, ActivityMain::class.java)
    resultIntent.setAction(Intent.ACTION_MAIN)
    resultIntent.addCategory(Intent.CATEGORY_LAUNCHER)
    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    activity.startActivity(resultIntent)
}

fun moveAssignedApp(main: ActivityMain, key: String) {
    // A null queue or no page yet means the main screen is not ready, so the request is
    // remembered (ActivityMain.onTabSelected runs it once the pages exist).
    if (main.groupActions == null || main.pagerController.getCurrentFragment() == null) {
        pendingMoveAssigned = true
        pendingPackage = key
    } else {
        // Pending state is cleared even when the app or list is not found, before the page switch
        // tells ActivityMain.onTabSelected.
        pendingMoveAssigned = false
        pendingPackage = null
        val list = main.pagerController
        val appItem = (AppPrefs.getInstance().appMonitor as AppMonitor).getPackage(key)
        // The move runs only when the current page is an app list fragment.
        if (appItem != null && list != null && list.getCurrentFragment() != null && list.getCurrentFragment() is AbstractAppListFragment) {
            // Apps that already have groups go to tab 0, others to tab 1.
            if (appItem.groupIds.hasGroups()) {
                list.selectTab(0)
            } else {
                list.selectTab(1)
            }
            val handler = Handler(Looper.getMainLooper())
            // Action 15 is posted 100 ms after the tab change, so it runs on a later pass of the
            // main loop.
            handler.postDelayed(DispatchRunnable2(15, list, appItem), 100L)
        }
    }
}

fun movePackageToGroup(main: ActivityMain, key: String) {
    if (main.groupActions == null) {
        pendingMoveGroup = true
        pendingPackage = key
    } else {
        // Pending state is cleared even when the package is not found, so an unknown package is
        // not retried.
        val appItem = (AppPrefs.getInstance().appMonitor as AppMonitor).getPackage(key)
        if (appItem != null) {
            val queue = main.groupActions
            queue.selectedItem = appItem
            queue.showMoveDialog()
        }
        pendingMoveGroup = false
        pendingPackage = null
    }
}

/**
 * Posts one group id, unlike postGroupIds, which sends a list.
 */
fun postGroupId(i: Int) {
    val b = ContextHelper.eventBus
    b.post(GroupIdEvent(i))
}

// Only positive ids are posted; group 1 is used when none remain
fun postGroupIds(group: AppItem3) {
    val b = ContextHelper.eventBus
    val arr = group.groupIds.getIds()
    val eve = GroupIdEvent()
    eve.groupIds = ArrayList()
    for (value in arr) {
        // For ids [3, 0, -1, 5] the event carries [3, 5]; for [0, -1] it ends up as [1].
        if (value > 0) {
            eve.groupIds.add(value)
        }
    }
    if (eve.groupIds.size == 0 || eve.groupIds[0] == 0) {
        eve.groupIds.add(1)
    }
    b.post(eve)
}

fun postPackageSet(set: HashSet<*>) {
    val b = ContextHelper.eventBus
    // The list follows the set's iteration order.
    val list = ArrayList(set)
    b.post(GroupIdEvent(list))
}

