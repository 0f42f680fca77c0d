package com.tordatia.appmanager.gui.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.GroupWidgetFactory;
import unnamed.SubGroupRemoteViewsFactory;

/**
 * Serves the collections of a group widget: its sub-group strip (extra "sub_groups" true) or the
 * items of its selected group. The intent carries "appWidgetId" and "group_id".
 */
public class GroupWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        if (intent.getBooleanExtra("sub_groups", false)) {
            return new SubGroupRemoteViewsFactory(getApplicationContext(), intent);
        }
        return new GroupWidgetFactory(getApplicationContext(), intent);
    }
}
