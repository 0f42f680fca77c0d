package com.tordatia.appmanager.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.ui.components.ExtCheckBox;

import unnamed.GroupHolder;

/**
 * A group row (layout item_group). Its GroupHolder, built once the children are inflated, is
 * kept as the tag.
 */
public class GroupView extends LinearLayout {

    public GroupView(Context context) {
        super(context);
    }

    public GroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        GroupHolder holder = new GroupHolder();
        holder.view = this;
        holder.content = (LinearLayout) findViewById(R.id.groupItemContent);
        holder.checkBox = (ExtCheckBox) findViewById(R.id.check);
        holder.icon = (ImageView) findViewById(R.id.ivIcon);
        holder.name = (TextView) findViewById(R.id.tvName);
        holder.info = (TextView) findViewById(R.id.tvInfo);
        holder.dragHandle = (ImageView) findViewById(R.id.ivDrag);
        holder.action = (ImageView) findViewById(R.id.ivAction);
        setTag(holder);
    }

    public final GroupHolder getHolder() {
        return (GroupHolder) getTag();
    }
}
