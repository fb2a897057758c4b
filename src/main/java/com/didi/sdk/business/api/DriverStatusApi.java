package com.didi.sdk.business.api;

/** Driver status listeners, registered through ListenerRegistry. */
public interface DriverStatusApi {
    interface Listener {
    }
}
