package com.didi.sdk.business.api;

/** App-level listeners registered through the tools facade. */
public interface AppListeners {
    interface Listener {
    }
}
