/*
 * Wraps a group row whose child views are looked up once and kept in a GroupViewHolder stored as
 * the view's tag. initViews must run after the children exist and before the other methods,
 * because getViewHolder, resetLayoutParams and setIconVisible all read that tag. setIconVisible
 * also relies on the name padding captured there. The background and dividers come from the
 * theme's groupViewStyle, while the heights and the icon size come from the static DisplaySettings
 * values.
 */
package com.tordatia.appmanager.controllers;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.StyleableAttrs;
import com.tordatia.appmanager.display.DisplaySettings;
import com.tordatia.appmanager.free.R;
import com.tordatia.ui.UiHelper;

public class GroupView extends LinearLayout
{
    /**
     * Kept from the constructor so that setIconVisible can convert dp to pixels.
     */
    private Context context;
    /**
     * Original left padding of the name text, captured once in initViews so that toggling the icon
     * always starts from this value instead of adding up.
     */
    private int paddingLeft;
	
	public GroupView(Context context)
	{
		super(context);
        this.context = context;
	}

	public GroupView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
        this.context = context;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public GroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        this.context = context;
	}
	
	public final GroupViewHolder getViewHolder()
	{
		return (GroupViewHolder)getTag();
	}

	public final void initViews()
	{
        GroupViewHolder vh = new GroupViewHolder();
        setTag(vh);
        
        vh.contentLayout = (LinearLayout)findViewById(R.id.groupItemContent);
        vh.dividerTop = (LinearLayout)findViewById(R.id.divider_top);
        vh.dividerBottom = (LinearLayout)findViewById(R.id.divider_bottom);
        // Records whether the inflated layout shows the top divider before any code changes it.
        vh.dividerTopVisible = vh.dividerTop.getVisibility() == VISIBLE;
        vh.icon = (ImageView)findViewById(R.id.ivIcon);
        vh.action = (ImageView)findViewById(R.id.ivAction);
        vh.name = (TextView)findViewById(R.id.tvName);
        vh.info = (TextView)findViewById(R.id.tvInfo);
		
		paddingLeft = vh.name.getPaddingLeft();
		
		Context ctx = getContext();
		assert ctx != null;
		Resources.Theme theme = ctx.getTheme();
		assert theme != null;
		// Index 0 of the GROUP_VIEW attributes supplies the row background, and index 2 supplies
		// the drawable shared by both dividers. The array is recycled only after both are read.
		TypedArray a = theme.obtainStyledAttributes(null, StyleableAttrs.GROUP_VIEW, R.attr.groupViewStyle, 0);
		assert a != null;
        setBackgroundDrawable(a.getDrawable(0));
		
		int dividerId = a.getResourceId(2, 0);
		vh.dividerTop.setBackgroundResource(dividerId);
		vh.dividerBottom.setBackgroundResource(dividerId);
		
		a.recycle();
	}

    public final void resetLayoutParams()
    {
        GroupViewHolder vh = (GroupViewHolder)getTag();

        // layoutState holds the last group height applied, so the params are rewritten only when
        // DisplaySettings.groupHeight differs. The icon is resized to the square groupIconSize in
        // the same pass.
        if (vh.layoutState != DisplaySettings.groupHeight)
        {
            LayoutParams lp = (LayoutParams)vh.contentLayout.getLayoutParams();
            if (lp == null)
            {
                lp = new LayoutParams(0, DisplaySettings.groupHeight);
                vh.contentLayout.setLayoutParams(lp);
            }
            else lp.height = DisplaySettings.groupHeight;
            vh.layoutState = DisplaySettings.groupHeight;
            
            lp = (LayoutParams)vh.icon.getLayoutParams();
            if (lp == null)
            {
                lp = new LayoutParams(DisplaySettings.groupIconSize, DisplaySettings.groupIconSize);
                vh.icon.setLayoutParams(lp);
            }
            else
            { 
                lp.height = DisplaySettings.groupIconSize;
                lp.width = DisplaySettings.groupIconSize;
			}
        }
	}
	
	public final void setIconVisible(boolean value)
	{
		GroupViewHolder vh = (GroupViewHolder)getTag();
		// Hiding the icon adds 3 dp to the original padding and showing it restores the original,
		// so with 8 px captured the padding goes to 8 px plus 3 dp and then back to 8 px.
		vh.icon.setVisibility(value ? VISIBLE : GONE);
		vh.name.setPadding(
			paddingLeft + (value ? 0 : UiHelper.dpToPx(context, 3.0F)),
			vh.name.getPaddingTop(),
			vh.name.getPaddingRight(),
			vh.name.getPaddingBottom());
	}
}
