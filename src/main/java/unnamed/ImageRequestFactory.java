package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.tordatia.appmanager.ApplicationMain;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * The icon loading queue behind AppHelper2.bitmapKeyHelper: one background thread loads each
 * request's bitmap through its ImageLoader; the bitmap is handed to the DeferredImageDrawable on
 * the main thread, the views waiting on it are updated (DispatchRunnable 5) and its callbacks are
 * told.
 */
public final class ImageRequestFactory {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Entries are { DeferredImageDrawable, Runnable onLoaded }.
     */
    public final LinkedBlockingDeque<Object[]> queue = new LinkedBlockingDeque<Object[]>();
    public Thread worker;

    public ImageRequestFactory(final Context context) {
        this.context = context;
    }

    /**
     * Returns the drawable at once, showing placeholder until loaded. A given view gets it now
     * (position = compound drawable slot for a TextView; fade = fade the bitmap in when it
     * arrives). urgent requests are loaded before those already queued. onLoaded, if given, runs
     * on the main thread after the bitmap is applied.
     */
    public DeferredImageDrawable create(final ImageLoader loader, final View view, final ImageView.ScaleType scaleType, final int position, final Drawable placeholder, final boolean urgent, final boolean fade, final Runnable onLoaded) {
        final DeferredImageDrawable drawable = new DeferredImageDrawable(loader, placeholder);
        if (view != null) {
            drawable.loadInto(view, scaleType, position, fade, 255);
        }
        synchronized (this) {
            if (urgent) {
                this.queue.addFirst(new Object[] { drawable, onLoaded });
            } else {
                this.queue.addLast(new Object[] { drawable, onLoaded });
            }
            if (this.worker == null) {
                this.worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadQueued();
                    }
                }, "IconLoader");
                this.worker.setDaemon(true);
                this.worker.start();
            }
        }
        return drawable;
    }

    public void loadQueued() {
        while (true) {
            final Object[] request;
            try {
                request = this.queue.takeFirst();
            } catch (InterruptedException ex) {
                synchronized (this) {
                    this.worker = null;
                }
                return;
            }
            final DeferredImageDrawable drawable = (DeferredImageDrawable) request[0];
            Bitmap bitmap = null;
            try {
                bitmap = drawable.owner.loadBitmap((ApplicationMain) this.context.getApplicationContext());
            } catch (Exception ex) {
                Logger2.logException(ex);
            }
            final Bitmap loaded = bitmap;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(drawable, loaded, (Runnable) request[1]);
                }
            });
        }
    }

    /**
     * Main thread. A failed load (null bitmap) leaves the placeholder.
     */
    public void deliver(final DeferredImageDrawable drawable, final Bitmap bitmap, final Runnable onLoaded) {
        if (bitmap == null) {
            return;
        }
        final ArrayList callbacks;
        synchronized (drawable) {
            drawable.pendingBitmap = bitmap;
            drawable.applyBitmap();
            callbacks = drawable.callbacks == null ? null : new ArrayList(drawable.callbacks);
        }
        new DispatchRunnable(5, drawable).run();
        if (callbacks != null) {
            for (final Object callback : callbacks) {
                ((AdapterCallbacks) callback).onDrawableReady();
            }
        }
        drawable.invalidateSelf();
        if (onLoaded != null) {
            onLoaded.run();
        }
    }
}
