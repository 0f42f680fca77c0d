/*
 * A contract for getting, storing and evicting bitmaps by a string key.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCache {

    Bitmap getBitmap(String key);

    void putBitmap(String key, Bitmap bitmap);

    void evict(String key);
}
