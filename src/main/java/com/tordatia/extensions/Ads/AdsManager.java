/*
 * Picks one ad banner at a time and shows it in a container added at the top or bottom of a root
 * view. The constructor reads placement and network rules from PreferenceStore. initInstance then
 * builds the container and either shows the default banner first or goes straight to external
 * networks. Banners report back through the AdsCallback methods: a timeout or failure moves on to
 * the next untried network in the configured list, and once that list is used up the default
 * banner returns with duration 0. mTriedNetworks and mIsDefaultBannerRunOut survive
 * restoreInstance, so a restored screen carries on where the sequence stopped.
 */
package com.tordatia.extensions.Ads;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.tordatia.common.AppConfig;
import com.tordatia.common.prefs.PreferenceStore;
import com.tordatia.common.ui.DisplayUtils;
import com.tordatia.common.utils.IntentHelper;
import com.tordatia.extensions.BannerSizes;
import com.tordatia.extensions.Extension;
import com.tordatia.extensions.ThemeAttrs;

import java.util.ArrayList;

public class AdsManager extends Extension implements AdsCallback
{
    public static final String ADS_NETWORK_ID__ADMOB = "admob";
    public static final String ADS_NETWORK_ID__APP_BRAIN = "appbrain";
    public static final String ADS_NETWORK_ID__MM = "mm";

    public static final int DEFAULT_AD_DURATION = 3000;

    public static final String OPT_ADS_POS_IS_TOP = "opt_ads_pos_is_top";
    public static final String OPT_ADS_POS_IS_TOP_FIX = "opt_ads_pos_is_bottom";
    public static final String OPT_ADS_POS_IS_TOP_ONLY_AFTER_RATE = "opt_ads_pos_is_top_after_rate";

    public static final String OPT_ADS_DEFAULT_TIMEOUT = "opt_ads_def_timeout";
    public static final String OPT_ADS_DEFAULT_ENABLED = "opt_ads_def_enabled";
    public static final String OPT_ADS_EXT_NET_ALLOWED = "opt_ads_ext_net_allowed";
    public static final String OPT_ADS_EXT_NET_AFTER_RATE = "opt_ads_ext_net_show_only_after_rate";
    public static final String OPT_ADS_EXT_NETWORKS = "opt_ads_ext_networks";

    public static final String OPT_ADS_EXT_NETWORK_KEY_MM = "opt_ads_ext_network_key_mm";
    public static final String OPT_ADS_EXT_NETWORK_KEY_ADMOB = "opt_ads_ext_network_key_admob";

    private ViewGroup mParentView;

    private Activity mContext;

    private AdsBanner mBanner = null;
    private LinearLayout mContainer;
    private boolean mIsTopBlock = false;

    private ArrayList<String> mTriedNetworks = new ArrayList<String>();

    private boolean mIsDefaultBannerRunOut = false;
    private boolean mIsDefaultBannerAllowed = false;
    private boolean mIsExternalBannerAllowed = false;

    private String[] mAllNetworks;
    private PreferenceStore mPrefs;

