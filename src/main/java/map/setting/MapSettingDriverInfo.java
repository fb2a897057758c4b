/*
 * Holds driver identity and session details for map settings. setDriverInfo fills all fields in
 * one call, and the getters read them back. isIncomplete checks which identifiers the current biz
 * type needs and reports whether any of them is missing.
 */
package map.setting;

import android.text.TextUtils;

public class MapSettingDriverInfo {
    public String driverId;
    public int bizType;
    public String sessionKey;
    public String vehicleId;
    public int businessId;
    public String appVersion;

    public MapSettingDriverInfo() {

    }

    /**
     * Leaves sessionKey and vehicleId out of the text.
     */
    @Override
    public String toString() {
        return "MapSettingDriverInfo{"
                + "driverID='" + driverId + '\''
                + ", bizType=" + bizType
                + ", businessID=" + businessId
                + ", appVersion='" + appVersion + '\''
                + '}';
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDriverId() {
        return driverId;
    }

    public int getBizType() {
        return bizType;
    }

    public int getBusinessId() {
        return businessId;
    }

    /**
     * Overwrites all six fields at once without checking any argument, so nulls are stored as
     * given.
     */
    public void setDriverInfo(String driverId, int bizType, String sessionKey, String vehicleId, int businessId, String appVersion) {
        this.driverId = driverId;
        this.bizType = bizType;
        this.sessionKey = sessionKey;
        this.vehicleId = vehicleId;
        this.businessId = businessId;
        this.appVersion = appVersion;
    }

    public boolean isIncomplete() {
        // this biz type also needs a vehicle id
        int businessFuncType = 30023;
        // Example: bizType 30023 with driverId "d1" and an empty vehicleId returns true. Any other
        // bizType ignores vehicleId, and a null or empty driverId returns true in both branches.
        return bizType == businessFuncType ? TextUtils.isEmpty(driverId) || TextUtils.isEmpty(vehicleId) : TextUtils.isEmpty(driverId);
    }
}
