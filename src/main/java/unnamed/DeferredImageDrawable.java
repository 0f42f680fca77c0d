/*
 * Drawable that stands in for an image until its bitmap is ready. Before loading, it draws a
 * placeholder and records each target view in requests through a weak reference. applyBitmap
 * builds a BitmapDrawable from pendingBitmap, replays any alpha and bounds set earlier, and marks
 * the drawable loaded. Drawing, sizing, opacity, alpha, bounds and color filter go to the bitmap
 * drawable when one exists, and otherwise to the placeholder. Most methods lock the instance so
 * callers on different threads see consistent state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.SVGRadioButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DeferredImageDrawable extends Drawable {
    /**
     * Set only by applyBitmap. Once it is true, loadInto hands views the BitmapDrawable directly
     * instead of this wrapper.
     */
    public boolean loaded;
    /**
     * Bitmap waiting for applyBitmap, which clears it once it is applied.
     */
    public Bitmap pendingBitmap;
    /**
     * Alpha requested before the bitmap existed, copied onto the bitmap drawable when it is
     * created.
     */
    public Integer pendingAlpha;
    public BitmapDrawable bitmapDrawable;
    public Drawable placeholder;
    public boolean mutated;
    /**
     * Holds one ViewRequest for each distinct live view passed to loadInto before loading.
     */
    public final ArrayList requests = new ArrayList();
    /**
     * Created lazily by the first addCallback, so it stays null until a callback is added.
     */
    public ArrayList callbacks;
    /**
     * Last bounds recorded while no bitmap drawable existed; applyBitmap gives these to the
     * bitmap.
     */
    public Rect bounds;

    public final ImageLoader owner;

    public DeferredImageDrawable(ImageLoader imageLoader, Drawable drawable) {
        owner = imageLoader;
        // A null placeholder becomes an empty BitmapDrawable, so draw, size and opacity calls
        // still have a drawable to use.
        if (drawable == null) {
            this.placeholder = new BitmapDrawable();
            return;
        }
        this.placeholder = drawable;
        // Takes the placeholder's bounds; if they differ from the current ones, onBoundsChange
        // stores them for the bitmap later.
        setBounds(drawable.getBounds());
    }

    public final synchronized void addCallback(AdapterCallbacks callback) {
        if (callbacks == null) {
            callbacks = new ArrayList();
        }
        callbacks.add(callback);
    }

    // Replaces the placeholder with the loaded bitmap, keeping any alpha and bounds set before.
    public final synchronized void applyBitmap() {
        // Returns when no bitmap has been handed over, and also on a repeat call, because a
        // successful call clears pendingBitmap.
        if (pendingBitmap == null) {
            return;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ContextHelper.instance.application.getResources(), pendingBitmap);
        this.bitmapDrawable = bitmapDrawable;
        // Setting the target density to the bitmap's own density makes the intrinsic size equal
        // the bitmap's pixel size, with no rescaling.
        bitmapDrawable.setTargetDensity(pendingBitmap.getDensity());
        Integer num = pendingAlpha;
        if (num != null) {
            bitmapDrawable.setAlpha(num);
        }
        if (bounds != null) {
            bitmapDrawable.setBounds(bounds);
        } else {
            // With no earlier bounds, this drawable takes the bitmap's size: a 64x48 bitmap gives
            // bounds (0,0,64,48). onBoundsChange now passes these to bitmapDrawable, which was set
            // just above.
            setBounds(0, 0, pendingBitmap.getWidth(), pendingBitmap.getHeight());
        }
        // The placeholder is dropped, so every delegating method now reaches only bitmapDrawable.
        placeholder = null;
        loaded = true;
        pendingBitmap = null;
    }

    /**
     * Radio buttons get no scale type and full opacity.
     */
    public final void loadIntoRadioButton( SVGRadioButton radioButton) {
        synchronized (this) {
            loadInto(
                    radioButton,
                    null,
                    0,
                    false,
                    255);
        }
    }

    public final void loadIntoImageView( ImageView imageView) {
        synchronized (this) {
            loadInto(
                    imageView,
                    ImageView.ScaleType.CENTER,
                    0,
                    false,
                    255);
        }
    }

    @Override
    public final synchronized void draw(Canvas canvas) {
        // Once a bitmap drawable exists it is drawn, and the placeholder is ignored.
        if (bitmapDrawable != null) {
            bitmapDrawable.draw(canvas);
            return;
        }
        Drawable drawable = placeholder;
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    /**
     * An alpha below 255 makes applyDrawable give the view its own copy of the drawable, with that
     * alpha.
     */
    public final void loadIntoImageViewWithAlpha( ImageView imageView, int i) {
        synchronized (this) {
            loadInto(
                    imageView,
                    ImageView.ScaleType.CENTER,
                    0,
                    false,
                    i);
        }
    }

    /**
     * z is stored as the request's animate flag.
     */
    public final void loadIntoImageViewWithFlag( ImageView imageView, boolean z) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
        synchronized (this) {
            loadInto(
                    imageView,
                    scaleType,
                    0,
                    z,
                    255);
        }
    }

    /**
     * Same as loadIntoImageView, but the request's animate flag is set.
     */
    public final void loadIntoImageViewDeferred( ImageView imageView) {
        synchronized (this) {
            loadInto(
                    imageView,
                    ImageView.ScaleType.CENTER,
                    0,
                    true,
                    255);
        }
    }

    /**
     * Falls back in order: bitmap, then placeholder, then recorded bounds, then the base Drawable
     * value of -1.
     */
    @Override
    public final synchronized int getIntrinsicHeight() {
        if (bitmapDrawable != null) {
            return bitmapDrawable.getIntrinsicHeight();
        } else if (placeholder != null) {
            return placeholder.getIntrinsicHeight();
        } else if (bounds != null) {
            return bounds.height();
        } else {
            return super.getIntrinsicHeight();
        }
    }

    @Override
    public final synchronized int getIntrinsicWidth() {
        if (bitmapDrawable != null) {
            return bitmapDrawable.getIntrinsicWidth();
        } else if (placeholder != null) {
            return placeholder.getIntrinsicWidth();
        } else if (bounds != null) {
            return bounds.width();
        } else {
            return super.getIntrinsicWidth();
        }
    }

    @Override
    public final int getOpacity() {
        synchronized (this) {
            if (bitmapDrawable == null) {
                if (placeholder != null) {
                    return placeholder.getOpacity();
                } else {
                    // 0 matches PixelFormat.UNKNOWN, used when there is nothing to ask.
                    return 0;
                }
            } else {
                return bitmapDrawable.getOpacity();
            }
        }
    }

    // Until the bitmap is loaded, the view shows this drawable and is remembered so it can be updated later.
    public final void loadInto(View targetView, ImageView.ScaleType scaleType, int drawablePosition, boolean forceReload, int alpha) {
        Drawable drawableToApply;
        synchronized (this) {
            // Before loading, the view is registered for this wrapper and shown it; the wrapper's
            // draw switches to the bitmap once applyBitmap has run.
            if (!loaded) {
                boolean alreadyRequested = false;
                // The loop scans every request and does not stop early. Cleared weak references
                // never match, so a view that has been collected is never counted as already
                // requested.
                for (Object object : requests) {
                    ViewRequest r = (ViewRequest) object;
                    View requestedView = (View) r.viewRef.get();
                    if (requestedView != null && requestedView.equals(targetView)) {
                        alreadyRequested = true;
                    }
                }

                // Calling again for the same view adds no second request, but the drawable is
                // still applied again below.
                if (!alreadyRequested) {
                    ViewRequest request = new ViewRequest();
                    request.viewRef = new WeakReference(targetView);
                    request.scaleType = scaleType;
                    request.drawableIndex = drawablePosition;
                    request.animate = forceReload;
                    request.alpha = alpha;
                    requests.add(request);
                }
                drawableToApply = this;
                applyDrawable(
                        targetView,
                        drawableToApply,
                        scaleType,
                        drawablePosition,
                        alpha);
            } else {
                // After loading, the view gets the BitmapDrawable itself and no request is
                // recorded.
                drawableToApply = bitmapDrawable;
                applyDrawable(
                        targetView,
                        drawableToApply,
                        scaleType,
                        drawablePosition,
                        alpha);
            }
        }
    }

    public final Bitmap getBitmap() {
        synchronized (this) {
            if (bitmapDrawable == null) {
                return null;
            } else {
                return bitmapDrawable.getBitmap();
            }
        }
    }

    /**
     * Returns the same as getBitmap, but without taking the lock.
     */
    public final Bitmap peekBitmap() {
        if (bitmapDrawable == null) {
            return null;
        } else {
            return bitmapDrawable.getBitmap();
        }
    }

    public final synchronized boolean hasCallbacks() {
        return callbacks != null && callbacks.size() > 0;
    }

    public final synchronized boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns true when already loaded; in that case the callback is not registered.
     */
    public final synchronized boolean addCallbackIfNotLoaded( AdapterCallbacks callback) {
        if (!loaded) {
            addCallback(callback);
        }
        return loaded;
    }

    @Override
    public final synchronized Drawable mutate() {
        // Mutates at most once, and only after a bitmap drawable exists. Before that, mutated
        // stays false, so a later call can still mutate.
        if (bitmapDrawable != null && !mutated && super.mutate() == this) {
            bitmapDrawable.mutate();
            mutated = true;
        }
        return this;
    }

    public final synchronized void removeCallback( AdapterCallbacks callback) {
        ArrayList arrayList = callbacks;
        if (arrayList != null) {
            arrayList.remove(callback);
        }
    }

    // Text views and non-opaque targets get their own copy of the drawable.
    public final void applyDrawable(View targetView, Drawable drawable, ImageView.ScaleType scaleType, int drawablePosition, int alpha) {
        Drawable drawable2 = drawable;
        // The copy is made through the drawable's constant state. This class does not override
        // getConstantState, so the base Drawable returns null for the unloaded wrapper and the
        // original is used. Only a loaded BitmapDrawable gets copied.
        if (alpha != 255 || (targetView instanceof TextView)) {
            Drawable.ConstantState constState = drawable2.getConstantState();
            if (constState != null) {
                Drawable d = constState.newDrawable(ContextHelper.instance.application.getResources());
                // The copy is sized to this drawable's intrinsic size, because
                // setCompoundDrawables uses a drawable's bounds exactly as they are set.
                d.setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
                if (alpha != 255) {
                    // mutate comes before setAlpha so the alpha does not spread to other drawables
                    // that share the same state.
                    d.mutate().setAlpha(alpha);
                }
                drawable2 = d;
            }
        }

        // The SVGRadioButton check comes before TextView because it is cast to CompoundButton,
        // which is a TextView; it must not fall into the compound-drawable branch.
        if (targetView instanceof ImageView) {
            if (scaleType != null) {
                ((ImageView) targetView).setScaleType(scaleType);
            }
            ((ImageView) targetView).setImageDrawable(drawable2);
        } else if (targetView instanceof SVGRadioButton) {
            ((CompoundButton) targetView).setButtonDrawable(drawable2);
        } else if (targetView instanceof TextView) {
            ((TextView) targetView).setCompoundDrawables(null, null, null, null);
            // Positions 0 to 3 mean left, top, right and bottom. Any other value leaves the text
            // view with no compound drawables, since they were cleared just above.
            switch (drawablePosition) {
                case 0:
                    ((TextView) targetView).setCompoundDrawables(drawable2, null, null, null);
                    return;
                case 1:
                    ((TextView) targetView).setCompoundDrawables(null, drawable2, null, null);
                    return;
                case 2:
                    ((TextView) targetView).setCompoundDrawables(null, null, drawable2, null);
                    return;
                case 3:
                    ((TextView) targetView).setCompoundDrawables(null, null, null, drawable2);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final synchronized void onBoundsChange( Rect bounds) {
        // Once loaded, the bounds go only to the bitmap; this.bounds and the super call are
        // skipped.
        if (bitmapDrawable != null) {
            bitmapDrawable.setBounds(bounds);
            return;
        } else if (placeholder != null) {
            placeholder.setBounds(bounds);
        }
        // Remembered for applyBitmap and as the intrinsic size fallback.
        this.bounds = bounds;
        super.onBoundsChange(bounds);
    }

    @Override
    public final synchronized void setAlpha(int i) {
        if (bitmapDrawable != null) {
            bitmapDrawable.setAlpha(i);
        } else {
            if (placeholder != null) {
                placeholder.setAlpha(i);
            }
            // Kept so applyBitmap can apply it to the bitmap drawable.
            pendingAlpha = i;
        }
    }

    @Override
    public final synchronized void setColorFilter( ColorFilter colorFilter) {
        // Unlike alpha, the filter is not stored, so it reaches only the drawable that exists at
        // the time of the call.
        if (bitmapDrawable != null) {
            bitmapDrawable.setColorFilter(colorFilter);
        } else if (placeholder != null) {
            placeholder.setColorFilter(colorFilter);
        }
    }

}
