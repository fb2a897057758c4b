package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/** The activities the tools facade asks for: the one in front and the app's launcher page. */
public class ActivityServiceProvider {
    private static final ActivityServiceProvider INSTANCE = new ActivityServiceProvider();

    public static ActivityServiceProvider getInstance() {
        return INSTANCE;
    }

    /** The activity in front, when it is a FragmentActivity. */
    public FragmentActivity getTopActivity() {
        Activity top = AppContextHolder.getInstance().getTopActivity();
        return top instanceof FragmentActivity ? (FragmentActivity) top : null;
    }

    /** The activity the launcher starts, or null when the app declares none. */
    @SuppressWarnings("unchecked")
    public Class<? extends Activity> getLauncherPageClz() {
        Context ctx = AppContextHolder.getInstance().getAppContext();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        try {
            return launch == null ? null
                    : (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The app's inner entry page: its launcher page. */
    public Class<? extends Activity> getInnerLauncherPageClz() {
        return getLauncherPageClz();
    }
}
