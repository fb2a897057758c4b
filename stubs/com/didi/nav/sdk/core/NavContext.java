package com.didi.nav.sdk.core;

import android.content.Context;

/** Stand-in for the navigation SDK's context handed to its presenters: the app context. */
public class NavContext {
    private final Context context;

    public NavContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
