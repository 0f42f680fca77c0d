package com.tordatia.appmanager.gui.common;

import android.app.Activity;
import android.os.Bundle;

import unnamed.AppManagerHelper;

/**
 * Trampoline without history: shortcuts and notifications ("search_app", "move_pkg_to_group",
 * "move_assigned_app", "show_repository_operation") land here, the request goes to
 * AppManagerHelper.handleIntent, which acts on the main screen or starts it, and this closes.
 */
public class ActivityEmpty extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            AppManagerHelper.handleIntent(this, getIntent());
        }
        finish();
    }
}
