package com.didi.sdk.business.api;

/** The driver's registration state, as the home answer reports it through the status listener. */
public class DriverStatusManager {
    private static final DriverStatusManager INSTANCE = new DriverStatusManager();

    private volatile boolean registered;
    private final DriverStatusListener listener = value -> registered = value;

    public static DriverStatusManager instance() {
        return INSTANCE;
    }

    public DriverStatusListener driverStatusListener() {
        return listener;
    }

    public boolean isRegistered() {
        return registered;
    }

    public interface DriverStatusListener {
        void onRegistered(boolean registered);
    }
}
