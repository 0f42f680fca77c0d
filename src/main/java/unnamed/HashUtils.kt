/*
 * Collects unrelated helpers: hex encoding and decoding of byte arrays, an index-to-flag table,
 * main-thread posting, blank-text checks, a restart prompt, sleeping that swallows interrupts,
 * readable file sizes and a volume-name pattern check. Only toHex uses the shared HEX_DIGITS
 * table. JvmName exposes them to Java as static methods of HashUtils.
 */
@file:JvmName("HashUtils")

package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tordatia.appmanager.free.R
import com.tordatia.common.base.ContextHelper
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.util.GregorianCalendar
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.log10
import kotlin.math.pow

val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

/**
 * Index 1 maps to 1, indexes 2 to 5 map to 1 shl index, 8 and 9 map to bits 6 and 7 (9 gives 128),
 * and 0, 6, 7 and everything else give 0.
 */
fun bitForIndex(index: Int): Int {
    return when (index) {
        0 -> 0
        1 -> 1
        2 -> 1 shl 2
        3 -> 1 shl 3
        4 -> 1 shl 4
        5 -> 1 shl 5
        7 -> 0
        8 -> 1 shl 6
        9 -> 1 shl 7
        else -> 0
    }
}

/**
 * A new Handler is made on each call, and the runnable always runs later, even when called on the
 * main thread.
 */
fun runOnMainThread(runnable: Runnable) {
    val mainHandler = Handler(Looper.getMainLooper())
    mainHandler.post(runnable)
}

fun toHex(bytes: ByteArray): String {
    val result = CharArray(2 * bytes.size)
    for (i in bytes.indices) {
        // The 0xff mask lifts negative bytes into 0..255, so byte -1 becomes 255 and then "FF".
        val b: Int = bytes[i].toInt() and 0xff
        result[2 * i] = HEX_DIGITS[b ushr 4]
        result[2 * i + 1] = HEX_DIGITS[b and 0x0f]
    }
    return String(result)
}

fun hexToBytes(hex: String): ByteArray {
    // The input needs an even length; with an odd length, hex[i + 1] reads past the end and
    // throws.
    val bytes = ByteArray(hex.length / 2)
    var i = 0
    while (i < hex.length) {
        bytes[i / 2] = ((Character.digit(hex[i], 16) shl 4) + Character.digit(hex[i + 1], 16)).toByte()
        i += 2
    }
    return bytes
}

fun isNullOrBlank(text: String?): Boolean {
    // The trim drops every char up to space, so null, "" and " \t" all count as blank.
    return text == null || text.trim { it <= ' ' }.isEmpty()
}

fun showRestartDialog(context: Context, message: String?) {
    val message: String = if (message != null) {
        message + "\n\n" + ContextHelper.instance.application.getString(R.string.restart_required)
    } else {
        ContextHelper.instance.application.getString(R.string.restart_required)
    }
    // The title uses the uninstall text and the confirm button uses the restart text; context must
    // be an Activity, because the callback casts it.
    AppDbDialogUtils.showConfirmDialog(context, ContextHelper.instance.application.getString(R.string.uninstall), message, ContextHelper.instance.application.getString(R.string.restart), null,
        // Restart confirmed: the whole process restarts.
        BooleanCallback { yes -> if (yes) RestartActivityTask(context as Activity, 1).run() })
}

fun sleepQuietly(millis: Int) {
    try {
        Thread.sleep(millis.toLong())
    } catch (e: InterruptedException) {
        e.printStackTrace()
    }
}

fun formatFileSize(spaceInBytes: Long): String {
    // Zero and negative sizes return a bare "0", which also keeps log10 away from zero.
    if (spaceInBytes <= 0) {
        return "0"
    }
    val units = arrayOf("B", "kB", "MB", "GB", "TB")
    val size = spaceInBytes.toDouble()
    // The exponent is the floor of log base 1024: 1536 bytes gives 1.06, so 1, and the result is
    // 1536/1024 = "1.5 kB".
    val digitGroups = (log10(size) / log10(1024.0)).toInt()
    return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
}

/**
 * SD card volumes are named by their hex serial, e.g. "1A2B-3C4D".
 */
fun isHexId(name: String): Boolean {
    // matches needs the whole name to fit, so "1A2B-3C4D5" fails, while lowercase hex passes.
    return name.matches(Regex("[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}"))
}
