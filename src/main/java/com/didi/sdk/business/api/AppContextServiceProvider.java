/*
 * Passes the Application and the front activity through from AppContextHolder and
 * ActivityServiceProvider, so it reports exactly what they hold.
 */
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/** The Application and the activity in front, as AppContextHolder follows them. */
public class AppContextServiceProvider {
    private static final AppContextServiceProvider INSTANCE = new AppContextServiceProvider();

    public static AppContextServiceProvider getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        // Null until AppContextHolder.init has run.
        return AppContextHolder.getInstance().getAppContext();
    }

    public Application getApp() {
        return AppContextHolder.getInstance().getApp();
    }

    public FragmentActivity getForegroundActivity() {
        // Returns null when there is no front activity or it is not a FragmentActivity.
        return ActivityServiceProvider.getInstance().getTopActivity();
    }
}
