package com.tordatia.appmanager.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An action row (layout item_action_config). ActionConfigAdapter builds its holder and keeps it as
 * the tag; the row keeps the context it was inflated with.
 */
public class ActionItemView extends LinearLayout {

    public final Context context;

    public ActionItemView(Context context) {
        super(context);
        this.context = context;
    }

    public ActionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
