package unnamed;

import android.graphics.Bitmap;

import com.tordatia.appmanager.ApplicationMain;

/**
 * Loads one image as a bitmap; DeferredImageDrawable shows it once loaded.
 */
public abstract class ImageLoader {
    /**
     * Requested width in pixels (AppGroup compares it before reusing a cached icon).
     */
    public int width;

    public abstract Bitmap loadBitmap(ApplicationMain app);
}
