// Library roles R8 merged into AppHelper (AppHelper.kt) that the program never calls: Guava
// ExecutionSequencer.submitAsync/TaskNonReentrantExecutor, Retrofit callback/CallAdapter, Firebase
// Crashlytics (consent, markers, analytics listener), Firebase Installations CrossProcessLock
// (acquireLock/releaseLock), kotlinx-coroutines flow operators, Material calendar styles, GMS Api
// constructors; plus releaseCached (uncalled; names AppPrefs.cacheHolder and RefreshNotifier, which
// exist nowhere). Moved here unchanged (members of class AppHelper); this file stays out of the build.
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


class AppHelperLib {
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

}

// The kind 21 branch of AppHelper(kind) (Guava ExecutionSequencer state), moved out unchanged:
/*
            21 -> {
                primary = AtomicReference<Any?>(x90.q)
                secondary = km(16)
            }
*/
