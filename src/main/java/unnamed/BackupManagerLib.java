package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import com.tordatia.common.base.ContextHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Library roles R8 merged into BackupManager, moved here unchanged (stays out of the build): a
 * result holder (EMPTY, fromMessage/fromError), a comma-joining int Serializer (writeTo), a JSON
 * string writer (writeChar/writeQuoted over JsonCharBuffer) and a Play Billing logger
 * (logBillingEvent, onStart/onStop/onReset, markInitialized).
 * The class was declared "implements Serializer" for writeTo.
 */
final class BackupManagerLib {
    /**
     * Built with error=true, so pending is true and target is null.
     */
    public static final BackupManager EMPTY = new BackupManager(true, null, null);

    public BackupManager(Object target) {
        this.target = target;
        pending = true;
    }

    /**
     * The message is not stored. error goes into pending and the exception into target;
     * fromMessage and fromError both pass false.
     */
    public BackupManager(boolean error, String message, Exception e) {
        pending = error;
        target = e;
    }

    public static BackupManager fromMessage(final String message) {
        return new BackupManager(false, message, null);
    }

    public static BackupManager fromError(final String message, final Exception e) {
        return new BackupManager(false, message, e);
    }

    /**
     * Joins ints with ", " and no leading separator: writing 3 and then 5 gives "3, 5". pending
     * must start true for this to work.
     */
    @Override
    public void writeTo(final QueueFileInputStream output, final int data) {
        StringBuilder builder = (StringBuilder) target;
        if (pending) {
            pending = false;
        } else {
            builder.append(", ");
        }
        builder.append(data);
    }

    public void markInitialized() {
        pending = false;
    }

    public void writeChar(char c) {
        JsonCharBuffer buffer = (JsonCharBuffer) target;
        // Grows the buffer for one char before the append, which reads chars back from the buffer.
        buffer.ensureCapacity(buffer.size, 1);
        ((char[]) buffer.chars)[buffer.size++] = c;
    }

    /**
     * Writes s wrapped in double quotes. The fast path copies it whole and then scans. On the
     * first char that needs escaping, output is rewritten from that point: code 0 copies the char,
     * 1 substitutes replacements[ch], and any other code writes a backslash followed by that code
     * as a char. Chars beyond the table are never escaped.
     */
    public void writeQuoted(String s) {
        JsonCharBuffer buffer = (JsonCharBuffer) target;
        // Reserves room for the text plus both quotes, which is enough only if nothing is escaped.
        buffer.ensureCapacity(buffer.size, s.length() + 2);
        char[] chars = (char[]) buffer.chars;
        int start = buffer.size;
        int from = start + 1;
        chars[start] = '"';
        int length = s.length();
        s.getChars(0, length, chars, from);
        int end = length + from;
        // copy as-is unless some character needs escaping
        for (int pos = from; pos < end; pos++) {
            char ch = chars[pos];
            byte[] codes = JsonEscapes.codes;
            if (ch < codes.length && codes[ch] != 0) {
                // re-encode from the first character that needs escaping
                int sourceLength = s.length();
                for (int index = pos - from; index < sourceLength; index++) {
                    // Escapes lengthen the output past the first reservation, so room is ensured
                    // on every char.
                    buffer.ensureCapacity(pos, 2);
                    char next = s.charAt(index);
                    byte code = next < JsonEscapes.codes.length ? JsonEscapes.codes[next] : 0;
                    if (code == 0) {
                        ((char[]) buffer.chars)[pos++] = next;
                    } else if (code == 1) {
                        String replacement = JsonEscapes.replacements[next];
                        buffer.ensureCapacity(pos, replacement.length());
                        replacement.getChars(0, replacement.length(), (char[]) buffer.chars, pos);
                        pos += replacement.length();
                        buffer.size = pos;
                    } else {
                        // Re-read the array because ensureCapacity may have replaced it. The local
                        // chars array is stale after any growth.
                        char[] out = (char[]) buffer.chars;
                        out[pos] = '\\';
                        out[pos + 1] = (char) code;
                        pos += 2;
                        buffer.size = pos;
                    }
                }
                buffer.ensureCapacity(pos, 1);
                ((char[]) buffer.chars)[pos] = '"';
                buffer.size = pos + 1;
                return;
            }
        }
        // No escaping was needed, so the closing quote goes right after the copied text.
        chars[end] = '"';
        buffer.size = end + 1;
    }

    public void onStart() {}

    public void onStop() {}

    public void onReset() {}

    /**
     * Skips logging when initialization failed. Any failure while logging is swallowed and only
     * logged as a warning.
     */
    public void logBillingEvent(final BillingLogEntry request) {
        if (pending) {
            Log2.warn("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        try {
            SessionRequest event = new SessionRequest(request, Priority.DEFAULT);
            ((ApkImportFooter)target).transformImage(event, new ResponseHandler(8));
        } catch (Throwable t) {
            Log2.warn("BillingLogger", "logging failed.");
        }
    }

}
