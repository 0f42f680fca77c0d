package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** A page shown in the hint popup's content container. */
public class HintPageView extends FrameLayout {
    public HintPageView(Context context) {
        super(context);
    }

    /** Called before the page is taken out of the popup. */
    public void release() {
    }
}
