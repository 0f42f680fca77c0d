package com.tordatia.common.ui.patches;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * TabHost that skips dispatching window focus changes while it has no
 * current view.
 */
public class FixedTabHost
        extends TabHost {

    public FixedTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTabHost(Context context) {
        super(context);
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        // The change is dropped, not deferred; nothing here forwards it once a current view
        // exists.
        if (getCurrentView() != null) {
            super.dispatchWindowFocusChanged(hasFocus);
        }
    }
}
