/*
 * Shows the preference screens from R.xml.preferences under the app's theme. It writes current
 * entries into the list summaries and attaches a single LanguageChangeListener to every preference
 * whose change is handled. Changes can require the activity to be recreated, which
 * recreateActivity does; below API 11 it also sets the static needsRecreate flag so that the next
 * onCreate posts a ThemeRestartRunnable once. onPreferenceTreeClick adjusts nested preference
 * screens, which open as dialogs, by copying the activity background or adding a working up
 * button.
 */
package com.tordatia.appmanager.gui;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.ThemeProvider;
import com.tordatia.appmanager.free.R;
import com.tordatia.helpers.ActivityHelper;
import com.tordatia.ui.UiHelper;
import com.tordatia.ui.patches.CustomListPreference;

public class ActivityPreferences extends SherlockPreferenceActivity
{
    private Preference.OnPreferenceChangeListener changeListener;
	ApplicationMain app;
	
	/**
	 * Static, so it outlives the recreated instance; onCreate clears it before posting, so the
	 * repeat happens only once.
	 */
	static boolean needsRecreate = false;
	ThemeProvider themeProvider;

	// Below API 11 the recreate is also repeated once from onCreate
	static void recreateActivity(ActivityPreferences preferences)
	{
		if (Build.VERSION.SDK_INT < 11)
		{
			needsRecreate = true;
		}
		UiHelper.recreate(preferences);
	}

