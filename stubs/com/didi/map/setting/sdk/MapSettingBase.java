// Stand-in for the map-settings SDK's storage base: the setting values of one storage, kept in the
// SDK's preferences file ("map_setting_sdk"): setters write them, getters read them back (defaults:
// false, 0, null, or the argument passed), the extra driver info is saved there by save(), and the
// settings payloads are held in memory.
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.map.setting.sdk.business.data.MapSettingData;

import map.setting.MapSettingDriverInfo;
import t6.UpdateResponse;

public abstract class MapSettingBase {
    public Context applicationContext;
    public MapSettingCore mapSettingCore;
    public UpdateResponse updateResponse;
    public MapSettingDriverInfo extraStorage;
    private UpdateResponse.StorageKey storageKey;
    private MapSettingData current;
    private MapSettingData cached;
    private final MapSettingData defaults = new MapSettingData();

    private SharedPreferences prefs() {
        return applicationContext.getSharedPreferences("map_setting_sdk", Context.MODE_PRIVATE);
    }

    private boolean bool(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private boolean put(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    private int num(String key) {
        return prefs().getInt(key, 0);
    }

    public UpdateResponse.StorageKey getStorageKey() {
        return storageKey;
    }

    public void setStorageKey(UpdateResponse.StorageKey storageKey) {
        this.storageKey = storageKey;
    }

    /** The extra driver info, read back from the last save() when none is held. */
    public MapSettingDriverInfo getExtraStorage() {
        if (extraStorage == null && prefs().contains("driverId")) {
            SharedPreferences p = prefs();
            extraStorage = new MapSettingDriverInfo();
            extraStorage.setDriverInfo(p.getString("driverId", null), p.getInt("bizType", 0), p.getString("sessionKey", null),
                    p.getString("vehicleId", null), p.getInt("businessId", 0), p.getString("appVersion", null));
        }
        return extraStorage;
    }

    public void save() {
        MapSettingDriverInfo info = extraStorage;
        if (info == null) {
            return;
        }
        prefs().edit().putString("driverId", info.driverId).putInt("bizType", info.bizType)
                .putString("sessionKey", info.sessionKey).putString("vehicleId", info.vehicleId)
                .putInt("businessId", info.businessId).putString("appVersion", info.appVersion).commit();
    }

    public boolean isPatchRequired() { return bool("patchRequired", false); }

    public boolean isPatchReady() { return bool("patchReady", false); }

    public boolean setApkFlag(boolean on) { return put("apkFlag", on); }

    public boolean isTypeAllowed(int type) { return bool("typeAllowed_" + type, false); }

    public boolean isModeAllowed(int mode) { return bool("modeAllowed_" + mode, false); }

    public boolean isAvailable() { return bool("available", false); }

    public void reset() {
        prefs().edit().clear().commit();
        extraStorage = null;
        current = null;
        cached = null;
    }

    public int getStorageType() { return num("storageType"); }

    public void setSyncPending(boolean on) { put("syncPending", on); }

    public boolean isSyncPending() { return bool("syncPending", false); }

    public String getDriverPhone() { return prefs().getString("driverPhone", null); }

    public void setDriverPhone(String phone) { prefs().edit().putString("driverPhone", phone).commit(); }

    public MapSettingData getCurrentSettingData() { return current != null ? current : defaults; }

    public void setCachedSettingData(MapSettingData data) { cached = data; }

    public void setMapSettingData(MapSettingData data) { current = data; }

    public MapSettingData getDefaultSettingData() { return defaults; }

    public MapSettingData getSettingCache() { return cached; }

    public void updateSettingData(MapSettingData data) {
        current = data;
        cached = data;
    }

    public boolean isDriverOnline() { return bool("driverOnline", false); }

    public boolean isLoggedIn() { return bool("loggedIn", false); }

    public boolean isConnected() { return bool("connected", false); }

    public boolean isEnabled() { return bool("enabled", false); }

    public boolean isFeatureEnabled(int output) { return bool("feature_" + output, false); }

    public boolean isRoutePlanned() { return bool("routePlanned", false); }

    public boolean isTracking() { return bool("tracking", false); }

    public boolean isNavigating() { return bool("navigating", false); }

    public boolean isRestricted() { return bool("restricted", false); }

    public boolean isVoiceEnabled(boolean currentState) { return bool("voiceEnabled", currentState); }

    /** Night mode 1 is night, 2 is day; otherwise the time of day decides. */
    public boolean isNightMode(boolean trueDay) {
        int mode = getNightMode();
        return mode == 1 || (mode != 2 && !trueDay);
    }

    public boolean isExpired() { return bool("expired", false); }

    public int getNightMode() { return num("nightMode"); }

    public int getFeatureMask() { return mapSettingCore != null ? mapSettingCore.getFeatureMask() : 0; }

    public void setExpired(boolean expired) { put("expired", expired); }

    public void clearCache() { cached = null; }

    public boolean isCompassOn() { return bool("compassOn", false); }

    public boolean isAutoRoute() { return bool("routeAllowed", false); }

    public int getStorageMode() { return num("storageMode"); }

    public boolean isTrafficShown() { return bool("showTraffic", false); }

    public int getDisplayMode() { return mapSettingCore != null ? mapSettingCore.getDisplayMode(storageKey) : 0; }

    public boolean isLocked() { return bool("locked", false); }

    public boolean setVisible(boolean visible) { return put("visible", visible); }

    public boolean isVisible() { return bool("visible", false); }

    public void setTracking(boolean gpsOn) { put("tracking", gpsOn); }

    public void setHomeAddress(String text) { prefs().edit().putString("homeAddress", text).commit(); }

    public void setShowTraffic(boolean show) { put("showTraffic", show); }

    public void setEnabled(boolean enable) { put("enabled", enable); }

    public void setCompassOn(boolean compassOn) { put("compassOn", compassOn); }

    public void setRouteAllowed(boolean allowed) { put("routeAllowed", allowed); }

    public String getLabel() { return prefs().getString("label", null); }

    public String getName() { return prefs().getString("name", null); }

    public String getLocalized(String key) { return prefs().getString("localized_" + key, key); }

    public boolean isModeOn(int mode) { return bool("mode_" + mode, false); }

    public boolean isOptionOn(int option) { return bool("option_" + option, false); }
}
