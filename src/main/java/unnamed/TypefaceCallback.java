/*
 * Font retrieval callback for one text layout. On success it applies the retrieved typeface, and
 * on failure the fallback given at construction. Relayout happens only when applyTypeface reports
 * a change, and both handlers do nothing once applied is true.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback extends Logger2 {
    public final Typeface typeface;
    public final ResultCallback owner;
    public boolean applied;

    public TypefaceCallback(ResultCallback taskScheduler, Typeface typeface) {
        this.typeface = typeface;
        this.owner = taskScheduler;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!applied) {
            TextLayoutHelper cb = (TextLayoutHelper)owner.helper;
            if (cb.applyTypeface(typeface)) {
                cb.recalculate(false);
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean bl) {
        if (!applied) {
            TextLayoutHelper cb = (TextLayoutHelper)owner.helper;
            if (cb.applyTypeface(typeface)) {
                cb.recalculate(false);
            }
        }
    }
}
