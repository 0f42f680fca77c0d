package unnamed;

import android.util.Base64;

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
}
