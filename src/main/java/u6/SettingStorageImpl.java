/*
 * Stores map settings for one business type by extending a shared base and answering the
 * SettingStorage queries. The constructor fixes the application context and builds the core object
 * and update response for that type. Feature, display-mode and business checks then go to the core
 * object with the current storage key, falling back to false or 0 when it is absent. Driver
 * details are merged into one info object that is saved after each change.
 */
package u6;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingBase;
import com.didi.map.setting.sdk.MapSettingCore;
import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.map.setting.sdk.MapSettingSelectedActivity;
import com.didi.map.setting.sdk.SettingLogger;

import map.setting.MapSettingDriverInfo;
import t6.UpdateResponse;

public class SettingStorageImpl extends MapSettingBase implements SettingStorage {

    public static final String EXTRA_STORAGE_NAME = "ExtraStorage";

    public int bizType;

    /**
     * Equality and hash use only bizType, so two keys that differ only in storageType count as the
     * same key, for example in a hash map.
     */
    public static class StorageKey {
        public int bizType;
        public int storageType;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) return false;
            if (obj instanceof StorageKey) {
                StorageKey key = (StorageKey) obj;
                return key.bizType == bizType;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return bizType;
        }
    }

    public SettingStorageImpl(Context ctx, int bizType) {
        // Only the application context of ctx is kept, and ctx must be non-null because its method
        // is called here.
        applicationContext = ctx.getApplicationContext();
        this.bizType = bizType;
        mapSettingCore = new MapSettingCore(applicationContext, bizType);
        updateResponse = new UpdateResponse(applicationContext, this.bizType, true);
    }

    public void setExtraStorage(MapSettingDriverInfo info) {
        this.extraStorage = info;
    }

    @Override
    public boolean isFeatureOn(int feature) {
        if (mapSettingCore != null) {
            return mapSettingCore.isFeatureEnabled(feature, getStorageKey());
        }
        return false;
    }

    @Override
    public int getFeatureFlags() {
        if (mapSettingCore != null) {
            return mapSettingCore.getFeatureMask();
        }
        return 0;
    }

    @Override
    public void openSettingPage(Context context, int pageId) {
        if (context == null) return;
        // pageId 1 opens the selected-settings screen; any other value, such as 0 or 2, opens the
        // navigation screen. The context is cast, so one that is not a FragmentActivity throws
        // ClassCastException.
        if (pageId != 1) {
            MapSettingNavigationActivity.start((FragmentActivity) context, "home", true, bizType, false);
        } else {
            MapSettingSelectedActivity.start((FragmentActivity) context, true, "home", true, bizType);
        }
    }

    @Override
    public int getDisplayMode2() {
        if (mapSettingCore != null) {
            return mapSettingCore.getDisplayMode(getStorageKey());
        }
        return 0;
    }

    @Override
    public void addExtraDriverInfo(String deviceId, int channel, String phone, String token, int mapType, String appVersion) {
        if (phone == null) {
            SettingLogger.log(EXTRA_STORAGE_NAME, "addExtraDriverInfo phone == null");
            phone = "";
        }
        if (token == null) {
            SettingLogger.log(EXTRA_STORAGE_NAME, "addExtraDriverInfo token == null");
            token = "";
        }
        if (appVersion == null) {
            SettingLogger.log(EXTRA_STORAGE_NAME, "addExtraDriverInfo appVersion == null");
            appVersion = "";
        }
        // Existing driver info is updated in place when present, so only a first call creates a
        // new object; it is stored back before save() runs.
        MapSettingDriverInfo info = getExtraStorage();
        if (info == null) {
            info = new MapSettingDriverInfo();
        }
        info.setDriverInfo(deviceId, channel, phone, token, mapType, appVersion);
        setExtraStorage(info);
        save();
    }


    @Override
    public boolean isBizEnabled(int bizType) {
        if (mapSettingCore != null) {
            return mapSettingCore.isBizEnabled(bizType);
        }
        return false;
    }
}
