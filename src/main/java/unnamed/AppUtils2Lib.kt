// Library roles R8 merged into the AppUtils2 companion (AppUtils2.kt) that the program never calls:
// kotlin CollectionToArray, coroutines awaitClose, Guava checks/MoreExecutors/IntMath, GMS
// MobileDataDownload uri check, the dyn-library DexClassLoader loader (SecurePrefsBridge licence
// role, not rebuilt). Moved here unchanged; this file stays out of the build.
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.tordatia.appmanager.free.R
import com.tordatia.common.Config
import com.tordatia.common.base.ContextHelper
import com.google.android.gms.internal.measurement.zzsi
import dalvik.system.DexClassLoader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.math.RoundingMode
import java.security.MessageDigest
import java.util.Random
import java.util.concurrent.Executor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine


object AppUtils2Lib {
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOf()

        @JvmStatic
        fun toArray(collection: Collection<*>): Array<Any?> {
            val size: Int = collection.size
            // Both the size check and the iterator check matter: a concurrent collection can
            // report a size and then yield fewer elements, so each path that can end early returns
            // the shared empty array or a trimmed copy.
            if (size == 0) {
                return EMPTY_ARRAY
            } else {
                val it: Iterator<*> = collection.iterator()
                if (!it.hasNext()) return EMPTY_ARRAY else {
                    var result = arrayOfNulls<Any>(size)
                    var i: Int
                    i = 0

                    while (true) {
                        result[i] = it.next()
                        ++i
                        if (i >= result.size) {
                            if (!it.hasNext()) {
                                return result
                            }

                            // The collection grew while copying: enlarge by half.
                            var newSize: Int = (result.size * 3 + 1).ushr(1)
                            if (newSize <= result.size) {
                                newSize = 2147483645
                                if (result.size >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = result.copyOf(newSize)
                        } else if (!it.hasNext()) {
                            // The iterator ran out before the reported size, so the array is
                            // trimmed to the i elements actually copied.
                            return result.copyOf(i)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size: Int = collection.size
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                    return array
                } else {
                    return array
                }
            } else {
                val it: Iterator<*> = collection.iterator()
                if (!it.hasNext()) {
                    if (array.size > 0) {
                        array[0] = null
                    }

                    return array
                } else {
                    var result: Array<Any?>
                    if (size <= array.size) {
                        result = array
                    } else {
                        // The new array is created by reflection from the component type so it has
                        // the same runtime type as the caller's array, not a plain Object array.
                        val componentType = array.javaClass.componentType
                        @Suppress("UNCHECKED_CAST")
                        result = java.lang.reflect.Array.newInstance(componentType, size) as Array<Any?>
                    }

                    var i: Int = 0

                    while (true) {
                        result[i] = it.next()
                        ++i
                        if (i >= result.size) {
                            if (!it.hasNext()) {
                                return result
                            }

                            // Same growth rule as the one-argument version, based on the i
                            // elements copied so far: 4 becomes 6.
                            var newSize: Int = (i * 3 + 1).ushr(1)
                            if (newSize <= i) {
                                newSize = 2147483645
                                if (i >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }

                            result = result.copyOf(newSize)
                        } else if (!it.hasNext()) {
                            // The caller's array is returned in place with a null after the last
                            // element. A grown array is trimmed to i instead.
                            if (result === array) {
                                array[i] = null
                                return array
                            } else {
                                return result.copyOf(i)
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun toIntArray(list: ArrayList<*>): IntArray {
            val result = IntArray(list.size)
            val size: Int = list.size
            var i: Int = 0
            while (i < size) {
                result[i] = list[i] as Int
                i++
            }
            return result
        }

        @JvmStatic
        suspend fun sendAwaitClose(
            scope: ProducerScope<*>,
            block: () -> Unit,
        ) {
            // Must be called from the producer's own coroutine: its Job has to be the scope
            // itself. Otherwise this throws before it suspends.
            if (coroutineContext[Job] !== scope) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }

            // Suspends until the channel closes. The finally means block runs on normal close and
            // also when the coroutine is cancelled while waiting.
            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    scope.invokeOnClose { cont.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        @JvmStatic
        fun checkEntryNotNull(key: Any?, value: Any?) {
            if (key == null) {
                val valueText = value.toString()
                throw NullPointerException("null key in entry: null=".plus(valueText))
            } else if (value == null) {
                val keyText = key.toString()
                throw NullPointerException(("null value in entry: ".plus(keyText)).plus("=null"))
            }
        }

        @JvmStatic
        fun checkNotNegative(value: Int, name: String?) {
            if (value < 0) {
                throw IllegalArgumentException(
                    "$name cannot be negative but was: $value",
                )
            }
        }

        @JvmStatic
        fun wrapExecutor(executor: Executor, future: ez): Executor {
            // The direct executor is returned unwrapped; any other executor is wrapped together
            // with the future.
            return if (executor === DirectExecutor.INSTANCE) executor else ah0(executor, future)
        }

        @Throws(zzsi::class)
        @JvmStatic
        fun uriToFile(contentUri: Uri): File {
            // Accepts only file-scheme URIs with no query and no authority.
            if ("file" != contentUri.scheme) {
                throw zzsi("Scheme must be 'file'")
            } else if (!TextUtils.isEmpty(contentUri.query)) {
                throw zzsi("Did not expect uri to have query")
            } else if (!TextUtils.isEmpty(contentUri.authority)) {
                throw zzsi("Did not expect uri to have authority")
            } else {
                return File(contentUri.path)
            }
        }

        // Integer division rounded toward positive infinity.
        @JvmStatic
        fun divideRoundingCeiling(p: Int, q: Int): Int {
            val mode: RoundingMode = RoundingMode.CEILING
            if (q == 0) {
                throw ArithmeticException("/ by zero")
            }
            val div: Int = p / q
            val rem: Int = p - q * div
            if (rem == 0) {
                return div
            }
            // signum is 1 when p and q have the same sign and -1 otherwise; the xor sign bit
            // shifted right gives 0 or -1.
            val signum: Int = 1 or p.xor(q).shr(31)

            when (mode) {
                RoundingMode.UNNECESSARY -> {
                    if (rem != 0) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                    return div
                }

                RoundingMode.DOWN -> return div

                RoundingMode.FLOOR -> if (signum >= 0) return div else {
                    return div + signum
                }

                RoundingMode.UP -> return div + signum

                RoundingMode.CEILING -> if (signum <= 0) return div else {
                    return div + signum
                }

                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRem: Int = Math.abs(rem)
                    val cmpRemToHalfDivisor: Int = absRem - (Math.abs(q) - absRem)
                    if (cmpRemToHalfDivisor == 0) {
                        return div
                    } else {
                        return div + if (cmpRemToHalfDivisor > 0) signum else 0
                    }
                }

                else -> throw AssertionError()
            }
        }

        // Base-2 logarithm of x, which must be a power of two.
        @JvmStatic
        fun ceilLog2(x: Int): Int {
            val mode: RoundingMode = RoundingMode.UNNECESSARY
            if (x <= 0) {
                throw IllegalArgumentException("x (" + x + ") must be > 0")
            }

            when (mode) {
                RoundingMode.UNNECESSARY -> {
                    val leftmost: Boolean = x > 0
                    // (x - 1) and x is 0 exactly when x has a single set bit.
                    val rightmost: Boolean = (x - 1 and x) == 0
                    if (!(leftmost and rightmost)) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                }
                RoundingMode.DOWN, RoundingMode.FLOOR -> {}
                RoundingMode.UP, RoundingMode.CEILING -> return 32 - Integer.numberOfLeadingZeros(x - 1)
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val leadingZeros: Int = Integer.numberOfLeadingZeros(x)
                    val cmp: Int = -1257966797 ushr leadingZeros
                    val logFloor: Int = 31 - leadingZeros
                    return logFloor + (cmp - x ushr 31)
                }
                else -> throw AssertionError()
            }

            return 31 - Integer.numberOfLeadingZeros(x)
        }

        @JvmStatic
        fun loadDexClassLoader(ctx: Context, parent: ParentClassLoader, forceCopy: Boolean): DexClassLoader? {
            val ldir: File = ctx.getDir("libs", 0)
            val jfo: File = File(ldir, "dyn-library.apk")
            try {
                if (forceCopy || !jfo.exists()) {
                    val jais: InputStream = ctx.assets.open("dyn-library.apk")
                    val fos: FileOutputStream = FileOutputStream(jfo)
                    val buffer: ByteArray = ByteArray(4096)

                    while (true) {
                        val read: Int = jais.read(buffer)
                        if (read == -1) {
                            fos.close()
                            jais.close()
                            break
                        }
                        fos.write(buffer, 0, read)
                    }
                }
            } catch (ioe: IOException) {
            }

            var result: DexClassLoader? = null
            val dexDataDir: File = ctx.getDir(File("dex").toString(), 0)
            dexDataDir.mkdir()
            if (jfo.exists()) result = DexClassLoader(
                jfo.absolutePath,
                dexDataDir.absolutePath,
                null,
                parent,
            )

            return result
        }

        @JvmStatic
        fun writeVerifiedFile(ctx: Context, fileName: String, source: String, reference: String) {
            val ldir: File = ctx.getDir("libs", 0)
            val jfo: File = File(ldir, fileName)
            if (jfo.exists()) {
                jfo.delete()
            }

            deleteRecursively(ctx.getDir(File("dex").toString(), 0))

            try {
                val buffer: ByteArray? = FileReader2.readBytes(source)
                val digest: MessageDigest = MessageDigest.getInstance("MD5")
                digest.update(buffer as ByteArray)
                val result: String = HashUtils.bytesToHex(digest.digest())
                if (result.equals(reference, ignoreCase = true)) {
                    val output: FileOutputStream = FileOutputStream(jfo)
                    output.write(buffer)
                    output.close()
                }
            } catch (e: Exception) {
                Logger2.logError(e)
            }
        }

}
