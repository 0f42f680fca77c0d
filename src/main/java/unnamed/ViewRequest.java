package unnamed;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * A view waiting for a DeferredImageDrawable's bitmap, with how the drawable is to be applied to it
 * once loaded (DispatchRunnable kind 5).
 */
public final class ViewRequest {
    public WeakReference viewRef;
    public ImageView.ScaleType scaleType;
    /** Compound drawable slot of a TextView: 0 left, 1 top, 2 right, 3 bottom. */
    public int drawableIndex;
    /** Fade the bitmap in when it arrives. */
    public boolean animate;
    public int alpha;
}
