// Library roles R8 merged into HashUtils.kt that the program never calls (protobuf-lite varint and
// unknown-field readers, Guava Joiner/Files, Guava-future/coroutines await, okhttp HttpDate parsing
// and socket checks). Moved here unchanged; this file stays out of the build.
@file:JvmName("HashUtilsLib")

package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.transition.l
import com.tordatia.appmanager.free.R
import com.tordatia.common.base.ContextHelper
import com.google.android.gms.internal.play_billing.zzgc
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


@Volatile
var uuid: UUID? = null
val zeroValue: CounterBox = CounterBox(0)

/**
 * firstByte has already been read and is negative, so only its low 7 bits count. For example,
 * bytes 0x96 0x01 give 0x16 | (1 << 7) = 150. Bits of the fifth byte above bit 3 fall off the
 * 32-bit result.
 */
fun readVarint32(
    firstByte: Int, buffer: ByteArray, position: Int, state: ParseState2,
): Int {
    var position = position
    var result = firstByte and 0x7f
    var b: Int
    b = buffer[position++].toInt()
    if (b >= 0) {
        state.intValue = result or (b shl 7)
        return position
    } else {
        result = result or (b and 0x7f shl 7)
    }
    b = buffer[position++].toInt()
    if (b >= 0) {
        state.intValue = result or (b shl 14)
        return position
    } else {
        result = result or (b and 0x7f shl 14)
    }
    b = buffer[position++].toInt()
    if (b >= 0) {
        state.intValue = result or (b shl 21)
        return position
    } else {
        result = result or (b and 0x7f shl 21)
    }
    b = buffer[position++].toInt()
    result = result or (b shl 28)
    if (b < 0) {
        // Skip the remaining bytes of an over-long varint.
        while (true) {
            val x = buffer[position++].toInt()
            if (x >= 0) {
                break
            }
        }
    }
    state.intValue = result
    return position
}

/**
 * Reads 7 bits per byte, least significant group first, until a byte with the high bit clear.
 * Returns the position after the last byte read.
 */
fun readVarint64(buffer: ByteArray, position: Int, state: ParseState2): Int {
    val first = buffer[position].toLong()
    if (first >= 0) {
        state.longValue = first
        return position + 1
    }
    var next = position + 2
    var b = buffer[position + 1].toInt()
    var result = (first and 0x7f) or ((b and 0x7f).toLong() shl 7)
    var shift = 7
    while (b < 0) {
        b = buffer[next].toInt()
        shift += 7
        result = result or ((b and 0x7f).toLong() shl shift)
        next++
    }
    state.longValue = result
    return next
}

/**
 * Single-byte values (0 to 127) skip the general decoder.
 */
fun readVarint32Fast(buffer: ByteArray, position: Int, state: ParseState2): Int {
    val b = buffer[position].toInt()
    return if (b >= 0) {
        state.intValue = b
        position + 1
    } else {
        readVarint32(b, buffer, position + 1, state)
    }
}

/**
 * Little-endian: bytes 01 02 03 04 give 0x04030201. Each byte is masked with 0xff so sign
 * extension cannot set the high bits.
 */
fun readLittleEndian32(pos: Int, buffer: ByteArray): Int {
    val b1: Int = buffer[pos + 0].toInt() and 0xff
    val b2: Int = buffer[pos + 1].toInt() and 0xff
    val b3: Int = buffer[pos + 2].toInt() and 0xff
    val b4: Int = buffer[pos + 3].toInt() and 0xff

    return b1 shl 0 or (b2 shl 8) or (b3 shl 16) or (b4 shl 24)
}

fun readLittleEndian64(pos: Int, buffer: ByteArray): Long {
    val b1: Long = buffer[pos + 0].toLong() and 0xffL
    val b2: Long = buffer[pos + 1].toLong() and 0xffL
    val b3: Long = buffer[pos + 2].toLong() and 0xffL
    val b4: Long = buffer[pos + 3].toLong() and 0xffL
    val b5: Long = buffer[pos + 4].toLong() and 0xffL
    val b6: Long = buffer[pos + 5].toLong() and 0xffL
    val b7: Long = buffer[pos + 6].toLong() and 0xffL
    val b8: Long = buffer[pos + 7].toLong() and 0xffL

    return b1 shl 0 or (b2 shl 8) or (b3 shl 16) or (b4 shl 24) or
            (b5 shl 32) or (b6 shl 40) or (b7 shl 48) or (b8 shl 56)
}

