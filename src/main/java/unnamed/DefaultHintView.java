package unnamed;

import android.content.Context;

/** A hint page holding a plain inflated layout. */
public final class DefaultHintView extends HintPageView {
    public DefaultHintView(Context context) {
        super(context);
    }
}
