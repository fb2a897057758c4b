/*
 * A single shared instance hands out the application context, reading it from AppContextHolder on
 * every call rather than keeping its own.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/** Business-layer access to the application context. */
public class BusinessApi {
    private static final BusinessApi INSTANCE = new BusinessApi();

    public static BusinessApi getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContextHolder.getInstance().getAppContext();
    }
}
