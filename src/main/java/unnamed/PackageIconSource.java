package unnamed;

import android.graphics.Bitmap;

import com.tordatia.appmanager.ApplicationMain;

import java.io.File;

/**
 * Loads an icon saved by AppHelper2.saveBitmapIcon / saveDrawableIcon: the file named by the key
 * under iconDir (files/Icons), scaled to width x width when width is positive.
 */
public final class PackageIconSource extends ImageLoader {
    public static File iconDir;
    public final String key;

    public PackageIconSource(final String key, final int width) {
        this.key = key;
        this.width = width;
    }

    @Override
    public Bitmap loadBitmap(final ApplicationMain app) {
        final Bitmap bitmap = TaskDispatcher.loadBitmap(iconDir, this.key);
        if (bitmap == null || this.width <= 0 || (bitmap.getWidth() == this.width && bitmap.getHeight() == this.width)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, this.width, this.width, true);
    }
}
