package com.didi.sdk.business.api;

/** Listeners of the app's foreground state (see ForegroundStateManager for the states). */
public interface ForegroundStateListeners {
    interface Listener {
        void onForegroundStateChanged(int state);
    }
}
