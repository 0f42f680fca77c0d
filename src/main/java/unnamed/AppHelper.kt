/*
 * Bundles several unrelated roles into one class, chosen by the constructor and `kind`, with
 * `primary` and `secondary` holding whatever objects that role needs. One instance can hold two
 * views found by `bind`, another can fix up a root-tools setting in `runTask`, another can keep a
 * queue of package slots and restart a delayed request in `queuePackage`, and another can answer a
 * yes/no callback for uninstalls in `onChanged`. Each method casts the two fields to the types its
 * role expects. The companion's `refreshLaunchCounts` deletes launch rows older than seven days
 * from two SQLite tables and recounts launches per package and per activity.
 */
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

class AppHelper : ViewStateHandler, BooleanCallback {

    /**
     * Selects the role, and with it what the one-argument constructor allocates; calling a method
     * on an instance built for another role fails with ClassCastException at its casts.
     */
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kind 6 gives a LinkedList queue plus an ApiRequest bound to this instance, which
        // `queuePackage` needs. Kind 2 fills only `primary`, kind 26 gets two ArrayLists, and any
        // other kind gets two HashSets.
        when (kind) {
            2 -> {
                primary = ArrayList<Any?>()
            }
            6 -> {
                primary = LinkedList<Any?>()
                secondary = ApiRequest(this)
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


    /**
     * The arguments are stored crosswise: `a` goes to `secondary` and `b` to `primary`.
     */
    constructor(kind: Int, a: Any?, b: Any?) {
        this.kind = kind
        this.secondary = a
        this.primary = b
    }

    /**
     * Leaves `primary` and `secondary` null.
     */
    constructor(kind: Int, x: Boolean) {
        this.kind = kind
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

    /**
     * The layout argument is not kept; the first view becomes `primary` and the second
     * `secondary`.
     */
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
     * Expects `primary` to be AppSettings and `secondary` a SettingsBuilder. If root tools is
     * enabled but root is not granted, it switches the setting off, commits it, unchecks and
     * redraws the shown preference, then toasts two joined messages.
     */
    override fun runTask() {
        val builder = secondary as SettingsBuilder
        val prefs = primary as AppSettings
        if (prefs.getBoolean("pref_root_tools", false) && !AppPrefs.isRootGranted()) {
            prefs.putBoolean("pref_root_tools", false)
            prefs.commit()
            val preference = builder.rootToolsPref
            preference.checked = false
            preference.refresh()
            ToastUtils.show(
        builder.activity.getString(R.string.operation_error) + "\n" +
                            builder.activity.getString(R.string.root_tools_tip_make_sure)
            )
        }
    }
    /**
     * Holds both this instance's monitor and the list's lock. It updates the value of an existing
     * slot with the same key, or else appends a new slot, so each package name appears at most
     * once in the queue.
     */
    @Synchronized
    fun queuePackage(packageName: String, isApp: Boolean?) {
        synchronized(primary as LinkedList<*>) {
            val iterator: Iterator<Slot> = (primary as LinkedList<Slot>).iterator()
            var slot: Slot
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
            // Restarts the request with a delay of 2000 only while the uninstall manager's queue
            // does not already hold this package.
            if (!UninstallManager.getInstance().queue.contains(packageName)) {
                val request = secondary as ApiRequest
                request.delay = 2000
                request.start()
            }
        }
    }
    /**
     * When `z` is true, it starts uninstalling from the context activity, and the last flag is
     * false only for ActivityAppGroup. When `z` is false, the pending uninstall queue is emptied
     * instead.
     */
    override fun onChanged(z: Boolean) {
        val actionHandler = secondary as AppActionHandler
        val manager = primary as UninstallManager
        if (z) {
            val activity: androidx.appcompat.app.AppCompatActivity = actionHandler.context as ToolbarActivity
            manager.startUninstall(activity, activity.supportFragmentManager, (actionHandler.context as ToolbarActivity) !is ActivityAppGroup)
        } else {
            manager.queue.clear()
        }
    }
    companion object {
        @JvmField
        var instance: AppHelper? = null
        @JvmStatic
        fun bind(view: View): AppHelper? {
            // Tracks the first missing ID so the exception names it: btnIcon is checked first,
            // then btnTitle.
            var missingId = R.id.btnIcon
            val btnIcon = view.findViewById<View>(R.id.btnIcon) as ImageView?

            if (btnIcon != null) {
                val view0 = view as LinearLayout
                val btnTitle = view.findViewById<View>(R.id.btnTitle) as TextView?
                if (btnTitle != null) {
                    // Builds a kind 9 instance with the icon as `primary` and the title as
                    // `secondary`.
                    return AppHelper(view0, btnIcon, 9, false)
                }
                missingId = R.id.btnTitle
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return null
        }

        /**
         * Returns the packages and activities whose stored launch count changed, or null if an
         * exception is thrown inside the try. The `!!` on the database and monitor runs before the
         * try, so a missing one throws instead.
         */
        @JvmStatic
        fun refreshLaunchCounts(): ArrayList<Any>? {
            val ret = ArrayList<Any>()
            val db = (AppPrefs.getInstance().database as SQLiteDatabase?)!!
            val appsManager =
                (AppPrefs.getInstance().appMonitor as AppMonitor?)!!

            // The cutoff is the current time minus seven days, so after these deletes the counts
            // cover only the last week of launches.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -7)
            val cutoffTimestamp = calendar.timeInMillis
            val where = "date_time < $cutoffTimestamp"
            db.delete("PackageLaunches", where, null)
            db.delete("ActivityLaunches", where, null)

            var cur: Cursor? = null
            try {
                val pkgs = appsManager.getAllPackages()
                // Resets every package to zero first, so a package with no remaining rows ends at
                // 0 rather than keeping an old count.
                for (mObj in pkgs) {
                    (mObj as AppItem2).pendingLaunchCount = 0
                }
                // Grouping by package_name yields one row per package: column 0 is the name and
                // column 1 its launch count.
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
                if (cur != null && cur.moveToFirst()) {
                    do {
                        val mObj: AppItem2? = appsManager.getPackage(cur.getString(0))
                        mObj?.pendingLaunchCount = cur.getInt(1)
                    } while (cur.moveToNext())
                }
                for (mObj in pkgs) {
                    // updateLaunchCount stores a changed count and reports the change.
                    if ((mObj as AppItem2).updateLaunchCount()) {
                        ret.add(mObj)
                    }
                }

                val activities = appsManager.getAllActivities()
                for (activity in activities) {
                    (activity as ActivityEntry).pendingLaunchCount = 0
                }
                // Closes the first cursor before the variable is reused; the finally block closes
                // the second one.
                cur?.close()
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
                        val withIntent = intent != null && intent.length > 0
                        val pkgApp = appsManager.getPackage(pkg)
                        if (pkgApp != null) {
                            // A row is applied only when the package has more than one component
                            // or the row carries an intent. Any other row is skipped, leaving that
                            // activity at the zero set above.
                            if (pkgApp.getComponentCount() > 1 || withIntent) {
                                val name = cur.getString(1)
                                val count = cur.getInt(3)
                                // A row with an intent belongs to the shortcut of that name and intent.
                                val activity = if (withIntent) pkgApp.copyComponents()?.firstOrNull {
                                    it is ActivityShortcut && it.name == name && it.intent == intent
                                } as ActivityEntry? else pkgApp.findComponentByName(name)
                                activity?.pendingLaunchCount = count
                            }
                        }
                    } while (cur.moveToNext())
                }
                for (activity in activities) {
                val item = activity as ActivityEntry
                    // Only activities whose count changed are persisted (by updateLaunchCount) and
                    // added to the result.
                    if (item.updateLaunchCount()) {
                        ret.add(item)
                    }
                }
            } catch (e: Exception) {
                Logger2.logException(e)
                return null
            } finally {
                cur?.close()
            }

            return ret
        }
    }
}
