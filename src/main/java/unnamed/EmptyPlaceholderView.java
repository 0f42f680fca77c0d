/*
 * A placeholder view whose reset does nothing, so it has no state to clear.
 */
package unnamed;

import android.content.Context;

public final class EmptyPlaceholderView extends BasePlaceholderView {

    public EmptyPlaceholderView(Context context) {
        super(context);
    }

    @Override
    public void reset() {
    }
}
