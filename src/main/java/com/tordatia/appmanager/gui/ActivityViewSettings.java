/*
 * Activity whose creation only runs the superclass setup, with no layout or state of its own.
 */
package com.tordatia.appmanager.gui;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class ActivityViewSettings extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
