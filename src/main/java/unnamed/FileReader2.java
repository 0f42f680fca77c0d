package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.io.File;
import java.util.List;

/**
 * Static helpers. Base64 here is the no-wrap form used in backup file names and in the exported
 * configuration (icon data); decode also accepts wrapped text.
 */
public final class FileReader2 {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /** The folder a camera capture for the icon picker is written to (under the FileProvider's cache root). */
    public static File getImagesDir(Context context) {
        return new File(context.getCacheDir(), "images");
    }

    /** Adds intent to intents when some activity on the device can handle it. */
    public static void addResolvableIntent(Context context, List intents, Intent intent) {
        if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            intents.add(intent);
        }
    }
}