    private AdsManager(Activity activity, ViewGroup root, Bundle inState, PreferenceStore prefs) {
        mPrefs = prefs;

        mIsExternalBannerAllowed = prefs.getBoolean(OPT_ADS_EXT_NET_ALLOWED, false);

        // External networks stay off while the show-after-rate option is on and opt_rate_dont_show
        // is still false.
        if (prefs.getBoolean(OPT_ADS_EXT_NET_AFTER_RATE, false) && !prefs.getBoolean("opt_rate_dont_show", false))
            mIsExternalBannerAllowed = false;

        // Names are split on commas without trimming and later matched case-insensitively. So
        // "AdMob" works, but " mm" matches no network and is skipped through changeBanner.
        String exNetworks = prefs.getString(OPT_ADS_EXT_NETWORKS, "admob,mm,appbrain");
        if (!exNetworks.equals("")) {
            mAllNetworks = exNetworks.split(",");
        }

        // While OPT_ADS_POS_IS_TOP_ONLY_AFTER_RATE (default true) is on and opt_rate_dont_show is
        // still false, the banner goes at the bottom. Otherwise OPT_ADS_POS_IS_TOP is used if
        // stored, then OPT_ADS_POS_IS_TOP_FIX, and with neither key stored it stays at the bottom.
        if (prefs.getBoolean(OPT_ADS_POS_IS_TOP_ONLY_AFTER_RATE, true) && !prefs.getBoolean("opt_rate_dont_show", false)) {
            mIsTopBlock = false;
        } else if (prefs.contains(OPT_ADS_POS_IS_TOP)) {
            mIsTopBlock = prefs.getBoolean(OPT_ADS_POS_IS_TOP, false);
        } else if (prefs.contains(OPT_ADS_POS_IS_TOP_FIX)) {
            mIsTopBlock = prefs.getBoolean(OPT_ADS_POS_IS_TOP_FIX, false);
        }

        mIsDefaultBannerAllowed = mPrefs.getBoolean(OPT_ADS_DEFAULT_ENABLED, true);
        // The AppConfig flag can only turn the default banner off, never on.
        if (!AppConfig.defaultAdsEnabled)
            mIsDefaultBannerAllowed = false;

        initInstance(activity, root, inState);
    }

    public static AdsManager getAdsManager(Activity activity, ViewGroup root, Bundle inState, PreferenceStore prefs) {
        return new AdsManager(activity, root, inState, prefs);
    }

    /**
     * Binds to a new activity and root and builds a fresh container, but does not reset the
     * tried-network list or the run-out flag.
     */
    public void restoreInstance(Activity activity, ViewGroup root, Bundle inState) {
        initInstance(activity, root, inState);
    }

    private void initInstance(Activity activity, ViewGroup root, Bundle inState) {
        mContext = activity;
        mParentView = root;
        initAddsContainerView();

        // Once the default banner has timed out, or when it is not allowed, startup goes straight
        // to the next untried external network. If neither kind is allowed, nothing is shown.
        if (!mIsDefaultBannerRunOut && mIsDefaultBannerAllowed) {
            int duration = mPrefs.getInt(OPT_ADS_DEFAULT_TIMEOUT, DEFAULT_AD_DURATION);
            // With no external network to hand over to, the default banner gets duration 0 instead
            // of the stored timeout.
            if (!mIsExternalBannerAllowed)
                duration = 0;

            showDefaultBanner(duration);
        } else if (mIsExternalBannerAllowed) {
            createExternalBanner(getNextExtNetwork());
        }
    }

    @Override
    public void destroy() {
        if (mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void pause() {
        if (mBanner != null) {
            if (mBanner instanceof DefaultBanner)
                ((DefaultBanner) mBanner).stopTimer();
            mBanner.pause();
        }

    }

    @Override
    public void start() {
        if (mBanner != null) {
            if (mBanner instanceof DefaultBanner)
                ((DefaultBanner) mBanner).startTimer();
            mBanner.start();
        }
    }

    @Override
    public void onResize() {
        if (mBanner != null)
            mBanner.resize();
    }

    private void initAddsContainerView() {
        // Create layout
        mContainer = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mContainer.setLayoutParams(lp);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        // For top placement the container becomes the root's first child; otherwise it is appended
        // last.
        if (mIsTopBlock)
            mParentView.addView(mContainer, 0);
        else
            mParentView.addView(mContainer);

        // Add border
        LinearLayout border = new LinearLayout(mContext);
        // A 2 dp border, coloured from the theme's adsBorderBackground attribute when that
        // resolves, is the container's first child. Banners are inserted before it when on top and
        // after it when at the bottom, so the border always sits between the ad and the content.
        int height = DisplayUtils.dpToPx(mContext, 2.0F);
        border.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TypedValue backgroundValue2 = new TypedValue();
        Resources.Theme theme = mContext.getTheme();
        assert theme != null;
        if (theme.resolveAttribute(ThemeAttrs.adsBorderBackground, backgroundValue2, true))
            border.setBackgroundResource(backgroundValue2.resourceId);
        mContainer.addView(border);
    }

    private void showAnimatedView(View view) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(400);
        // fillAfter keeps the view fully opaque after the 400 ms fade-in ends.
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animation);
    }

