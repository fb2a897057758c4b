package com.didi.sdk.business.core.carstatus.api;

/**
 * The driver's online state (start off = go online, end off / go offline = go offline). One instance,
 * reached as getInstance() or instance().
 */
public class OnlineStateBusinessService {
    private static final OnlineStateBusinessService INSTANCE = new OnlineStateBusinessService();

    private volatile boolean online;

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
        online = true;
    }

    public void endOff(OnlineStateBusinessServiceProvider.EndOffParams params) {
        online = false;
    }

    public void goOffline() {
        online = false;
    }

    /** True when a response's data is an online-status intercept (set-online-status data), which this service handles. */
    public boolean isOnlineBlocked(Object data) {
        return data instanceof OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData;
    }
}
