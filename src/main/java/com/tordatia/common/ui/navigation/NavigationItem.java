/*
 * A LinearLayout row that shows an optional icon and title for a navigation target. bind stores
 * the target and title and builds the child views the first time each is needed. The icon view is
 * inserted at index 0 so it comes before the title, which is appended. Later binds reuse these
 * views and set them to GONE when their value is null. onMeasure caps the row's width at maxWidth
 * when one is set.
 */
package com.tordatia.common.ui.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.internal.widget.CapitalizingTextView;
import com.tordatia.common.TextStyles;

public class NavigationItem extends LinearLayout {
	private NavigationTarget target;
	private String title;
	private Drawable icon;
	private CapitalizingTextView titleView;
	private ImageView iconView;
	private View extraView;
	private int maxWidth;
	
	public NavigationItem(Context context, AttributeSet set) {
		super(context, set);
	}

	public final void bindFrom(NavigationItem another) {
		// Only target and title are copied, always with horizontal gravity; this item keeps its
		// own icon field.
		bind(another.target, another.title, true);
	}
	
	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
	    super.onMeasure(widthSpec, heightSpec);
        // A maxWidth of 0 or less turns the cap off. Example: with maxWidth 200 and a first pass
        // of 260 px, the row is measured again with an EXACTLY spec of 200, so it is forced to 200
        // px.
        if (maxWidth > 0 && getMeasuredWidth() > maxWidth)
        {
            setMinimumWidth(maxWidth);
            super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightSpec);
        }
        else
        	super.onMeasure(widthSpec, heightSpec);
    }
	
	public final String getTitle() {
		return title;
	}

	public final void setMaxWidth(int maxWidth) {
	    this.maxWidth = maxWidth;
	}

	public final void bind(NavigationTarget target, String title, boolean horizontal) {
		this.target = target;
		this.title = title;
		// Without horizontal, any gravity set earlier is left unchanged.
		if (horizontal)
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		if (extraView != null) {
			removeView(extraView);
			extraView = null;
		}
		// This branch reads the icon field, which bind itself does not change.
		if (icon != null) {
			if (iconView == null) {
				iconView = new ImageView(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER_VERTICAL;
				iconView.setLayoutParams(lp);
				addView(iconView, 0);
			}
			iconView.setImageDrawable(icon);
			iconView.setVisibility(View.VISIBLE);
		} else if (iconView != null) {
			iconView.setVisibility(View.GONE);
			iconView.setImageDrawable(null);
		}
		if (this.title != null) {
			if (titleView == null) {
				titleView = new CapitalizingTextView(getContext(), null, TextStyles.navigationItemStyle);
				titleView.setEllipsize(TextUtils.TruncateAt.END);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
				titleView.setLayoutParams(lp);
				addView(titleView);
			}
			titleView.setTextCompat(this.title);
			titleView.setVisibility(View.VISIBLE);
		} else if (titleView != null) {
			// A null title hides the view and also clears its text, so no stale text is left
			// behind.
			titleView.setVisibility(View.GONE);
			titleView.setText(null);
		}
	}
}