@Throws(zzgc::class)
fun parseUnknownField(
    tag: Int, input: ByteArray, position: Int, limit: Int,
    unknownFields: UnknownFields, state: ParseState2,
): Int {
    var position = position
    // A field number of zero is never valid, so tag values 0 to 7 are rejected before the wire
    // type is looked at.
    if (tag ushr 3 == 0) {
        // If tag is 0 then the wire data is corrupt.
        l.h("Protocol message contained an invalid tag (zero).")
        return 0
    }
    // Wire types handled here are 0 varint, 1 fixed64, 2 length-delimited, 3 start-group and 5
    // fixed32. Type 4 (end-group) reaches the else branch when it arrives without a matching start
    // group.
    return when (tag and 7) {
        0 -> {
            val next = readVarint64(input, position, state)
            unknownFields.storeField(tag, state.longValue)
            next
        }
        1 -> {
            unknownFields.storeField(tag, readLittleEndian64(position, input))
            position + Long.SIZE_BYTES
        }
        2 -> {
            val prefix = readVarint32Fast(input, position, state)
            val size: Int = state.intValue
            if (size < 0) {
                l.h("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
                return 0
            }
            if (size > input.size - prefix) {
                l.h("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
                return 0
            }
            if (size == 0) {
                unknownFields.storeField(tag, ByteStrings.EMPTY)
            } else {
                unknownFields.storeField(tag, ByteStrings.copyFrom(input, prefix, size))
            }
            prefix + size
        }
        3 -> {
            // A group ends with the same field number and the end-group wire type.
            val endtag: Int = (tag and 7.inv()) or 4
            val subUnknownFields = UnknownFields.newInstance()
            if (++state.recursionDepth >= 100) {
                l.h("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                return 0
            }
            var t = 0
            // The loop stops on this group's end tag or at limit. Fields of nested groups are
            // stored in subUnknownFields through the recursive call.
            while (true) {
                if (position < limit) {
                    position = readVarint32Fast(input, position, state)
                    t = state.intValue
                    if (t == endtag) {
                        break
                    }

                    // Recurse to parse this unknown field. Note:
                    // this will return when it reaches endtag for group at this level
                    position = parseUnknownField(
                        t,
                        input,
                        position,
                        limit,
                        subUnknownFields,
                        state)
                } else {
                    break
                }
            }
            state.recursionDepth--
            if (position > limit || t != endtag) {
                l.h("Failed to parse the message.")
                return 0
            }
            unknownFields.storeField(tag, subUnknownFields)
            position
        }
        5 -> {
            unknownFields.storeField(tag, readLittleEndian32(position, input))
            position + Int.SIZE_BYTES
        }
        else -> {
            l.h("Protocol message contained an invalid tag (zero).")
            0
        }
    }
}

/**
 * A packed field is one length prefix followed by varints. If position ends beyond limit, the last
 * varint crossed the declared length.
 */
@Throws(zzgc::class)
fun readPackedVarint(
    buffer: ByteArray, position: Int,
    output: IndexedList, state: ParseState2,
): Int {
    var position = position
    output as PackedIntList
    position = readVarint32Fast(buffer, position, state)
    val length: Int = state.intValue
    val limit = position + length
    while (position < limit) {
        position = readVarint32Fast(buffer, position, state)
        output.addInt(state.intValue)
    }
    if (position != limit) {
        l.h("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
        return 0
    }
    return position
}

/**
 * Non-packed repeated field. The first value follows the tag the caller already read. Each later
 * element repeats the same tag. On a different tag the position before that tag is returned, so
 * the caller reads it again.
 */
fun readPackedVarint32s(
    tag: Int, buffer: ByteArray, position: Int, limit: Int,
    output: IndexedList, state: ParseState2,
): Int {
    var position = position
    output as PackedIntList
    var nextTag: Int
    position = readVarint32Fast(buffer, position, state)
    output.addInt(state.intValue)
    while (position < limit) {
        val positionAfterTag: Int = readVarint32Fast(buffer, position, state)
        nextTag = state.intValue
        if (tag != nextTag) {
            break
        }
        position = readVarint32Fast(buffer, positionAfterTag, state)
        output.addInt(state.intValue)
    }
    return position
}

/**
 * Empty fields share ByteStrings.EMPTY. Other lengths are checked against the buffer end before
 * copying.
 */
@Throws(zzgc::class)
fun readBytesField(
    buffer: ByteArray, position: Int, state: ParseState2,
): Int {
    var position = position
    position = readVarint32Fast(buffer, position, state)
    val length: Int = state.intValue
    if (length < 0) {
        l.h("CodedInputStream encountered an embedded string or message which claimed to have negative size.")
        return 0
    }
    if (length > buffer.size - position) {
        l.h("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.")
        return 0
    }
    if (length == 0) {
        state.objectValue = ByteStrings.EMPTY
    } else {
        state.objectValue = ByteStrings.copyFrom(buffer, position, length)
    }
    position += length
    return position
}

/**
 * The recursion depth goes up before the nested parse and down after it, so sibling messages do
 * not add to it. Groups pass endGroup so the nested parser can stop on the end tag.
 */
@Throws(zzgc::class)
fun parseNestedMessage(
    target: Any, parser: MessageCodec, buffer: ByteArray,
    position: Int, limit: Int, endGroup: Int, state: ParseState2,
): Int {
    // Enforce the recursion limit.
    if (++state.recursionDepth >= 100) {
        l.h("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
        return 0
    }
    val position =
        (parser as MessageParser).parseMessage(
            target, buffer, position, limit, endGroup, state)
    state.recursionDepth--
    state.objectValue = target
    return position
}

@Throws(zzgc::class)
fun parseLengthDelimited(
    target: Any, parser: MessageCodec,
    buffer: ByteArray, position: Int,
    limit: Int, state: ParseState2,
): Int {
    // Get the length.
    var position = position
    // A non-negative first byte is a complete one-byte length.
    var length: Int = buffer[position++].toInt()
    if (length < 0) {
        position = readVarint32(length, buffer, position, state)
        length = state.intValue
    }
    // Bounds check then parse directly into the message object.
    if (length < 0 || length > limit - position) {
        l.h(
            "While parsing a protocol message, the input ended unexpectedly "
                    + "in the middle of a field.  This could mean either that the "
                    + "input has been truncated or that an embedded message "
                    + "misreported its own length.")
        return 0
    }
    // Enforce the recursion limit.
    if (++state.recursionDepth >= 100) {
        l.h("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
        return 0
    }
    val end: Int = position + length
    parser.mergeFrom(target, buffer, position, end, state)
    state.recursionDepth--
    state.objectValue = target
    return end
}

/**
 * Each element is a fresh instance made immutable before it is added. Parsing stops at limit or at
 * the first tag that differs from tag, leaving position just before that tag.
 */
@Throws(zzgc::class)
fun parseRepeatedMessage(
    parser: MessageCodec,
    tag: Int, data: ByteArray, position: Int,
    limit: Int, target: IndexedList, state: ParseState2,
): Int {
    val firstMessage: Any = parser.newInstance()
    var position =
        parseLengthDelimited(firstMessage, parser, data, position, limit, state)
    parser.makeImmutable(firstMessage)
    state.objectValue = firstMessage
    target.add(firstMessage)
    while (position < limit) {
        val afterTag: Int = readVarint32Fast(data, position, state)
        if (tag != state.intValue) {
            break
        }
        val message: Any = parser.newInstance()
        position =
            parseLengthDelimited(message, parser, data, afterTag, limit, state)
        parser.makeImmutable(message)
        state.objectValue = message
        target.add(message)
    }
    return position
}

@Throws(IOException::class)
fun appendValue(builder: StringBuilder, value: Any?, converter: ElementConverter?) {
    // A converter takes precedence even when value is null.
    if (converter != null) {
        builder.append(converter.convert(value) as CharSequence)
    } else if (value == null || value is CharSequence) {
        builder.append(value as CharSequence?)
    } else if (value is Char) {
        builder.append(value)
    } else {
        builder.append(value.toString())
    }
}

/**
 * The lambda returns either an already available result or COROUTINE_SUSPENDED. In the second case
 * the listener added to task resumes the caller later.
 */
suspend fun awaitCallback(task: Cancellable): Any? = suspendCoroutineUninterceptedOrReturn { cont ->
    val cancellable = CancellableWaiter(1, AppDbDialogUtils.wrapInCancellableContext(cont))
    cancellable.initCancellability()
    cancellable.invokeOnCancellation(CancelOnErrorCallback(0, task))
    task.addListener(DelegatingHandler(22, cancellable))
    cancellable.getResult()
}

suspend fun awaitCallbackAlt(task: Cancellable): Any? = suspendCoroutineUninterceptedOrReturn { cont ->
    val cancellable = CancellableWaiter(1, AppDbDialogUtils.wrapInCancellableContext(cont))
    cancellable.initCancellability()
    cancellable.invokeOnCancellation(CancelOnErrorCallback(1, task))
    task.addListener(AdapterListener(21, cancellable))
    cancellable.getResult()
}

/**
 * Types not listed return null.
 */
fun createWireHandlerLite(type: Int): FieldHandler? {
    return when (type) {
        0 -> {
            IntFieldHandler(3)
        }
        1 -> {
            IntFieldHandler(4)
        }
        10 -> {
            IntFieldHandler(0)
        }
        else -> null
    }
}

// Resumes the caller with the error from a task on the default dispatcher.
suspend fun resumeWithError(error: Throwable): Nothing = suspendCoroutineUninterceptedOrReturn { cont ->
    DispatcherHolder.defaultDispatcher.dispatch(cont.context, TaskRunnable(5, cont, error))
    COROUTINE_SUSPENDED
}

@Throws(IOException::class)
fun createParentDirs(file: File) {
    // A file with no parent after canonicalization needs no directories.
    val parent = file.canonicalFile.parentFile ?: return
    parent.mkdirs()
    // The result of mkdirs is not used. Checking isDirectory also covers a parent that already
    // existed.
    if (!parent.isDirectory) {
        throw IOException("Unable to create parent directories of $file")
    }
}

fun createWireHandler(type: Int): FieldHandler? {
    return when (type) {
        0 -> {
            NullFieldHandler()
        }
        1 -> {
            IntFieldHandler(4)
        }
        7 -> {
            IntFieldHandler(11)
        }
        6 -> {
            IntFieldHandler(10)
        }
        10 -> {
            IntFieldHandler(0)
        }
        11 -> {
            IntFieldHandler(5)
        }
        12 -> {
            IntFieldHandler(6)
        }
        else -> null
    }
}

// Returns the first index from fromIndex on whose character is (or, when invert is set, is not)
// a date character or a control/non-ASCII character.
fun findInvalidChar(fromIndex: Int, toIndex: Int, value: String, invert: Boolean): Int {
    var i = fromIndex

    while (i < toIndex) {
        val ch: Char = value[i]

        val isDateCharacter =
            ch < ' ' && ch != '\t' ||
                    ch >= '\u007f' ||
                    ch in '0'..'9' ||
                    ch in 'a'..'z' ||
                    ch in 'A'..'Z' ||
                    ch == ':'
        if (isDateCharacter == !invert) {
            return i
        }

        i++
    }
    return toIndex
}

fun parseHttpDate(end: Int, text: String): Long {
    var year = -1
    var month = -1
    var day = -1
    var hour = -1
    var minute = -1
    var second = -1

    // Skips leading delimiters. Each token then runs up to the next delimiter, and nextPos++ steps
    // over that delimiter.
    var pos = findInvalidChar(0, end, text, false)
    val matcher = DatePatterns.TIME_PATTERN.matcher(text)

    while (pos < end) {
        var nextPos = findInvalidChar(pos + 1, end, text, true)
        matcher.region(pos, nextPos)
        // Each field takes the first token that matches its pattern. Later matching tokens are
        // ignored because the field is no longer -1.
        when {
            hour == -1 && matcher.usePattern(DatePatterns.TIME_PATTERN).matches() -> {
                hour = matcher.group(1).toInt()
                minute = matcher.group(2).toInt()
                second = matcher.group(3).toInt()
            }
            day == -1 && matcher.usePattern(DatePatterns.DAY_PATTERN).matches() -> day = matcher.group(1).toInt()
            month == -1 && matcher.usePattern(DatePatterns.MONTH_PATTERN).matches() -> {
                month = StringUtils2.indexOf(DatePatterns.MONTH_PATTERN.pattern(), matcher.group(1).lowercase(Locale.US), 0, 6) / 4
            }
            year == -1 && matcher.usePattern(DatePatterns.YEAR_PATTERN).matches() -> year = matcher.group(1).toInt()
        }
        nextPos++
        pos = findInvalidChar(nextPos, end, text, false)
    }

    // Two-digit years: 94 becomes 1994, and 5 becomes 2005.
    if (year in 70..99) {
        year += 1900
    }
    if (year in 0..69) {
        year += 2000
    }

    // A field still at -1 was never found in the text and fails its range check.
    if (year < 1601) { ErrorReporter.reportIllegalArgument("Failed requirement."); return 0L }
    if (month == -1) { ErrorReporter.reportIllegalArgument("Failed requirement."); return 0L }
    if (day !in 1..31) { ErrorReporter.reportIllegalArgument("Failed requirement."); return 0L }
    if (hour !in 0..23) { ErrorReporter.reportIllegalArgument("Failed requirement."); return 0L }
    if (minute !in 0..59) { ErrorReporter.reportIllegalArgument("Failed requirement."); return 0L }
    if (second !in 0..59) { ErrorReporter.reportIllegalArgument("Failed requirement."); return 0L }

    val calendar = GregorianCalendar(CharsetResolver.timeZone)
    // With leniency off, a day that does not exist in the month, such as 31 in a 30-day month,
    // makes timeInMillis throw instead of rolling over.
    calendar.isLenient = false
    // Calendar field numbers: 1 YEAR, 2 MONTH (zero-based, hence month - 1), 5 DAY_OF_MONTH, 11
    // HOUR_OF_DAY, 12 MINUTE, 13 SECOND, 14 MILLISECOND.
    calendar.set(1, year)
    calendar.set(2, month - 1)
    calendar.set(5, day)
    calendar.set(11, hour)
    calendar.set(12, minute)
    calendar.set(13, second)
    calendar.set(14, 0)

    return calendar.timeInMillis
}

fun isGetsocknameFailure(error: AssertionError): Boolean {
    // Requires both a cause and a message. A null message returns false.
    return error.cause != null && StringUtils2.contains("getsockname failed", error.message ?: return false)
}

// Maps a zero-based ordinal to its one-based code, falling back to 1.
fun codeForOrdinal(ordinal: Int): Int {
    // Ordinals 0 to 5 give 1 to 6. Any other ordinal also gives 1.
    val codes = intArrayOf(1, 2, 3, 4, 5, 6)
    for (code in codes) {
        if (code - 1 == ordinal) {
            return code
        }
    }
    return 1
}

// Uncalled program helper (no caller anywhere); needs ConnectivityUtils.listMounts, which exists nowhere.
fun findFileEntry(path: String): MountEntry? {
    try {
        val file = File(path)
        // Matches on File equality of the paths as given, without canonicalizing. Any exception
        // while listing counts as not found.
        for (mountEntry in ConnectivityUtils.listMounts()) {
            if (mountEntry.targetFile == file) {
                return mountEntry
            }
        }
    } catch (e: Exception) {
    }
    return null
}

