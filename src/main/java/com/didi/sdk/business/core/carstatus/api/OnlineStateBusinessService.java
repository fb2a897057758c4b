package com.didi.sdk.business.core.carstatus.api;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The driver's online state (start off = go online, end off / go offline = go offline). One instance,
 * reached as getInstance() or instance().
 */
public class OnlineStateBusinessService {
    private static final OnlineStateBusinessService INSTANCE = new OnlineStateBusinessService();

    private volatile boolean online;
    private final Set<OnlineStateListener> listeners = new CopyOnWriteArraySet<>();

    /** Told when the driver goes online or offline; bySetOnline: the driver did it. */
    public interface OnlineStateListener {
        void onOnlineStateChanged(boolean online, boolean bySetOnline);
    }

    public void addOnlineStateListener(OnlineStateListener listener) {
        listeners.add(listener);
    }

    private void setOnline(boolean value) {
        online = value;
        for (OnlineStateListener l : listeners) {
            l.onOnlineStateChanged(value, true);
        }
    }

    public static OnlineStateBusinessService getInstance() {
        return INSTANCE;
    }

    public static OnlineStateBusinessService instance() {
        return INSTANCE;
    }

    public boolean isOnline() {
        return online;
    }

    public void startOff() {
        setOnline(true);
    }

    public void endOff(OnlineStateBusinessServiceProvider.EndOffParams params) {
        setOnline(false);
    }

    public void goOffline() {
        setOnline(false);
    }

    /** True when a response's data is an online-status intercept (set-online-status data), which this service handles. */
    public boolean isOnlineBlocked(Object data) {
        return data instanceof OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData;
    }
}
