package com.tordatia.common.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view whose picture is an SVG drawable handed in by code (e.g. the search close button). */
public class SVGImageView extends ImageView {
    public SVGImageView(Context context) {
        super(context);
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
