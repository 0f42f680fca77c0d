/*
 * Decides from stored preferences whether, where and when to show a default banner, then builds
 * and manages it inside a given container. create reads the settings and either calls setupLayout
 * at once or schedules it on timer until a grace period after first launch has passed. setupLayout
 * adds a vertical layout with a separator and calls showBanner, which inflates the banner and
 * keeps its view, delay timer and shine view in bannerHolder. resume restarts those timers and the
 * shine animation, and release cancels them and detaches the layout.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;
import com.tordatia.common.ui.components.ShiningView;

import java.util.ArrayList;

public final class AdBannerManager {
	public LinearLayout bannerLayout;
	/**
	 * primary holds the inflated banner view, secondary its optional DelayedRunnable and tertiary
	 * its ShiningView; null until showBanner runs and again after release.
	 */
	public ViewHolder bannerHolder;
	/**
	 * True inserts the layout at index 0 of container and the banner above the separator; false
	 * appends both.
	 */
	public boolean topPosition;
	public boolean bannerShown;
	public AppSettings config;
	public ToolbarActivity activity;
	public ViewGroup container;
	
	// Timer for try banner after first launch
	public DelayedRunnable timer;
	/**
	 * Entries of the comma-separated opt_ads_ext_networks preference, in order; stays null when
	 * that preference is empty.
	 */
	public String [] networks;
	public ArrayList<String> triedNetworks;
	public ArrayList<String> loadedNetworks;
	/**
	 * Forced to false when Config.ALLOW_BUY_PAID_VERSION is off; setupLayout shows the banner only
	 * while this is true.
	 */
	public boolean enabled;

	public static AdBannerManager create(ToolbarActivity owner, ViewGroup viewGroup, Bundle savedInstanceState, AppSettings preferences) {
		AdBannerManager instance = new AdBannerManager();
		instance.bannerHolder = null;
		instance.topPosition = false;
		instance.triedNetworks = new ArrayList<String>();
		instance.loadedNetworks = new ArrayList<String>();
		
		AppSettings config = preferences;
		instance.config = config;
		
		// Для показа взводим только после показа rate
		if (config.getBoolPref("opt_ads_ext_net_show_only_after_rate", false)) {
			config.getBoolPref("opt_rate_dont_show", false);
		}
		
		String mask = config.getStringPref("opt_ads_ext_networks", "appbrain");
		
		if (mask.equals("") == false) {
			instance.networks = mask.split(",");
		}
		
		// While opt_ads_pos_is_top_after_rate holds and the rate prompt has not been dismissed,
		// the banner stays at the bottom; otherwise the position preferences decide, and
		// topPosition stays false when neither is set.
		if (config.getBoolPref("opt_ads_pos_is_top_after_rate", true) && !config.getBoolPref("opt_rate_dont_show", false)) {
			instance.topPosition = false;
		}
		else if (config.hasPref("opt_ads_pos_is_top")) {
			instance.topPosition = config.getBoolPref("opt_ads_pos_is_top", false);
		}
		else if (config.hasPref("opt_ads_pos_is_bottom")) {
			instance.topPosition = config.getBoolPref("opt_ads_pos_is_bottom", false);
		}
		instance.enabled = config.getBoolPref("opt_ads_def_enabled", true);
		if (!Config.ALLOW_BUY_PAID_VERSION) {
			instance.enabled = false;
		}
		
		int showAdsTimeAfterFirstLaunch = config.getIntPref(120000, "opt_ads_time_bef_first_show");
		
		long firstLaunchTime = config.getLongPref("pref_first_launch_date", 0L);
		
		// Example: with the 120000 ms default and a first launch 30000 ms ago, the elapsed time is
		// below the limit, so the timer is scheduled for 120000 - 30000 = 90000 ms. A missing
		// launch date reads as 0, which makes the elapsed time huge and sets up the layout at
		// once; a zero or negative limit also skips the wait.
		if (showAdsTimeAfterFirstLaunch <= 0 || System.currentTimeMillis() - firstLaunchTime > showAdsTimeAfterFirstLaunch) {
			instance.setupLayout(owner, viewGroup);
		}
		else {
			DispatchTask timerTask = new DispatchTask(instance, owner, viewGroup, savedInstanceState);
			instance.timer = new DelayedRunnable((int) (firstLaunchTime + showAdsTimeAfterFirstLaunch - System.currentTimeMillis()), timerTask);
			instance.timer.schedule();
		}
		
		return instance;
	}

	/**
	 * Cancels the banner's delay timer, stops the shine view and removes it from the banner view,
	 * drops the holder, cancels the first-show timer and detaches the layout; container is still
	 * null if that timer never fired, so nothing is removed then.
	 */
	public final void release() {
		if (bannerHolder != null) {
			DelayedRunnable holderTimer = (DelayedRunnable) bannerHolder.secondary;
			if (holderTimer != null) {
				holderTimer.cancel();
				bannerHolder.secondary = null;
			}

			ShiningView shiningView = (ShiningView) bannerHolder.tertiary;
			if (shiningView != null) {
				shiningView.clearAnimation();
				((ViewGroup) bannerHolder.primary).removeView((ShiningView) bannerHolder.tertiary);
				bannerHolder.tertiary = null;
			}
			bannerHolder.owner = null;
			bannerHolder = null;
		}
		
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		if (container != null) {
			container.removeView(bannerLayout);
		}
	}

	/**
	 * Returns the first entry of networks not yet in triedNetworks. When every entry has been
	 * tried and some have loaded, the loaded names are removed from the tried list and the search
	 * repeats, so they can be picked again. Example: networks [a, b], tried [a, b], loaded [b]: b
	 * leaves the tried list and the second pass returns b. With nothing loaded the result is null.
	 */
	public final String nextNetwork() {
		String next = null;
		ArrayList<String> tried = triedNetworks;
		ArrayList<String> loaded = loadedNetworks;
		String[] networks = this.networks;
		
		for (String network : networks) {
			if (tried.indexOf(network) <= -1) {
				next = network;
				break;
			}
		}

		if (next == null && loaded.size() > 0) {
			for (String n : loaded) {
				triedNetworks.remove(n);
			}
			next = nextNetwork();
		}
		
		return next;
	}

	/**
	 * Must run before showBanner, which uses the activity and bannerLayout set here.
	 */
	public final void setupLayout(ToolbarActivity owner, ViewGroup viewGroup) {
		AppSettings config = this.config;
		
		activity = owner;
		container = viewGroup;
		
		Context context = activity;
		bannerLayout = new LinearLayout(context);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bannerLayout.setLayoutParams(params);
		bannerLayout.setOrientation(LinearLayout.VERTICAL);
		bannerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		if (topPosition) {
			container.addView(bannerLayout, 0);
		}
		else {
			container.addView(bannerLayout);
		}
		
		// Create separator
		LinearLayout separator = new LinearLayout(activity);
		int sepHeight = ShellUtils.dpToPx(activity, 2.0F);
		separator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sepHeight));
		TypedValue v = new TypedValue();
		if (activity.getTheme().resolveAttribute(R.attr.common_gui_border_color, v, true) == true) {
			separator.setBackgroundResource(v.resourceId);
		}
		bannerLayout.addView(separator);
		
		if (bannerShown == false && enabled == true) {
			// The configured timeout is read but the banner is shown without a delay
			config.getIntPref(7000, "opt_ads_def_timeout");
			showBanner(0);
		}
		
		config.getBoolPref("opt_ads_ext_interstitial_allowed", false);
	}
	
	/**
	 * Inflates the default banner with a close icon, an optional shine effect and click handling
	 * on both the button and the banner, adds it to bannerLayout and fades it in. A non-zero delay
	 * schedules a UiUpdateRunnable for the holder and keeps that timer in secondary so resume and
	 * release can reach it.
	 */
	public final void showBanner(int delay) {
		// Only one banner is held at a time; later calls do nothing while it exists.
		if (bannerHolder != null) return;
		if (bannerHolder != null) {
			// Очищаем экран перед показом нового баннера
			bannerLayout.removeView((View) bannerHolder.primary);
			bannerHolder = null;
		}
		
		ViewHolder holder = new ViewHolder(2, false);
		holder.owner = this;
		holder.primary = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.default_banner, null, false);
		
		int imageSize = ThemeAttrs.resolveDimension(R.attr.icon_size);
		int iconColor = ThemeAttrs.resolveColor(R.attr.ads_def_banner_button_color);
		ImageView btn = (ImageView) ((View) holder.primary).findViewById(R.id.default_button);
		
		AppSettings.bitmapKeyHelper.createIconTarget("//svg/gui_icon_set/times.svg", imageSize, iconColor, true, btn, 0, null, true, false);
		
		if (Config.mDisabledAnimation == false) {
			holder.tertiary = (ShiningView) ((View) holder.primary).findViewById(R.id.btnShiningView);
			
			int baseColor = ThemeAttrs.resolveColor(R.attr.ads_def_banner_background);
			float maxScale = 1.1f;
			
			((ShiningView) holder.tertiary).configure(maxScale, iconColor, baseColor, 0.6f, 0);
			ShiningView shiningView = (ShiningView) holder.tertiary;
			shiningView.startAnimation(shiningView.fadeInAnimation);
		}
		btn.setBackgroundDrawable(DrawableFactory.createColorDrawable(iconColor));
		
		if ((AdBannerManager) holder.owner != null) {
			ActionClickListener action = new ActionClickListener(6, holder);
			btn.setOnClickListener(action);
			((View) holder.primary).setOnClickListener(action);
		}
		
		if (delay != 0) {
			UiUpdateRunnable r = new UiUpdateRunnable(10, holder);
			DelayedRunnable holderTimer = new DelayedRunnable(delay, r);
			holder.secondary = holderTimer;
			holderTimer.schedule();
		}
		
		// Add to top or bottom
		if (topPosition) {
			// Index 0 puts the banner above the separator added in setupLayout; appending puts it
			// below.
			bannerLayout.addView((View) holder.primary, 0);
		}
		else {
			bannerLayout.addView((View) holder.primary);
		}
		
		// Animate
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(400);
		// Keeps the view fully opaque after the 400 ms fade instead of reverting to its state
		// before the animation.
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		((View) holder.primary).startAnimation(animation);
		
		bannerHolder = holder;
	}

	/**
	 * Restarts the banner's delay timer only if it is not already scheduled, replays the shine
	 * fade-in, and reschedules the pending first-show timer.
	 */
	public final void resume() {
		// Ad banner
		if (bannerHolder != null) {
			DelayedRunnable holderTimer = (DelayedRunnable) bannerHolder.secondary;
			if (holderTimer != null && !holderTimer.scheduled) {
				holderTimer.schedule();
			}
			ShiningView shiningView = (ShiningView) bannerHolder.tertiary;
			if (shiningView != null) {
				shiningView.startAnimation(shiningView.fadeInAnimation);
			}
		}
		
		// Resume the delayed first show
		if (timer != null) {
			timer.schedule();
		}
	}
}
