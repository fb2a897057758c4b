// Stand-in for the map-settings SDK's core of one biz: the feature bit mask, the display mode per
// storage key and the enabled biz types, kept in the SDK's preferences file ("map_setting_core").
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import t6.UpdateResponse;

public class MapSettingCore {
    private final SharedPreferences prefs;
    private final int bizType;

    public MapSettingCore(Context context, int bizType) {
        this.prefs = context.getSharedPreferences("map_setting_core", Context.MODE_PRIVATE);
        this.bizType = bizType;
    }

    public void setFeatureMask(int mask) {
        prefs.edit().putInt("mask_" + bizType, mask).apply();
    }

    public int getFeatureMask() {
        return prefs.getInt("mask_" + bizType, 0);
    }

    /** A feature is a bit of the mask; the key's biz mask is read when a key is given. */
    public boolean isFeatureEnabled(int feature, UpdateResponse.StorageKey key) {
        int biz = key == null ? bizType : key.bizType;
        return (prefs.getInt("mask_" + biz, 0) & feature) != 0;
    }

    public void setDisplayMode(UpdateResponse.StorageKey key, int mode) {
        prefs.edit().putInt("mode_" + (key == null ? bizType : key.bizType), mode).apply();
    }

    public int getDisplayMode(UpdateResponse.StorageKey key) {
        return prefs.getInt("mode_" + (key == null ? bizType : key.bizType), 0);
    }

    public void setBizEnabled(int bizType, boolean enabled) {
        prefs.edit().putBoolean("biz_" + bizType, enabled).apply();
    }

    public boolean isBizEnabled(int bizType) {
        return prefs.getBoolean("biz_" + bizType, false);
    }
}
