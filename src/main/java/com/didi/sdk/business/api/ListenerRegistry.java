/*
 * One shared registry whose copy-on-write list lets callers walk getListeners() while others
 * register.
 */
package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the registered driver-status listeners, in registration order, for those that notify them. */
public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private final List<DriverStatusApi.Listener> listeners = new CopyOnWriteArrayList<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(DriverStatusApi.Listener listener) {
        // A listener equal to one already present is not added again, so notifiers reach each
        // listener once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public List<DriverStatusApi.Listener> getListeners() {
        return listeners;
    }
}
