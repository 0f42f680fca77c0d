/*
 * Measures text width with an anti-aliased TextPaint and keeps the result. Later calls return the
 * cached width until dirty is set again. The owner is held only through a WeakReference.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/**
 * Measures text with its paint and caches the width until marked dirty.
 */
public final class TextWidthCache {

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public FontTextAppearance callback;
    public float width;
    public final RefreshHandler refreshHandler;
    public boolean dirty = true;
    public WeakReference owner;

    public TextWidthCache(TextOwner owner) {
        refreshHandler = new RefreshHandler(1, this);
        this.owner = new WeakReference(null);
        this.owner = new WeakReference(owner);
    }

    public final float measureWidth(String text) {
        // While not dirty, the cached width is returned whatever text is passed, so a different
        // string gets the old width.
        if (!dirty) {
            return width;
        } else {
            float width = 0F;
            Paint fp = paint;
            // Null text is measured as width 0.
            if (text != null) width = fp.measureText(text, 0, text.length());
            float height = text != null ? Math.abs(fp.getFontMetrics().ascent) : 0F;
            this.width = width;
            dirty = false;
            return width;
        }
    }
}
