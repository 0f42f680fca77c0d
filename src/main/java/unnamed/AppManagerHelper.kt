@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import com.google.android.gms.common.Feature
import java.io.Serializable
import java.util.HashSet
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

var appContext: Context? = null
var instantAppCache: Boolean? = null

// Cached per application context; falls back to probing the instant apps runtime class before Oreo
@Synchronized
fun isInstantApp2(context: Context): Boolean {
    val applicationContext = context.applicationContext
    val cachedContext = appContext
    if (cachedContext != null) {
        val cached = instantAppCache
        // The cached answer is reused only for the same application context object; any other
        // context is probed again.
        if (cached != null && cachedContext === applicationContext) {
            return cached
        }
    }
    // Cleared first, so an exception other than ClassNotFoundException leaves no stale answer for
    // a later call.
    instantAppCache = null
    if (Build2.isAtLeastOreo()) {
        instantAppCache = applicationContext.packageManager.isInstantApp
    } else {
        try {
            context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
            instantAppCache = true
        } catch (e: ClassNotFoundException) {
            instantAppCache = false
        }
    }
    appContext = applicationContext
    // Never null here, because both branches assign it.
    return instantAppCache!!
}

/**
 * These pending values hold a request until the main screen is ready; the move and search
 * functions clear the matching ones once they handle it.
 */
var pendingTaskId: String? = null
var pendingMoveGroup: Boolean = false
var pendingMoveAssigned: Boolean = false
var pendingSearch: Boolean = false
var pendingPackage: String? = null
var pendingRequest: ActionHost? = null
val eventBus = EventDispatcher(1)
var widgetPrefs: AppHelper2? = null

/**
 * True only when the current activity is ActivityMain, it is active, and the app is in the
 * foreground.
 */
val isMainActivityVisible: Boolean
    get() {
        val cxh = ContextHelper.instance
        val activity = cxh.currentActivity
        return activity is ActivityMain && activity.isActive && cxh.application.isInForeground
    }

/**
 * Widget 7 reads "appwidget7_configured", the same key setWidgetConfigured writes.
 */
fun isWidgetConfigured(widgetId: Int): Boolean {
    return widgetPrefs2.getBoolPref(String.format("appwidget%d_configured", widgetId), false)
}

/**
 * Created on first access from the application context and reused after that.
 */
val widgetPrefs2: AppHelper2
    get() {
        if (widgetPrefs == null) {
            val c = ContextHelper.instance.application
            widgetPrefs = AppHelper2(c, c.getSharedPreferences("widget_pref", 0))
        }
        return widgetPrefs!!
    }

fun setWidgetConfigured(prefs: AppHelper2, widgetId: Int) {
    prefs.setBoolPref(String.format("appwidget%d_configured", widgetId), true)
}

/**
 * Search runs 10 ms later on the main looper only when the queue exists and the screen is active;
 * otherwise the flag stays set.
 */
fun openSearch(main: ActivityMain) {
    if (main.mainActivityQueue != null && main.isActive) {
        Handler(Looper.getMainLooper()).postDelayed(ActivityMainTask(main, 2), 10L)
        pendingSearch = false
        return
    }
    pendingSearch = true
}

fun startBackupService(host: AppBackupHost) {
    // The item is marked before the preference check, so it is marked even when automatic backup
    // is off.
    AppRepositoryStore.getInstance().markItem((host.item as ItemListActions).key(), true)
    // 0 turns off the automatic backup; only the value 2 sets the third argument of
    // buildBackupList.
    val n = ContextHelper.preferences.getIntPref(0, "pref_rep_apk_new_app_backup")
    if (n != 0) {
        val k = AppRepositoryStore.getInstance()
        val list = AppUiUtils.buildBackupList(host.item as ItemListActions, true, n == 2, true)
        k.enqueueBackups(list, true, true, false)
    }
}

fun confirmBackup(activity: Activity, h: ActionHost) {
    AppRepositoryStore.getInstance().prepare(true)
    // Stored before any dialog is shown, in both branches.
    pendingRequest = h
    val context = ContextHelper.getAppContext()
    if (ShellUtils2.isEnabled()) {
        // With an existing backup, the dialog preselects apk and data from it; otherwise from the
        // selected item. AppItem2 gets apk only, and other item types show no dialog.
        if (h.backupInfo() != null && h.backupInfo().entryCount() > 0) {
            BackupCreateDialog.show(h.fragmentManager(), Supplier2(21), AppUiUtils.hasApkBackup(h.backupInfo()), AppUiUtils.hasDataBackup(h.backupInfo())
            )
        } else {
            val item = h.selectedItem()
            if (item is LabelItem) {
                BackupCreateDialog.show(h.fragmentManager(), Supplier2(21), item.isApkSelected(), item.isDataSelected())
            } else if (item is AppItem2) {
                BackupCreateDialog.show(h.fragmentManager(), Supplier2(21), true, false)
            }
        }
    } else {
        AppDbDialogUtils.showConfirm(activity, context.getString(R.string.sfd_confirmation_title),
                context.getString(R.string.common_confirm),
                context.getString(R.string.backup),
                null, BooleanCallback(h, 0))
    }
}

