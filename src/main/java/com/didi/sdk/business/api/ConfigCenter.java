package com.didi.sdk.business.api;

import android.content.Context;
import android.content.pm.PackageManager;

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

    /** Granted when the app holds every permission of the request, otherwise denied. */
    public void requestPermission(PermissionApi.Request request, PermissionApi.Callback callback) {
        Context context = AppContextHolder.getInstance().getAppContext();
        for (String p : request.permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(request);
                return;
            }
        }
        callback.onGranted(request);
    }
}
