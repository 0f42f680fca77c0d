package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the picture returned to the icon picker's chooser (request 104, see ViewHolder): a gallery
 * pick gives a content URI in the intent's data, a camera capture gives the bitmap in the "data"
 * extra or writes it to captureFile. Returns null when the result is not OK or
 * nothing can be decoded.
 */
public final class ImagePickerUtils {

    /** The file a camera capture is written to (ViewHolder hands it to the camera). */
    static File captureFile(Context context) {
        return new File(FileReader2.getImagesDir(context), "camera_capture.jpg");
    }

    public static Bitmap getBitmap(Context context, int resultCode, Intent intent) throws IOException {
        if (resultCode != -1 || intent == null)
            return null;
        Uri uri = intent.getData();
        if (uri == null) {
            Object data = intent.getExtras() != null ? intent.getExtras().get("data") : null;
            if (data instanceof Bitmap) return (Bitmap) data;
            File capture = captureFile(context);
            return capture.exists() ? BitmapFactory.decodeFile(capture.getPath()) : null;
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null)
            return null;
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
