package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the registered app listeners, in registration order, for the parts that notify them. */
public class ListenerService {
    private static final ListenerService INSTANCE = new ListenerService();
    private final List<AppListeners.Listener> listeners = new CopyOnWriteArrayList<>();

    public static ListenerService getInstance() {
        return INSTANCE;
    }

    public void registerListener(AppListeners.Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public List<AppListeners.Listener> getListeners() {
        return listeners;
    }
}
