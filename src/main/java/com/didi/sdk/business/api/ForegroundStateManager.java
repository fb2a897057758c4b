/*
 * Registers itself for activity lifecycle callbacks and counts started activities. A drop of the
 * count to zero fires the background state, and the next rise from zero fires the return.
 * Listeners sit in a copy-on-write list, so one may be added or removed while a notification is
 * running.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows whether any of the app's activities is started and tells the listeners when the app
 * goes to the background (1) and when it comes back to the foreground (2).
 */
public class ForegroundStateManager implements Application.ActivityLifecycleCallbacks {
    public static final int STATE_BACKGROUND = 1;
    public static final int STATE_BACK_TO_FOREGROUND = 2;

    private static final ForegroundStateManager INSTANCE = new ForegroundStateManager();

    private final CopyOnWriteArrayList<ForegroundStateListeners.Listener> listeners = new CopyOnWriteArrayList<>();
    private Application app;
    private int started;
    /**
     * Set only after a real drop to zero, so the first activity started after launch reports
     * nothing.
     */
    private boolean wentBackground;

    public static ForegroundStateManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Calling again with the same application does nothing, so the callbacks are not
        // registered twice; a different application resets both counters.
        if (app != application) {
            app = application;
            started = 0;
            wentBackground = false;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addListener(ForegroundStateListeners.Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(ForegroundStateListeners.Listener listener) {
        listeners.remove(listener);
    }

    private void notifyState(int state) {
        for (ForegroundStateListeners.Listener l : listeners) {
            l.onForegroundStateChanged(state);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value. At launch, started goes from 0 to 1 with
        // wentBackground false, so nothing fires; after a background drop, the same step fires 2
        // once.
        if (started++ == 0 && wentBackground) {
            wentBackground = false;
            notifyState(STATE_BACK_TO_FOREGROUND);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative on a stop whose start was never counted,
        // such as an activity started before init.
        if (started > 0 && --started == 0) {
            wentBackground = true;
            notifyState(STATE_BACKGROUND);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
