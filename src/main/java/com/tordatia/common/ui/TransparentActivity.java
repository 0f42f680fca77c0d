package com.tordatia.common.ui;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AdapterListener;

/**
 * Invisible host for a popup menu shown as a dialog from a non-Activity context
 * (PopupMenuController.openMenu(true)). The opener sets onStartAction before starting it; the
 * action gets this activity once it is visible. The menu's dismiss finishes it.
 */
public class TransparentActivity extends AppCompatActivity {
    public static AdapterListener onStartAction;

    @Override
    protected void onResume() {
        super.onResume();
        AdapterListener action = onStartAction;
        if (action != null) {
            action.onActivityReady(this);
        }
    }
}
