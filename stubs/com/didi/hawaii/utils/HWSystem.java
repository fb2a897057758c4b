// Stand-in for the navigation SDK's system info helper: the OS version string.
package com.didi.hawaii.utils;

import android.os.Build;

public final class HWSystem {
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
