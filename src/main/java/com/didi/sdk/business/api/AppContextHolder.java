/*
 * Keeps the Application given to init and, through lifecycle callbacks, a weak reference to the
 * activity most recently created or resumed. The Application is null until init has run.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Holds the Application and follows the Activity in front. Set once at start. */
public class AppContextHolder implements Application.ActivityLifecycleCallbacks {
    public static final AppContextHolder instance = new AppContextHolder();

    private Application app;
    /**
     * A weak reference lets a finished activity be collected. It starts empty, so the getters
     * return null before any activity appears.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Application application) {
        // Calling init again with the same Application does nothing, so the callbacks are not
        // registered twice.
        if (app != application) {
            app = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getApp() {
        return app;
    }

    public Context getAppContext() {
        return app;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    /**
     * Returns the same activity as getCurrentActivity.
     */
    public Activity getTopActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity becomes current, so returning to an older activity makes it current
        // again.
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity clears the slot. If A is current and another activity is
        // destroyed, A stays current.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creation also sets current. If A is current and B is created but destroyed before
        // resuming, current becomes null until A resumes again.
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
