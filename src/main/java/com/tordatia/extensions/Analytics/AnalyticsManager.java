/*
 * Sends screen and event hits to Google Analytics through a shared manager, gated by one enabled
 * flag fixed at construction. A tracker is created only when that flag is true, so every sending
 * method checks the flag before touching it. Custom string and integer parameters accumulate in
 * two lists and are attached only to the hit sent when setNewSession sees a new screen name. The
 * last screen name is shared state that suppresses repeated hits.
 */
package com.tordatia.extensions.Analytics;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tordatia.common.app.AppContext;
import com.tordatia.extensions.AnalyticsBase;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.d;

import java.util.ArrayList;

public class AnalyticsManager extends AnalyticsBase {
    static private AnalyticsManager mAnalyticsManager;
    private boolean mIsEnabled;
    private GoogleAnalytics mAnalytics;
    private Tracker mTracker;
    private String mScreenName = "";
    private ArrayList mCustomMetrics = new ArrayList<Integer>();
    private ArrayList mCustomDimensions = new ArrayList<String>();

    /**
     * The first created instance is kept; later calls ignore their arguments, so the first
     * caller's id and purchase state win.
     */
    public static AnalyticsManager initInstance(String id, Boolean isOneTimePurchased)
    {
        if (mAnalyticsManager == null)
            mAnalyticsManager = new AnalyticsManager(id, isOneTimePurchased);
        return mAnalyticsManager;
    }

    public AnalyticsManager(String id, boolean isOneTimePurchased)
    {
        mAnalytics = GoogleAnalytics.getInstance(AppContext.getContext());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        // Example: with no purchase and no stored preference the default true applies, so
        // analytics is enabled.
        mIsEnabled = !isOneTimePurchased && prefs.getBoolean("opt_analytics_is_enabled", true);
        if (!mIsEnabled) {
            mAnalytics.c();
        } else {
            mTracker = mAnalytics.newTracker(id);
        }
    }

    @Override
    public boolean isEnabled() {
        return mIsEnabled;
    }

    @Override
    public void setNewSession(String screenName) {
        if (mIsEnabled) {
            mTracker.a(screenName);
            // The call above runs for every name, but the hit below is built and sent only when
            // the name differs from the last one recorded.
            if (!mScreenName.equals(screenName)) {
                mScreenName = screenName;
                c builder = new c();
                builder.a("&sc", "start");
                // Custom dimensions come first, custom metrics continue the same index sequence
                int nextNum = 1;
                // Example: with two dimensions and one metric, indexes 1 and 2 take the dimensions
                // and 3 the metric.
                for (String param : (ArrayList<String>)mCustomDimensions) {
                    builder.a(nextNum++, param);
                }
                for (Integer param : (ArrayList<Integer>)mCustomMetrics) {
                    builder.a(nextNum++, param);
                }
                mTracker.a(builder.a());
            }
        }
    }

    @Override
    public void setScreenName(String screenName) {
        if (mIsEnabled) {
            // Unlike setNewSession, the hit sent here carries no custom parameters.
            if (!mScreenName.equals(screenName)) {
                mScreenName = screenName;
                mTracker.a(screenName);
                c builder = new c();
                mTracker.a(builder.a());
            }
        }
    }

    @Override
    public String getScreenName() {
        return mScreenName;
    }

    @Override
    public void addCustomParam(String value) {
        // Values are stored even when disabled and never cleared, so each later new-session hit
        // carries everything added so far.
        mCustomDimensions.add(value);
    }

    @Override
    public void addCustomParam(int value) {
        mCustomMetrics.add(value);
    }

    @Override
    public void sendEvent(String category, String action)
    {
        sendEvent(category, action, null, null);
    }

    @Override
    public void sendEvent(String category, String action, String label)
    {
        sendEvent(category, action, label, null);
    }

    /**
     * Label and value are added only when non-null; the shorter overloads pass null. A value of
     * 42L is sent as the string "42".
     */
    @Override
    public void sendEvent(String category, String action, String label, Long value)
    {
        if (mIsEnabled) {
            d builder = new d();
            builder.a("&ec", category);
            builder.a("&ea", action);
            if (label != null) builder.a("&el", label);
            if (value != null) builder.a("&ev", Long.toString(value));
            mTracker.a(builder.a());
        }
    }
}
