package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tordatia.appmanager.free.R
import com.tordatia.appmanager.gui.ActivityAppGroup
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * One class serves many roles picked by kind. The meaning of primary and secondary depends on
 * kind, and each method casts them, so calling a method meant for a different kind throws
 * ClassCastException.
 */
class AppHelper : y31, nz0, zl0, r21, dg, hg, dl, z6, my {

    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    /**
     * Unlisted kinds get two HashSets, which is the layout releaseCached expects.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                primary = ArrayList<Any?>()
            }
            6 -> {
                primary = LinkedList<Any?>()
                secondary = ApiRequest(this)
            }
            21 -> {
                primary = AtomicReference<Any?>(x90.q)
                secondary = km(16)
            }
            26 -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
            }
            else -> {
                primary = HashSet<Any?>()
                secondary = HashSet<Any?>()
            }
        }
    }

    constructor(r: String, q: rc1, bs: bs0?) {
        this.kind = 5
        this.secondary = r
        this.primary = q
    }

    constructor(q: fx) {
        this.kind = 1
        this.primary = q
        this.secondary = shared
    }

    /**
     * The second argument goes to secondary and the third to primary, the reverse of their order
     * in the parameter list.
     */
    constructor(kind: Int, a: Any?, b: Any?) {
        this.kind = kind
        this.secondary = a
        this.primary = b
    }