    @Override
    public void onBannerTimeout(AdsBanner banner) {
        // Marks the default banner as used up so later initInstance calls skip it, then asks the
        // next external network.
        mIsDefaultBannerRunOut = true;
        createExternalBanner(getNextExtNetwork());
    }

    @Override
    public void onBannerClick(AdsBanner banner) {
        // Only the default banner opens AppConfig.defaultAdsLink; clicks reported by any other
        // banner do nothing here.
        if (banner instanceof DefaultBanner) {
            IntentHelper.openLink(mContext, AppConfig.defaultAdsLink);
        }
    }

    @Override
    public void onBannerInited(AdsBanner newBanner) {
        // External banners are created without being attached. Their view is added only here, once
        // the banner reports it is ready, and it replaces whatever banner was showing.
        deleteCurrentBanner();
        mBanner = newBanner;

        if (mIsTopBlock)
    	    mContainer.addView(mBanner.getView(), 0);
        else 
        	mContainer.addView(mBanner.getView());

        showAnimatedView(mBanner.getView());
    }

    @Override
    public void onBannerFailed(AdsBanner banner) {
        changeBanner();
    }

    @Override
    public void onBannerDeleted(AdsBanner banner) {
        deleteCurrentBanner();
    }

    private void showDefaultBanner(int duration) {
        // Does nothing if a DefaultBanner is already showing, so a fallback never stacks a second
        // default view.
        if (mBanner == null || !(mBanner instanceof DefaultBanner)) {
            deleteCurrentBanner();

            DefaultBanner newBanner = new DefaultBanner(mContext, duration, BannerSizes.defaultBanner, this);

            if (mIsTopBlock)
        	    mContainer.addView(newBanner.getView(), 0);
            else 
            	mContainer.addView(newBanner.getView());

            showAnimatedView(newBanner.getView());

            mBanner = newBanner;
        }
    }

    private void createExternalBanner(String network) {
        // When external networks are not allowed, this returns before any banner is built and
        // leaves the current banner in place.
        if (network == null || !mIsExternalBannerAllowed)
            return;

        if (network.compareToIgnoreCase(ADS_NETWORK_ID__ADMOB) == 0) {
            mTriedNetworks.add(ADS_NETWORK_ID__ADMOB);

            String key = mPrefs.getString(OPT_ADS_EXT_NETWORK_KEY_ADMOB, CONFIG_ADMOB_KEY);
            new AdmobBanner(mContext, this, key);
        } else if (network.compareToIgnoreCase(ADS_NETWORK_ID__MM) == 0) {
            String key = mPrefs.getString(OPT_ADS_EXT_NETWORK_KEY_MM, CONFIG_MM_KEY);
            new MmBanner(mContext, this, key);

            mTriedNetworks.add(ADS_NETWORK_ID__MM);
        } else if (network.compareToIgnoreCase(ADS_NETWORK_ID__APP_BRAIN) == 0) {
            mTriedNetworks.add(ADS_NETWORK_ID__APP_BRAIN);
            new AppBrainBanner(mContext, this);
        } else {
            // Example: with the list "admob,foo" and admob failing, changeBanner picks foo. foo
            // matches no case here, so changeBanner runs again, finds the list used up, and calls
            // showDefaultBanner(0).
            changeBanner();
        }
    }

    /**
     * Only detaches the view and drops the reference; the banner's destroy is not called here.
     */
    private void deleteCurrentBanner() {
        if (mBanner != null) {
            mContainer.removeView(mBanner.getView());
            mBanner = null;
        }
    }

    private String getNextExtNetwork() {
        // An empty network list leaves mAllNetworks unset
        if (mAllNetworks != null)
            for (String s : mAllNetworks)
                if (mTriedNetworks.indexOf(s) < 0) {
                    // Because each name is marked as tried before it is returned, each listed
                    // network is offered at most once per manager.
                    mTriedNetworks.add(s);
                    return s;
                }

        return null;
    }

    private void changeBanner() {
        String network = getNextExtNetwork();
        if (network != null)
            createExternalBanner(network);
        else
            showDefaultBanner(0);
    }

    /**
     * Nothing is written to outState; the ad state lives only in this object.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
