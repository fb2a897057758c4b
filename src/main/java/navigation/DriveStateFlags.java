/*
 * Combines a manual switch with a speed check: isEnabled is true only while both flags hold, and
 * both start true until updateSpeed or setEnabled changes them.
 */
package navigation;

import app.navigation.AttachResult;

/**
 * 开关与车速两个条件同时满足时才启用
 */
public final class DriveStateFlags {

    public boolean enabledFlag = true; //开关
    public boolean speedOkFlag = true; //车速是否达标

    public boolean isEnabled() {
        return enabledFlag && speedOkFlag;
    }

    public void updateSpeed(AttachResult location) {
        // 1.38m/s，约5km/h
        speedOkFlag = location.velocity >= 1.38f;
    }

    public void setEnabled(boolean enabled) {
        this.enabledFlag = enabled;
    }
}