    constructor(kind: Int, x: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 18 only keeps the context. Every other kind reads styled attributes from the resolved
     * materialCalendarStyle.
     */
    constructor(ctx: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                primary = ctx
                secondary = null
            }
            else -> {
                val array = ctx.obtainStyledAttributes(
                    jy1.v(
                        R.attr.materialCalendarStyle, ctx,
                        com.google.android.material.datepicker.f::class.java.canonicalName
                    ).data,
                    mo0.m
                )
                re.g(ctx, array.getResourceId(4, 0))
                re.g(ctx, array.getResourceId(2, 0))
                re.g(ctx, array.getResourceId(3, 0))
                re.g(ctx, array.getResourceId(5, 0))
                val list = e5.g(ctx, array, 7)
                primary = re.g(ctx, array.getResourceId(9, 0))
                re.g(ctx, array.getResourceId(8, 0))
                secondary = re.g(ctx, array.getResourceId(10, 0))
                Paint().setColor(list.defaultColor)
                // The TypedArray must be recycled after its last read, so no attribute access may
                // move below this line.
                array.recycle()
            }
        }
    }

    constructor(
        primary: Any?,
        secondary: Any?,
        kind: Int,
        x: Boolean,
    ) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(
        layout: LinearLayout,
        view: View,
        view2: View,
        kind: Int,
    ) {
        this.kind = kind
        this.primary = view
        this.secondary = view2
    }

    /**
     * This only works on kind 21, whose primary holds the tail future. Each submitted task waits
     * for the future that was the tail when it was submitted.
     */
    fun submitAsync(callable: z6, executor: Executor): ListenableFuture<*> {
        val taskExecutor = fw(ew.NOT_RUN)
        taskExecutor.q = executor
        taskExecutor.p = this
        // Kind 20 wraps the callable behind the state object, so call() starts the callable at
        // most once.
        val task = AppHelper(taskExecutor, callable, 20, false)
        val newFuture = tx0()
        // getAndSet swaps the tail atomically, so concurrent submits are chained in the order
        // their swaps happen.
        val oldFuture = (primary as AtomicReference<Any?>).getAndSet(newFuture) as ListenableFuture<*>
        val taskFuture = o81()
        taskFuture.x = n81(taskFuture, task)
        oldFuture.addListener(taskFuture, taskExecutor)
        val outputFuture = q30.e(taskFuture)
        val listener = dw(taskFuture, newFuture, oldFuture, outputFuture, taskExecutor)
        val directExecutor = tr.INSTANCE
        outputFuture.addListener(listener, directExecutor)
        taskFuture.a(listener, directExecutor)
        return outputFuture
    }

    /**
     * If root tools are enabled but root is not available, the pref is switched off and saved, the
     * preference UI is updated, and the user is shown a tip.
     */
    override fun c() {
        val builder = secondary as SettingsBuilder
        val prefs = primary as AppSettings
        if (prefs.getBoolean("pref_root_tools", false) && !ConnectivityUtils.hasRoot()) {
            prefs.putBoolean("pref_root_tools", false)
            prefs.save()
            val preference = builder.rootToolsPreference
            preference.E = false
            preference.h()
            ToastUtils.show(
        builder.context.getString(R.string.operation_error) + "\n" +
                            builder.context.getString(R.string.root_tools_tip_make_sure)
            )
        }
    }

    override fun call(): ListenableFuture<*> {
        val state = primary as fw
        if (!state.compareAndSet(
                ew.NOT_RUN,
                ew.STARTED,
            )
        ) {
            // The state has already left NOT_RUN, so the callable is not run again. A fallback
            // future is returned instead.
            return v90.w ?: v90()
        }
        return (secondary as z6).call()
    }

    /**
     * The failure is delivered on the executor held by secondary, not on the thread that reported
     * it.
     */
    override fun i(call: bg, throwable: Throwable) {
        val executor = (secondary as np).p
        executor.execute(
            u2(
                this, primary as hg, throwable, 4
            )
        )
    }

    override fun h(name: String, callback: ResultCallback2, extras: ChangeListener) {
        return
    }

    /**
     * Same as the failure path, but this posts the result with code 3 instead of the throwable
     * with code 4.
     */
    override fun f(call: bg, result: mr0) {
        val executor = (secondary as np).p
        executor.execute(
            u2(
                this, primary as hg, result, 3
            )
        )
    }

    override fun b() {
        return
    }

    override fun u(arg: Any?): h52? {
        val isConsentGiven = arg as Boolean
        val crash = secondary as pm

        // Without consent, cached reports are deleted from the report directories and an
        // already-completed null result is returned.
        if (!isConsentGiven) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }

            val fileStore = crash.g
            val filter = pm.r
            for (file in fx.k((fileStore.c as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val store = (crash.m.b as bo).b
            bo.a(fx.k((store.e as File).listFiles()))
            bo.a(fx.k((store.f as File).listFiles()))
            bo.a(fx.k((store.g as File).listFiles()))
            crash.q.b(null)
            return ConnectivityUtils.forResult(null)
        }
        Log.isLoggable("FirebaseCrashlytics", 3)
        val v = isConsentGiven
        val dataCollection = crash.b
        if (v) {
            (dataCollection.u as r31).b(null)
            return (primary as h52).i(crash.e.q as eo, jm1(12, this))
        }
        o1.k("An invalid data collection token was used.")
        return null
    }

    override suspend fun r(c: ny) {
        when (kind) {
            22 -> {
                // The finally block runs o() even if collection from primary throws. Secondary is
                // collected only after primary completes normally.
                val collector = cv0(c, coroutineContext)
                try {
                    (primary as androidx.datastore.core.l).g(collector)
                } finally {
                    collector.o()
                }
                (secondary as my).r(c)
            }
            23 -> {
                // When ya0.a yields null, the method returns without calling f.
                val error = ya0.a(primary as my, c) as Throwable? ?: return
                (secondary as ry0).f(c, error, )
            }
            24 -> {
                val fp = fp0()
                (primary as AppHelper).r(yy(fp, c, secondary as xb0))
            }
            else -> {
                val upstream = primary as AppHelper
                val collector = wy(secondary as jq0, c)
                try {
                    upstream.r(collector)
                } catch (e: AbortFlowException) {
                    if (e.p !== collector) {
                        throw e
                    }
                }
            }
        }
    }

    override fun s(): List<*> {
        return secondary as ArrayList<*>
    }

    override fun k(): List<*> {
        return secondary as ArrayList<*>
    }

    override fun j(): Int {
        return 1
    }

    override fun toString(): String {
        return when (kind) {
            20 -> {
                (secondary as z6).toString()
            }
            else -> super.toString()
        }
    }

    override fun l(): Type {
        return primary as Type
    }

    override fun m() {
        return
    }

    override fun n(ij: ij): Any {
        // With no executor, ij is returned unwrapped.
        val executor = secondary as Executor?
        return executor?.let { np(it, ij) } ?: ij
    }

    override fun p(): Any {
        return primary as vc
    }

    override fun q(): Int {
        return 1
    }

    override fun a(): Boolean {
        return true
    }

    @Synchronized
    fun queuePackage(packageName: String, isApp: Boolean?) {
        // Kind 6 only. This holds both the instance lock and the list lock while scanning.
        synchronized(primary as LinkedList<*>) {
            val iterator: Iterator<Slot> = (primary as LinkedList<Slot>).iterator()
            var slot: Slot
            // At most one slot per package name: an existing slot gets the new flag, otherwise a
            // slot is appended.
            while (true) {
                if (!iterator.hasNext()) {
                    slot = Slot()
                    slot.key = packageName
                    slot.value = isApp
                    (primary as LinkedList<Slot>).add(slot)
                    break
                } else {
                    slot = iterator.next()
                    if (slot.key == packageName) {
                        if (slot.value !== isApp) {
                            slot.value = isApp
                        }
                        break
                    }
                }
            }
            // The request is started with a 2000 ms delay only if the package is not already known
            // to UninstallManager.
            if (!UninstallManager.getInstance().contains(packageName)) {
                val request: ResultCallback2 = secondary as ApiRequest
                request.delay = 2000
                request.start()
            }
        }
    }

    @Synchronized
    fun releaseCached() {
        (AppPrefs.getInstance().cacheHolder as CacheHolder).release(primary as HashSet<*>)
        (primary as HashSet<*>).clear()
        // notifyChanged fires once per element of secondary, so an empty set sends no
        // notification.
        for (mObjBase in secondary as HashSet<*>) {
            RefreshNotifier.getInstance().notifyChanged()
        }
        (secondary as HashSet<*>).clear()
    }

    /**
     * Kind 5 layout: primary is the file name and secondary is the file store. If the file already
     * exists, it is left as is. An IOException is logged, not thrown.
     */
    fun createMarker() {
        val fileName = primary as String
        try {
            val fileStore = secondary as fx
            File(
                fileStore.c as File,
                fileName
            ).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $fileName", e)
        }
    }

    override fun g(z: Boolean) {
        val actionHandler = secondary as AppActionHandler
        val manager = primary as GroupActionHelper
        if (z) {
            val activity: androidx.appcompat.app.AppCompatActivity = actionHandler.activity as ToolbarActivity
            manager.update(activity, activity.supportFragmentManager, (actionHandler.activity as ToolbarActivity) !is ActivityAppGroup)
        } else {
            manager.selection.clear()
        }
    }

    /**
     * Expects the kind 15 layout built by acquireLock. The lock is released before the channel is
     * closed, and an IOException is logged and ignored.
     */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    fun onAnalyticsMessage(id: Int, extras: Bundle) {
        val locale = Locale.US
        val msg = "Analytics listener received message. ID: " + id + ", Extras: " + extras
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", msg, null)
        }
        // Messages without a name are dropped. A missing params bundle is replaced by an empty
        // one.
        val name = extras.getString("name")
        if (name != null) {
            var params = extras.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            val listener: i3?
            listener = if ("clx" == params.getString("_o")) {
                primary as km?
            } else {
                secondary as bh1?
            }
            listener?.onEvent(name, params)
        }
    }

    companion object {
        @JvmField
        var instance: AppHelper? = null

        /**
         * This is the secondary for every helper built from an fx.
         */
        @JvmField
        val shared = wt(18)

        @JvmStatic
        fun acquireLock(context: Context): AppHelper? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return AppHelper(channel, lock, 15, false)
            } catch (e: Throwable) {
                // IOException, Error and OverlappingFileLockException (the lock is already held in
                // this JVM) release whatever was opened and return null. Any other exception is
                // rethrown.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (e2: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (e2: IOException) {
                    }
                }
                return null
            }
        }

        @JvmStatic
        fun bind(view: View): AppHelper? {
            // missingId tracks the first absent view so the error names the view that is actually
            // missing.
            var missingId = R.id.btnIcon
            val btnIcon = view.findViewById<View>(R.id.btnIcon) as ImageView?

            if (btnIcon != null) {
                val view0 = view as LinearLayout
                val btnTitle = view.findViewById<View>(R.id.btnTitle) as TextView?
                if (btnTitle != null) {
                    // Kind 9: primary is the root layout and secondary is the icon. The title is
                    // only checked for presence.
                    return AppHelper(view0, btnIcon, 9, false)
                }
                missingId = R.id.btnTitle
            }
            yn.o("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return null
        }

        @JvmStatic
        fun refreshLaunchCounts(): ArrayList<Any>? {
            val ret = ArrayList<Any>()
            val db = (AppPrefs.getInstance().database as SQLiteDatabase?)!!
            val appsManager =
                (AppPrefs.getInstance().appMonitor as AppMonitor?)!!

            // Rows older than seven calendar days are deleted first, so the counts below only
            // cover the last week. Calendar arithmetic keeps the cutoff on the same clock time
            // seven days earlier.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -7)
            val cutoffTimestamp = calendar.timeInMillis
            val where = "date_time < $cutoffTimestamp"
            db.delete("PackageLaunches", where, null)
            db.delete("ActivityLaunches", where, null)

            var cur: Cursor? = null
            try {
                val pkgs = appsManager.getApps()
                // Counts are reset to zero first, so apps with no launch rows end at zero.
                for (mObj in pkgs) {
                    (mObj as AppObject).launchCount = 0
                }
                cur = db.query(
                true,  /* distinct */
                    "PackageLaunches",  /* table */
                    arrayOf<String>(
                "package_name",  /* columns */
                        "Count (*)"
                    ),
                    null,  /* selection */
                    null,  /* selectionArgs */
                    "package_name",  /* groupBy */
                    null,  /* having */
                    null,  /* orderBy */
                    null /* limit */
                )
                // Rows for packages that findApp does not know are skipped.
                if (cur != null && cur.moveToFirst()) {
                    do {
                        val mObj: LaunchItem? = appsManager.findApp(cur.getString(0))
                        mObj?.launchCount = cur.getInt(1)
                    } while (cur.moveToNext())
                }
                for (mObj in pkgs) {
                    if ((mObj as AppObject).isChanged()) {
                        ret.add(mObj)
                    }
                }

                val activities = appsManager.getActivities()
                for (activity in activities) {
                    (activity as ActivityItem).launchCount = 0
                }
                cur = db.query(
                true,  /* distinct */
                    "ActivityLaunches",  /* table */
                    arrayOf<String>(
                "package_name",  /* columns */
                        "activity_name",
                        "intent",
                        "Count (*)"
                    ),
                    null,  /* selection */
                    null,  /* selectionArgs */
                    "package_name, activity_name, intent",  /* groupBy */
                    null,  /* having */
                    null,  /* orderBy */
                    null /* limit */
                )
                if (cur != null && cur.moveToFirst()) {
                    do {
                        val pkg = cur.getString(0)
                        val intent = cur.getString(2)
                        // An empty intent string is treated the same as a null intent.
                        val withIntent = intent != null && intent.length > 0
                        val pkgApp = appsManager.findApp(pkg)
                        if (pkgApp != null) {
                            // Per-activity counts are applied only when the app has more than one
                            // activity or the row carries an intent.
                            if (pkgApp.getActivityCount() > 1 || withIntent) {
                                val name = cur.getString(1)
                                val count = cur.getInt(3)
                                val activity = if (withIntent) pkgApp.findActivityByIntent(
                                    name, intent
                                ) else pkgApp.findActivity(name)
                                activity?.launchCount = count
                            }
                        }
                    } while (cur.moveToNext())
                }
                for (activity in activities) {
                val item = activity as ActivityItem
                    // Only activities whose count changed are persisted and added to the result.
                    if (item.savedLaunchCount != item.launchCount) {
                        item.savedLaunchCount = item.launchCount
                        item.launchCount = 0
                        (AppPrefs.getInstance().activitiesTable as ActivityDao).update(item)
                        ret.add(item)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
                // Any failure returns null, but the old-row deletions above have already run.
                return null
            } finally {
                cur?.close()
            }

            return ret
        }
    }
}
