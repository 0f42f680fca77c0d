package com.tordatia.common.base;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen values of the current configuration, refreshed by updateScreenInfo.
 */
public final class RuntimeData {
    public static int mScreenWidth;
    public static int mScreenHeight;
    public static float mScreenDensity;
    public static boolean mIsLandscape;

    /**
     * Reads the application's display metrics and orientation; returns true when any value
     * differs from the stored one.
     */
    public static boolean updateScreenInfo() {
        android.content.res.Resources res = ContextHelper.getAppContext().getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        boolean landscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean changed = metrics.widthPixels != mScreenWidth || metrics.heightPixels != mScreenHeight
                || metrics.density != mScreenDensity || landscape != mIsLandscape;
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDensity = metrics.density;
        mIsLandscape = landscape;
        return changed;
    }
}
