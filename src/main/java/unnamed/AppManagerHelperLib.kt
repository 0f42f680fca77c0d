// Library roles R8 merged into AppManagerHelper.kt that the program never calls (GMS InstantApps,
// GMS ClientTelemetry features, Flogger, protobuf, Guava Suppliers.memoize, kotlinx-coroutines flow
// first/firstOrNull/catch, kotlin collections). Moved here unchanged; this file stays out of the build.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("AppManagerHelperLib")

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

val telemetryFeature: Feature = Feature("CLIENT_TELEMETRY", -1, 1L, false)
val telemetryFeatures: Array<Feature> = arrayOf(telemetryFeature)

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

// Unused (no caller anywhere): an event dispatcher of its own beside ContextHelper.eventBus.
val eventBus = EventDispatcher(1)
