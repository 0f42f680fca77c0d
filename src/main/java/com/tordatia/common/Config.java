package com.tordatia.common;

import com.tordatia.appmanager.free.R;

/**
 * Build constants of this edition: the free Google Play build of com.tordatia.appmanager.free.
 * mDisabledAnimation is the one value set at run time (AppUiUtils.initDimensions).
 */
public final class Config {
    public static final String mPackageName = "com.tordatia.appmanager.free";
    public static final int mAppNameId = R.string.app_name;
    public static final int mAppIconId = R.mipmap.ic_launcher;
    public static final boolean mIsDebug = false;
    /**
     * Google Play; StoreRegistry reads it only outside Google Play builds (2 Amazon, 3 Samsung,
     * 5 SlideMe).
     */
    public static final int mEditionId = 1;
    /**
     * Newest config-file schema that BackupXmlHelper.importDocument tells apart (version >= 5).
     */
    public static final int mConfigSchema = 5;
    /**
     * Client token of the program's API server. Placeholder: no token is shipped in this build.
     */
    public static final String mTordatiaClientToken = "";
    public static final boolean IS_GOOGLE_PLAY_APP_STORE = true;
    public static final boolean IS_SEARCH_STORE_ALLOWED = true;
    public static final boolean ALLOW_BUY_PAID_VERSION = true;
    /**
     * Placeholder: the paid edition's package, taken as the program's base package without the
     * ".free" suffix of this edition.
     */
    public static final String PAID_VERSION_PACKAGE_NAME = "com.tordatia.appmanager";
    /**
     * The program's API server: the system property api.base_url, else the built-in address; read at
     * each call, as the property may be set after this class loads. It ends with '/'.
     */
    public static String apiBaseUrl() {
        return System.getProperty("api.base_url", "https://api.example/");
    }
    /**
     * The release notes page on the program's API server.
     */
    public static String releaseNotesPage() {
        return apiBaseUrl() + "release-notes";
    }
    public static boolean mDisabledAnimation;
}