	@Override
	protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first)
	{
		// Sets app and themeProvider, which onCreate reads without assigning, and replaces the
		// requested theme resource with the one the provider chooses.
		app = (ApplicationMain)getApplication();
		themeProvider = app.getThemeProvider();
		resid = themeProvider.getThemeResId(this);
        theme.applyStyle(resid, first);
        super.onApplyThemeResource(theme, resid, first);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		ActivityHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
		setTheme(themeProvider.getThemeResId(this));
        getSherlock().getActionBar().setDisplayHomeAsUpEnabled(true);
        // This single listener instance serves every preference registered below.
        changeListener = new LanguageChangeListener(this);

        setTitle(R.string.preferences);

        String keyLanguage = getString(R.string.key_language);
        // The stored language, or "default" when none is saved, becomes the preference's default
        // value, and the summary shows the label of the selected entry.
        String language = themeProvider.getString(keyLanguage, "default");
        CustomListPreference langPref = (CustomListPreference)findPreference(keyLanguage);
		assert langPref != null;
        langPref.setDefaultValue(language);
        langPref.setOnPreferenceChangeListener(changeListener);
        langPref.setSummary(langPref.getEntry());
		
		ListPreference themePref = (ListPreference)findPreference(getString(R.string.key_theme));
		if (themePref != null)
		{
			themePref.setOnPreferenceChangeListener(changeListener);
			themePref.setSummary(themePref.getEntry());
		}
        
        ListPreference navType = (ListPreference)findPreference(getString(R.string.key_navigation_type));
        navType.setOnPreferenceChangeListener(changeListener);
        navType.setSummary(navType.getEntry());
        
		// The eleven labels pair with the stored values by index: "+5" stores "5", the default
		// label stores "0" and "-5" stores "-5".
		CharSequence[] entries = new CharSequence[]{"+5", "+4", "+3", "+2", "+1", getString(R.string.def), "-1", "-2", "-3", "-4", "-5"};
        CharSequence[] entriesValues = new CharSequence[]{"5", "4", "3", "2", "1", "0", "-1", "-2", "-3", "-4", "-5"};
		String keyGroupHeaderSize = getString(R.string.key_group_header_size);
		ListPreference groupPref = (ListPreference) findPreference(keyGroupHeaderSize);
		groupPref.setEntries(entries);
		groupPref.setEntryValues(entriesValues);
		// Selects the stored integer as text: a saved 2 selects "2" and shows "+2", and with
		// nothing saved, 0 selects the default entry.
		groupPref.setValue(Integer.toString(themeProvider.getInt(keyGroupHeaderSize, 0)));
		groupPref.setOnPreferenceChangeListener(changeListener);
		groupPref.setSummary(groupPref.getEntry());

		((CheckBoxPreference)findPreference(getString(R.string.key_show_group_icon))).setOnPreferenceChangeListener(changeListener);

        ListPreference iconSizePref = (ListPreference)findPreference(getString(R.string.key_icon_size));
        iconSizePref.setOnPreferenceChangeListener(changeListener);
        iconSizePref.setSummary(iconSizePref.getEntry());

        ((CheckBoxPreference)findPreference(getString(R.string.key_auto_grouping))).setOnPreferenceChangeListener(changeListener);
        ((CheckBoxPreference)findPreference(getString(R.string.key_hide_empty_groups))).setOnPreferenceChangeListener(changeListener);
        ((CheckBoxPreference)findPreference(getString(R.string.key_group_open_sync))).setOnPreferenceChangeListener(changeListener);
        ((CheckBoxPreference)findPreference(getString(R.string.key_group_close_others))).setOnPreferenceChangeListener(changeListener);
        ((CheckBoxPreference)findPreference(getString(R.string.key_back_key_to_apps))).setOnPreferenceChangeListener(changeListener);
        ((CheckBoxPreference)findPreference(getString(R.string.key_back_confirm))).setOnPreferenceChangeListener(changeListener);
		
		if (needsRecreate)
		{
			needsRecreate = false;
			// Posting to the main looper runs the restart after onCreate returns rather than
			// inside it.
			Handler h = new Handler(Looper.getMainLooper());
			h.post(new ThemeRestartRunnable(this));
		}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
	{
		boolean result;
		// Below API 11, a nested screen's dialog gets a fresh drawable from the constant state of
		// the activity window's background, and the click is then reported as unhandled.
		if (Build.VERSION.SDK_INT < 11)
		{
			super.onPreferenceTreeClick(preferenceScreen, preference);
			if (preference != null
				&& preference instanceof PreferenceScreen
				&& ((PreferenceScreen) preference).getDialog() != null)
			{
				((PreferenceScreen) preference).getDialog().getWindow().getDecorView()
					.setBackgroundDrawable(this.getWindow().getDecorView().getBackground().getConstantState().newDrawable());
			}
			result = false;
		}
		else
		{
			result = super.onPreferenceTreeClick(preferenceScreen, preference);

			// From API 11 on, a nested screen's dialog gets an up arrow on its action bar, and a
			// DialogHomeClickListener is attached to the home view or one of its containers.
			if (preference != null
				&& preference instanceof PreferenceScreen)
			{
				Dialog dialog = ((PreferenceScreen) preference).getDialog();

				if (dialog != null)
				{
					ActionBar bar = dialog.getActionBar();

					if (bar != null)
					{
						bar.setDisplayHomeAsUpEnabled(true);

						View homeBtn = dialog.findViewById(android.R.id.home);

						if (homeBtn != null)
						{
							DialogHomeClickListener dismissDialogClickListener = new DialogHomeClickListener(this, dialog);

							ViewParent parent = homeBtn.getParent();
							// When the home view sits in a FrameLayout whose parent is a
							// LinearLayout, the LinearLayout receives the listener. With any other
							// parent, the FrameLayout receives it, and when the home view is not
							// inside a FrameLayout, it receives the listener itself.
							if (parent instanceof FrameLayout)
							{
								ViewGroup containerParent = (ViewGroup) parent.getParent();

								if (containerParent instanceof LinearLayout)
								{
									((LinearLayout) containerParent).setOnClickListener(dismissDialogClickListener);
								}
								else
								{
									((FrameLayout) parent).setOnClickListener(dismissDialogClickListener);
								}
							}
							else
							{
								homeBtn.setOnClickListener(dismissDialogClickListener);
							}
						}
					}
				}
			}
		}
		return result;
    }
}
