package com.didi.sdk.business.api;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.permission.SystemPermissionChecker;

/** App configuration from the server, and the permission requests made on its behalf. */
public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();
    private final PermissionApi.Permissions permissions = new PermissionApi.Permissions();
    private volatile PermissionSwitchConfig permissionSwitchConfig;

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public static class PermissionSwitchConfig {
        private final int switchStatus;

        public PermissionSwitchConfig(int switchStatus) {
            this.switchStatus = switchStatus;
        }

        public int getSwitchStatus() {
            return switchStatus;
        }
    }

    /** Null until the server config has arrived. */
    public PermissionSwitchConfig getPermissionSwitchConfig() {
        return permissionSwitchConfig;
    }

    public void setPermissionSwitchConfig(PermissionSwitchConfig config) {
        permissionSwitchConfig = config;
    }

    public PermissionApi.Permissions permissions() {
        return permissions;
    }

    /**
     * Granted at once when the app holds every permission of the request; otherwise asked through the
     * permission checker from the activity in front.
     */
    public void requestPermission(PermissionApi.Request request, PermissionApi.Callback callback) {
        if (SystemPermissionChecker.arePermissionsGranted(null, request.permissions)) {
            callback.onGranted(request);
            return;
        }
        try {
            SystemPermissionChecker.Companion.requestPermission(
                    (FragmentActivity) AppContextHolder.getInstance().getTopActivity(), request, callback);
        } catch (Exception e) {
            // no page in front to ask from: nothing is asked
        }
    }
}
