/*
 * Font callback that applies a retrieved typeface to a text paint, then forwards the result to
 * another callback. A failed request only reaches the delegate and leaves the paint untouched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class DelegatingTypefaceCallback extends Logger2 {
    public final FontTextAppearance fontApplier;
    public final Context context;
    public final TextPaint paint;
    public final Logger2 delegate;

    public DelegatingTypefaceCallback(FontTextAppearance fontApplier, Context context, TextPaint paint, Logger2 delegate) {
        this.fontApplier = fontApplier;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        fontApplier.applyTypeface(context, paint, typeface);
        delegate.onFontRetrieved(typeface, fontResolvedSynchronously);
    }

    @Override
    public final void onFontRequestFailed(int reason) {
        delegate.onFontRequestFailed(reason);
    }
}
