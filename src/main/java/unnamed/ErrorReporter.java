package unnamed;

import android.util.Log;

import java.util.LinkedList;

/**
 * Reports program errors to the log, and turns a failed shell command's output into the error
 * text shown to the user.
 */
public class ErrorReporter {
    public static final String TAG = "AppManager";

    /** A failure the program goes on after (e.g. a view missing from a layout). */
    public static void report(String message) {
        Log.e(TAG, message, new NullPointerException(message));
    }

    public static void report(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    /**
     * The error lines of a failed command: only the first one, or all of them one per line when
     * allLines is set. Empty when the command printed nothing.
     */
    public static String formatErrors(ShellCommand command, boolean allLines) {
        LinkedList<String> errors = command.getErrors();
        if (errors.isEmpty()) {
            return "";
        }
        if (!allLines) {
            return errors.getFirst();
        }
        StringBuilder sb = new StringBuilder();
        for (String line : errors) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line);
        }
        return sb.toString();
    }
}
