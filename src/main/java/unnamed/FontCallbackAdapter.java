/*
 * Bridges font loading to a FontTextAppearance and a Logger2 listener. On failure it marks the
 * font as loaded and forwards the reason. On success it stores the typeface rebuilt with the
 * appearance's textStyle, marks it loaded, then forwards that typeface along with false.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontCallbackAdapter extends ResourcesCompat.FontCallback {
    public final FontTextAppearance textAppearance;

    public final Logger2 callback;

    public FontCallbackAdapter(final FontTextAppearance wrapper, final Logger2 materialTextView) {
        this.textAppearance = wrapper;
        this.callback = materialTextView;
    }

    @Override
    public final void onFontRetrievalFailed(final int reason) {
        this.textAppearance.fontLoaded = true;
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(final Typeface typeface) {
        final FontTextAppearance wrapper = this.textAppearance;
        // Typeface.create applies the appearance's style, such as bold, to the family that was
        // retrieved.
        wrapper.typeface = Typeface.create(typeface, wrapper.textStyle);
        wrapper.fontLoaded = true;
        this.callback.onFontRetrieved(wrapper.typeface, false);
    }
}
