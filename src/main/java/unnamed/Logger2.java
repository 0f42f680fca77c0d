package unnamed;

import android.util.Log;

/**
 * The program's error log: every call writes to logcat under the given tag. Extra info rows
 * ({{name, value}, ...}) are appended to the message.
 */
public final class Logger2 {
    private static final String TAG = "AppManager";

    private static String withInfo(String message, Object info) {
        if (!(info instanceof String[][])) {
            return message;
        }
        StringBuilder sb = new StringBuilder(message == null ? "" : message);
        for (String[] row : (String[][]) info) {
            sb.append("\n");
            for (int i = 0; i < row.length; i++) {
                if (i > 0) {
                    sb.append(": ");
                }
                sb.append(row[i]);
            }
        }
        return sb.toString();
    }

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logError(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void logError(String tag, String message, Object info, Throwable e) {
        Log.e(tag, withInfo(message, info), e);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void logThrowable(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void warn(String tag, String message, Object info, Throwable e) {
        Log.w(tag, withInfo(message, info), e);
    }

    public static void w(String tag, String message, Object info, Throwable e) {
        Log.w(tag, withInfo(message, info), e);
    }

    public static void logWarning(String tag, String message, Object info, Throwable e) {
        Log.w(tag, withInfo(message, info), e);
    }

    public static void logMessage(String tag, String message, Object info, Throwable e) {
        Log.i(tag.length() == 0 ? TAG : tag, withInfo(message, info), e);
    }

    public static void reportError(String tag, String message, Object info, Throwable e) {
        Log.e(tag, withInfo(message, info), e);
    }

    public static void report(String[] info) {
        Log.w(TAG, withInfo("report", new String[][]{info}));
    }
}
