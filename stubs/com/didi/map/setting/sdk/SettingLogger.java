// Stand-in for the map-settings SDK's logger: writes each line to android.util.Log.
package com.didi.map.setting.sdk;

import android.util.Log;

public final class SettingLogger {
    private SettingLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
