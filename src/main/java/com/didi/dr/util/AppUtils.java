/*
 * Returns the application context, or the given context itself when getApplicationContext yields
 * null.
 */
package com.didi.dr.util;

import android.content.Context;

public final class AppUtils {
    private AppUtils() {
    }

    public static Context getApplicationContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
