package com.tordatia.common.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.tordatia.appmanager.ApplicationMain;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppSettings;
import unnamed.IconCache2;
import unnamed.ToolbarActivity;

/**
 * Process-wide state: the application, the activity on top, the event bus and the default
 * preferences. ApplicationMain.onCreate fills it before anything else runs.
 */
public final class ContextHelper {
    public static ContextHelper instance;
    public static final EventBus eventBus = EventBus.getDefault();
    /**
     * The wrapper of the default SharedPreferences.
     */
    public static AppSettings preferences;
    /**
     * List scroll positions kept across fragment instances; callers create it on first use.
     */
    public static Bundle stateBundle;

    public final ApplicationMain application;
    /**
     * Set by ToolbarActivity when it is created or resumed, cleared when it is destroyed.
     */
    public ToolbarActivity currentActivity;

    public ContextHelper(ApplicationMain application) {
        this.application = application;
    }

    /**
     * The application, which carries the theme set from the preferences.
     */
    public static Context getAppContext() {
        return instance.application;
    }

    /**
     * The navigation controller of the activity behind ctx; wrappers such as ActivityHost are
     * unwrapped to it.
     */
    public static IconCache2 getHost(Context ctx) {
        while (!(ctx instanceof ToolbarActivity) && ctx instanceof ContextWrapper) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return ((ToolbarActivity) ctx).pagerController;
    }

    public static IconCache2 getLoader(Context ctx) {
        return getHost(ctx);
    }

    public static IconCache2 getCache(Context ctx) {
        return getHost(ctx);
    }
}