fun confirmRestore(activity: Activity, action: ActionHost) {
    val context = ContextHelper.getAppContext()
    // Restore needs root; without it only a message dialog is shown.
    if (ServiceLocator.isRootAvailable()) {
        AppDbDialogUtils.showConfirm(activity, context.getString(R.string.sfd_confirmation_title),
                context.getString(R.string.common_confirm),
                context.getString(R.string.restore_app_data), null, BooleanCallback(action, 1))
    } else {
        val message = context.getString(R.string.enable_root_tools)
        val dialog: androidx.fragment.app.DialogFragment = BackupXmlHelper2.newMessageDialog(0, 0, 0, context.getString(R.string.restore_app_data), message)
        val fragmentManager = action.fragmentManager()
        dialog.show(fragmentManager.beginTransaction(), "message")
    }
}

fun confirmRemoveBackup(activity: Activity, action: AppBackupHost) {
    val context = ContextHelper.getAppContext()
    val saveApk = AppUiUtils.hasApkBackup(action.item as ItemListActions)
    // The remove dialog with apk and data choices appears only when both backups exist; otherwise
    // a plain confirmation is shown.
    if (saveApk && AppUiUtils.hasDataBackup(action.item as ItemListActions)) {
        pendingRequest = action
        val fragmentManager = action.manager as androidx.fragment.app.FragmentManager
        val callback = DialogResultHandler(21)
        val dialog = BackupRemoveDialog()
        val args = Bundle()
        args.putBoolean("apk", true)
        args.putBoolean("data", true)
        dialog.arguments = args
        dialog.listener = callback
        dialog.show(fragmentManager, "aoa-br")
    } else {
        AppDbDialogUtils.showConfirm(activity, context.getString(R.string.remove_backup),
                context.getString(R.string.common_confirm),
                context.getString(R.string.remove), null, BooleanCallback(action, 2))
    }
}

// Runs the action at once when the main screen is shown, otherwise remembers it and brings the main screen up
fun handleIntent(activity: Activity, intent: Intent) {
    ContextHelper.instance.application.startInitAsync()
    val action = intent.action
    if ("move_pkg_to_group" == action && intent.extras != null) {
        // A missing package ends handling without launching the main screen.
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
        // The !! throws when the intent has no extras.
        val taskId = intent.extras!!.getString("task_id") ?: return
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
        // Unknown actions change no pending state and launch nothing.
        return
    }

    // Reached only after the request was stored as pending.
    val resultIntent = Intent(activity, ActivityMain::class.java)
    resultIntent.setAction(Intent.ACTION_MAIN)
    resultIntent.addCategory(Intent.CATEGORY_LAUNCHER)
    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    activity.startActivity(resultIntent)
}

val telemetryFeature: Feature = Feature("CLIENT_TELEMETRY", -1, 1L, false)
val telemetryFeatures: Array<Feature> = arrayOf(telemetryFeature)

fun moveAssignedApp(main: ActivityMain, key: String) {
    // A null queue means the main screen is not ready, so the request is remembered.
    if (main.mainActivityQueue == null) {
        pendingMoveAssigned = true
        pendingPackage = key
    } else {
        val list = main.currentList
        val appItem = (AppPrefs.getInstance().appMonitor as AppMonitor).findByPackage(key)
        if (appItem != null && list != null && list.currentFragment() != null && list.currentFragment() is AbstractAppListFragment) {
            // Page 0 is used when the app has groups, otherwise page 1; the item task runs 100 ms
            // later, after the page switch.
            if (appItem.groupCount() > 0) {
                list.selectPage(0)
            } else {
                list.selectPage(1)
            }
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(AppItemTask(15, list, appItem), 100L)
        }
        // Pending state is cleared even when the app or list is not found.
        pendingMoveAssigned = false
        pendingPackage = null
    }
}

