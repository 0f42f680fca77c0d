package unnamed;

import android.graphics.Bitmap;

import com.tordatia.appmanager.ApplicationMain;

/**
 * Loads the icon of a repository label (LabelItem.loadBitmap: the stored icon, else the one of
 * its first backup).
 */
public final class LabelIconLoader extends ImageLoader {
    public AdapterConfig config;
    public LabelItem item;

    @Override
    public Bitmap loadBitmap(ApplicationMain app) {
        return item.loadBitmap();
    }
}
