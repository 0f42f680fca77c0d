package com.tordatia.appmanager.gui.groups;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.util.ArrayList;

import unnamed.DialogBuilder;
import unnamed.DialogClickHandler;
import unnamed.GroupAdapter;
import unnamed.GroupManager;

/**
 * Lets the user tick groups; OK (DialogClickHandler 0) returns their ids as the Integer list
 * extra "selected_groups" with RESULT_OK. Cancel or dismissing finishes with RESULT_CANCELED.
 */
public class ActivitySelectGroups extends AppCompatActivity {
    public GroupAdapter groupsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        ContextHelper.instance.application.initNow();
        ListView listView = new ListView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        int margin = (int) getResources().getDimension(R.dimen.Popup_Border);
        layoutParams.setMargins(margin, 0, margin, margin);
        listView.setLayoutParams(layoutParams);
        listView.setSelector(android.R.color.transparent);
        groupsAdapter = new GroupAdapter(this, GroupManager.getInstance().getFlatList(false));
        groupsAdapter.checkable = true;
        groupsAdapter.selectedItems = new ArrayList<>();
        listView.setAdapter(groupsAdapter);
        groupsAdapter.applyDividerStyle(listView);
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.choose_group);
        builder.setView(listView);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DialogClickHandler(0, this));
        builder.setOnDismissListener(dialog -> finish());
        builder.show();
    }
}