fun movePackageToGroup(main: ActivityMain, key: String) {
    if (main.mainActivityQueue == null) {
        pendingMoveGroup = true
        pendingPackage = key
    } else {
        val appItem = (AppPrefs.getInstance().appMonitor as AppMonitor).findByPackage(key)
        if (appItem != null) {
            val queue = main.mainActivityQueue!!
            queue.selectedApp = appItem
            (queue.builder as GroupMenuBuilder).showMenu(queue.host as HostActivity, queue.manager as androidx.fragment.app.FragmentManager, queue.group as AppGroup, queue.target as ItemListActions, appItem)
            main.mainActivityQueue!!.update()
        }
        pendingMoveGroup = false
        pendingPackage = null
    }
}

fun appendComponentName(key: Int, site: SourceLocation, str: StringBuilder): Boolean {
    // Only key 1 with a valid site appends, giving e.g. "Foo.bar:42".
    if (key - 1 != 0 || site === SourceLocation.INVALID) {
        return false
    }
    str.append(site.className())
    str.append('.')
    str.append(site.methodName())
    str.append(':')
    str.append(site.lineNumber())
    return true
}

fun decodeZigZag(keyNo: Int): Int {
    var keyNo = keyNo
    // Zigzag decoding: 4 gives 2, 3 gives -2, 1 gives -1.
    keyNo = keyNo ushr 1 xor (-(keyNo and 1))
    return keyNo
}

fun postGroupId(i: Int) {
    val b = ContextHelper.eventBus
    b.post(GroupIdEvent(i))
}

// Only positive ids are posted; group 1 is used when none remain
fun postGroupIds(group: ValueContext) {
    val b = ContextHelper.eventBus
    val arr = group.selection.ids()
    val eve = GroupIdEvent()
    eve.groupIds = ArrayList()
    for (value in arr) {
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
    val list = ArrayList(set)
    b.post(GroupIdEvent(list))
}

fun wrap(factory: ValueFactory): ValueSource {
    val fallback = Defaults.instance
    val source = FactoryValueSource()
    source.factory = factory
    source.fallback = fallback
    return source
}

fun memoize(supplier: ValueProvider): ValueProvider {
    // Wrappers that already memoize are returned as they are; Serializable suppliers get the
    // serializable wrapper.
    if (supplier !is MemoizingProvider) {
        if (supplier is SerializableMemoizingProvider) {
            return supplier
        }
        if (supplier is Serializable) {
            return SerializableMemoizingProvider(supplier)
        }
        val memoizing = MemoizingProvider()
        memoizing.delegate = supplier
        return memoizing
    }
    return supplier
}

/**
 * Returns null when the flow emits nothing.
 */
suspend fun <T> Flow<T>.firstOrNull(): Any? {
    val consumed = ValueHolder2<Any?>()
    val collector = FirstValueCollector(1, consumed)
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        // Only the abort raised by this collector ends the collection normally
        if (e.owner !== collector) {
            throw e
        }
    }
    return consumed.value
}

suspend fun <T> Flow<T>.first(): Any? {
    // The surrogate tells "no element" apart from an emitted null.
    val nullValue = FlowInternals.nullSurrogate
    val consumed = ValueHolder2<Any?>()
    consumed.value = nullValue
    val collector = FirstValueCollector(0, consumed)
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        if (e.owner !== collector) {
            throw e
        }
    }

    if (consumed.value === nullValue) { throw NoSuchElementException("Expected at least one element") }
    return consumed.value
}

// Returns the upstream failure, or rethrows when it came from the downstream collector or from cancellation
@OptIn(InternalCoroutinesApi::class)
suspend fun <T> Flow<T>.collectWithCause(collector: FlowCollector<T>): Throwable? {
    val consumed = ValueHolder2<Any?>()
    try {
        collect(ErrorTrackingCollector(collector, consumed))
    } catch (e: Throwable) {
        val fromDownstream = consumed.value as Throwable?
        if (fromDownstream != null && fromDownstream == e)
            throw e
        val job = coroutineContext[Job]
        // Cancellation of this coroutine is rethrown unchanged.
        if (job != null && job.isCancelled && job.getCancellationException() == e)
            throw e
        if (fromDownstream == null)
            return e
        // When the downstream failed and the upstream was cancelled, the downstream failure wins;
        // otherwise the upstream error is thrown with the downstream one suppressed.
        if (e is CancellationException) {
            fromDownstream.addSuppressed(e)
            throw fromDownstream
        }
        e.addSuppressed(fromDownstream)
        throw e
    }
    return null
}

fun requireValidRange(toIndex: Int, size: Int) {
    // toIndex equal to size is allowed; negative values are not checked here.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
