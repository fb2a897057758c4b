package com.didi.sdk.business.api;

/** Whether the app asks for the notification permission; on unless turned off. */
public class NotificationSwitch {
    private static final NotificationSwitch INSTANCE = new NotificationSwitch();
    private volatile boolean enabled = true;

    public static NotificationSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
