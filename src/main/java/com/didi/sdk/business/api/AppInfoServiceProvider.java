package com.didi.sdk.business.api;

/** The app's name, package, version code and debug flag, as AppInfoHolder read them at start. */
public class AppInfoServiceProvider {
    private static final AppInfoServiceProvider INSTANCE = new AppInfoServiceProvider();

    public static AppInfoServiceProvider getInstance() {
        return INSTANCE;
    }

    public boolean isDebuggable() {
        return AppInfoHolder.getInstance().isDebuggable();
    }

    public String getAppName() {
        return AppInfoHolder.getInstance().getAppName();
    }

    public String getPackageName() {
        return AppContextHolder.getInstance().getAppContext().getPackageName();
    }

    public int getVersionCode() {
        return (int) Long.parseLong(AppInfoHolder.getInstance().getBuildVersion());
    }
}
