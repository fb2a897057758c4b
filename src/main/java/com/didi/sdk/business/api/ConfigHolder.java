/*
 * One shared instance reads the device's Android ID from the system secure settings each time
 * getDeviceId() is called, using the app context that AppContextHolder holds.
 */
package com.didi.sdk.business.api;

import android.provider.Settings;

/** Device facts the server config is keyed by. */
public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(AppContextHolder.getInstance().getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
