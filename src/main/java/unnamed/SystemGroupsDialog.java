/*
 * Dialog fragment for turning the system app groups on or off and setting their maximum count.
 * onCreateDialog inflates the layout, checks that each required view exists and wraps them in a
 * binding. It then sets the four switches from SystemGroupsManager groups 2 to 5 and the seek bar
 * from its maxCount. Non-premium users also see a restriction message. OK goes to a
 * DialogClickHandler with code 2 and this fragment, and seek bar changes go to
 * SystemGroupsSeekBarListener. onStart applies the dialog theme after the dialog has been created.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordatia.appmanager.free.R;

public class SystemGroupsDialog extends androidx.fragment.app.DialogFragment
{
	/**
	 * These view fields are set only in onCreateDialog, and they stay null if a required view is
	 * missing.
	 */
	public Switch recentlyInstalledSwitch;
	public Switch recentlyUsedSwitch;
	public Switch mostUsedSwitch;
	public Switch favoritesSwitch;
	public SeekBar seekBar;
	public TextView maxCountView;
	public DialogSystemGroupsBinding binding;
	/**
	 * Assigned only for non-premium users; for premium users it stays null.
	 */
	public LinearLayout restrictionContainer;
	public SystemGroupsManager settings;
	public ScrollView scrollView;
	public androidx.appcompat.app.AppCompatActivity hostContext;
	public boolean isPremium;
	
	@Override
	public final void onStart()
	{
		super.onStart();
		AppDbDialogUtils.applyDialogTheme(getActivity(), getDialog());
	}
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The cast means hosting this dialog in an activity that is not an AppCompatActivity
		// throws ClassCastException.
		hostContext = (androidx.appcompat.app.AppCompatActivity) getActivity();
		final LayoutInflater inflater = (LayoutInflater)hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final DialogBuilder builder = new DialogBuilder(hostContext);
		final AppCompatTextView titleView = AppDbDialogUtils.createTitleViewFromResource(hostContext, R.string.system_groups);
		builder.setCustomTitle(titleView);
		// Inflated without a parent, because the root itself is later cast to ScrollView and set
		// as the dialog's view.
		final View root = inflater.inflate(R.layout.dialog_system_groups, null, false);
		// every required view is looked up in turn; the first missing one is reported below
		int missingId = R.id.dialogRoot;
		findViews:
		{
			if((LinearLayout)root.findViewById(R.id.dialogRoot) == null) {
				break findViews;
			}
			missingId = R.id.lMessage;
			final LinearLayout messageLayout = (LinearLayout)root.findViewById(R.id.lMessage);
			if(messageLayout == null) {
				break findViews;
			}
			missingId = R.id.seekBar;
			final SeekBar seekBarView = (SeekBar)root.findViewById(R.id.seekBar);
			if(seekBarView == null) {
				break findViews;
			}
			missingId = R.id.switch_favorites;
			final Switch favorites = (Switch)root.findViewById(R.id.switch_favorites);
			if(favorites == null) {
				break findViews;
			}
			missingId = R.id.switch_most_used;
			final Switch mostUsed = (Switch)root.findViewById(R.id.switch_most_used);
			if(mostUsed == null) {
				break findViews;
			}
			missingId = R.id.switch_recently_installed;
			final Switch recentlyInstalled = (Switch)root.findViewById(R.id.switch_recently_installed);
			if(recentlyInstalled == null) {
				break findViews;
			}
			missingId = R.id.switch_recently_used;
			final Switch recentlyUsed = (Switch)root.findViewById(R.id.switch_recently_used);
			if(recentlyUsed == null) {
				break findViews;
			}
			missingId = R.id.tvMaxCount;
			final TextView maxCountText = (TextView)root.findViewById(R.id.tvMaxCount);
			if(maxCountText == null) {
				break findViews;
			}
			missingId = R.id.tvMessage;
			final TextView messageText = (TextView)root.findViewById(R.id.tvMessage);
			if(messageText == null) {
				break findViews;
			}
			
			// The binding is built only after every lookup has succeeded, so it never holds a null
			// view.
			binding = new DialogSystemGroupsBinding((ScrollView)root, messageLayout, seekBarView, favorites, mostUsed,
				recentlyInstalled, recentlyUsed, maxCountText, messageText);
			settings = SystemGroupsManager.getInstance();
			
			mostUsedSwitch = (Switch)binding.mostUsedSwitch;
			recentlyUsedSwitch = (Switch)binding.recentlyUsedSwitch;
			recentlyInstalledSwitch = (Switch)binding.recentlyInstalledSwitch;
			favoritesSwitch = (Switch)binding.favoritesSwitch;
			scrollView = (ScrollView)root;
			
			// Group ids 2, 3, 4 and 5 map in that order to most used, recently used, recently
			// installed and favorites.
			mostUsedSwitch.setChecked(settings.isGroupEnabled(2));
			recentlyUsedSwitch.setChecked(settings.isGroupEnabled(3));
			recentlyInstalledSwitch.setChecked(settings.isGroupEnabled(4));
			favoritesSwitch.setChecked(settings.isGroupEnabled(5));
			
			final int maxCount = settings.maxCount;
			maxCountView = (TextView)binding.maxCountView;
			maxCountView.setText(Integer.toString(maxCount));
			seekBar = (SeekBar)binding.seekBar;
			// the bar's progress starts at a count of 3
			seekBar.setMax(22);
			// A maxCount of 10 gives progress 7, and with a max of 22 the bar spans counts 3 to
			// 25. The SeekBar clamps values outside that range.
			seekBar.setProgress(maxCount - 3);
			seekBar.setOnSeekBarChangeListener(new SystemGroupsSeekBarListener(this));
			
			isPremium = LicenseManager.getInstance().isPremium();
			if(!isPremium) {
				final String restriction = getString(R.string.free_restriction) + "\n" +
					getString(R.string.common_free_restriction);
				((TextView)binding.messageView).setText(restriction);
				restrictionContainer = (LinearLayout)binding.messageLayout;
			}
			
			builder.setView(scrollView);
			builder.setPositiveButton(android.R.string.ok, new DialogClickHandler(2, this));
			builder.setNegativeButton(R.string.cancel, null);
			setCancelable(true);
			// The fragment instance is kept across configuration changes, so its public fields
			// survive a rotation.
			setRetainInstance(true);
			return builder.create();
		}
		// This is reached only through a break. getResourceName turns the last id that was tried
		// into its resource name for the message.
		ErrorUtils.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
		return null;
	}
}
