package com.tordatia.common.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;

import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.ActionItem;
import unnamed.AppHelper2;
import unnamed.ComboBoxItemFilter;
import unnamed.ItemFilter;
import unnamed.ShellUtils;
import unnamed.ThemeAttrs;

/**
 * A drop-down: shows the selected entry of items (with its icon from icons), and on click opens a
 * popup menu of all items (ActionClickListener kind 4). "-" entries are separators. A choice is
 * offered to selectionListener first, which may refuse it.
 */
public class ComboBoxView extends LinearLayout implements ItemFilter {
    public TextView textView;
    public TextView titleView;
    public ImageView iconView;
    public ImageView arrowView;
    /** The view the popup opens at. */
    public View anchor;
    public ArrayList items;
    public ArrayList values;
    public ArrayList descriptions;
    public ArrayList icons;
    public int selectedIndex;
    public boolean compactMode;
    public boolean showTitle;
    public String title;
    /** 3: the title stands left of the value; otherwise above it. */
    public int titleMode;
    public boolean showChecks = true;
    /** When false the shown text is set by the owner and not taken from the selection. */
    public boolean editable = true;
    public boolean arrowVisible = true;
    public ComboBoxItemFilter selectionListener;

    public ComboBoxView(Context context) {
        super(context);
    }

    public ComboBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        Context context = getContext();
        removeAllViews();
        setOrientation(showTitle && titleMode != 3 ? VERTICAL : HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int padding = ShellUtils.dpToPx(context, compactMode ? 2.0f : 6.0f);
        setPadding(padding, padding, padding, padding);
        if (showTitle) {
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextAppearance(context, android.R.style.TextAppearance_Small);
            titleView.setTextColor(ThemeAttrs.resolveColor(R.attr.text_secondary_color));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.setMarginEnd(padding);
            titleView.setLayoutParams(titleParams);
            addView(titleView);
        }
        LinearLayout valueRow = new LinearLayout(context);
        valueRow.setOrientation(HORIZONTAL);
        valueRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        rowParams.weight = 1.0f;
        if (showTitle && titleMode != 3) {
            rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        valueRow.setLayoutParams(rowParams);
        int iconSize = ShellUtils.dpToPx(context, 20.0f);
        iconView = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMarginEnd(padding);
        iconView.setLayoutParams(iconParams);
        iconView.setVisibility(GONE);
        valueRow.addView(iconView);
        textView = new TextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        textParams.weight = 1.0f;
        textView.setLayoutParams(textParams);
        textView.setSingleLine();
        textView.setTextColor(ThemeAttrs.resolveColor(R.attr.text_default_color));
        valueRow.addView(textView);
        arrowView = new ImageView(context);
        arrowView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        AppHelper2.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/expander_down.svg", iconSize, ThemeAttrs.resolveColor(R.attr.menu_item_icon_color), true, arrowView, 0, null, true, false);
        valueRow.addView(arrowView);
        addView(valueRow);
        anchor = valueRow;
        setOnClickListener(new ActionClickListener(4, this));
        refresh();
    }

    /** Shows the selected entry's text and icon. */
    public final void refresh() {
        if (textView == null) {
            return;
        }
        Object item = items != null && selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
        if (editable) {
            textView.setText(item != null ? item.toString() : "");
        }
        Object icon = icons != null && selectedIndex >= 0 && selectedIndex < icons.size() ? icons.get(selectedIndex) : null;
        if (icon instanceof String) {
            iconView.setVisibility(VISIBLE);
            AppHelper2.bitmapKeyHelper.createIconTarget((String) icon, iconView.getLayoutParams().width, ThemeAttrs.resolveColor(R.attr.menu_item_icon_color), true, iconView, 0, null, true, false);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (arrowView != null) {
            arrowView.setVisibility(arrowVisible ? VISIBLE : GONE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setClickable(enabled);
    }

    /** A popup entry was chosen: its id is the index into items. */
    @Override
    public boolean accept2(ActionItem item) {
        int index = item.id;
        Object value = values != null && index < values.size() ? values.get(index) : null;
        if (selectionListener != null && !selectionListener.accept3(this, index, value)) {
            return true;
        }
        selectedIndex = index;
        refresh();
        return true;
    }
}
