/*
 * Declares the contract of a map setting store: patch and APK flags, storage key and type, driver
 * identity, current, cached and default setting data, and many on/off state queries and toggles.
 * SettingStorageImpl implements it and forwards feature, display-mode and business checks to a
 * core object keyed by a storage key.
 */
package u6;

import android.content.Context;

import com.didi.map.setting.sdk.business.data.MapSettingData;

import map.setting.MapSettingDriverInfo;
import t6.UpdateResponse;

public interface SettingStorage {

    boolean isPatchRequired();

    boolean isPatchReady();

    boolean setApkFlag(boolean on);

    boolean isTypeAllowed(int type);

    boolean isModeAllowed(int mode);

    boolean isAvailable();

    void reset();

    int getStorageType();

    void setSyncPending(boolean on);

    boolean isSyncPending();

    void setStorageKey(UpdateResponse.StorageKey storageKey);

    String getDriverPhone();

    void setDriverPhone(String phone);

    MapSettingDriverInfo getExtraStorage();

    /**
     * In SettingStorageImpl a null phone, token or app version is logged and stored as an empty
     * string before the driver info is saved, while deviceId is passed on unchecked.
     */
    void addExtraDriverInfo(String deviceId, int channel, String phone, String token, int mapType, String appVersion);

    MapSettingData getCurrentSettingData();

    void setCachedSettingData(MapSettingData data);

    void setMapSettingData(MapSettingData data);

    MapSettingData getDefaultSettingData();

    MapSettingData getSettingCache();

    void updateSettingData(MapSettingData data);

    boolean isDriverOnline();

    boolean isLoggedIn();

    boolean isConnected();

    boolean isEnabled();

    boolean isFeatureEnabled(int output);

    boolean isRoutePlanned();

    boolean isTracking();

    boolean isNavigating();

    boolean isRestricted();

    boolean isVoiceEnabled(boolean currentState);

    boolean isNightMode(boolean trueDay);

    boolean isExpired();

    int getNightMode();

    int getFeatureMask();

    void setExpired(boolean expired);

    void clearCache();

    boolean isCompassOn();

    boolean isAutoRoute();

    int getStorageMode();

    boolean isTrafficShown();

    int getDisplayMode();

    int getFeatureFlags();

    boolean isLocked();

    boolean setVisible(boolean visible);

    boolean isVisible();

    void setTracking(boolean gpsOn);

    boolean isFeatureOn(int feature);

    void setHomeAddress(String text);

    /**
     * SettingStorageImpl opens one settings screen when pageId is 1 and another for every other
     * value, and needs context to be a FragmentActivity.
     */
    void openSettingPage(Context context,int pageId);

    void setShowTraffic(boolean show);

    void setEnabled(boolean enable);

    void setCompassOn(boolean compassOn);

    void setRouteAllowed(boolean allowed);

    int getDisplayMode2();

    String getLabel();

    String getName();

    String getLocalized(String key);

    boolean isModeOn(int mode);

    boolean isOptionOn(int option);

    /**
     * SettingStorageImpl returns false here when it has no core object to ask.
     */
    boolean isBizEnabled(int bizType);
}
