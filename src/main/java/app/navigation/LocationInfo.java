/*
 * Holds one position fix: processed coordinates and heading, the raw values kept beside them in
 * the org* fields, and provider and signal metadata. Callers read it through getters or the public
 * fields. isGpsValid and isUsable classify the fix by its provider string, and isSameLocation
 * compares two fixes by value. Fields are public and unsynchronized, so a shared instance needs
 * coordination from outside.
 */
package app.navigation;

/**
 * 定位数据
 */
public class LocationInfo {
    public static final String GPS_PROVIDER = "gps";
    public static final String NETWORK_PROVIDER = "network";
    /**
     * localTime, direction, satellitesNum, bearingAccuracy, rawBearing, signalLevel and the org*
     * fields start at -1, while the position and speed fields start at 0. A reader therefore
     * cannot tell a real zero coordinate from an unset one.
     */
    public long localTime = -1;
    public double latitude = 0d;
    public double longitude = 0d;
    public float accuracy = 0f;
    public float direction = -1f;
    public float velocity = 0f;
    public long  time = 0;
    public double altitude = 0d;
    public String provider = "";
    public String source = "";
    public float phoneDirection = -1f;
    public String flpPoint = "";
    public int satellitesNum = -1;
    public float bearingAccuracy = -1f;
    public float rawBearing = -1;  // 原始航向角
    public int signalLevel = -1; // 信号等级
    public int locationType = 0;
    //原始定位数据
    public double orgLng = -1;
    public double orgLat = -1;
    public float orgDir = -1;
    public float orgAcc = -1;

    public boolean isBeiDou = false;

    /**
     * The GPS status and error codes are plain int constants, and nothing in this class reads
     * them.
     */
    public static final int GPS_STATUS_ENABLED = 1;
    public static final int GPS_STATUS_DISABLED = 0;
    public static final int GPS_STATUS_DENIED = 2;
    public static final int GPS_STATUS_AVAILABLE = 3;
    public static final int GPS_STATUS_UNAVAILABLE = 4;
    public static final int GPS_STATUS_UNKNOWN = -1;
    
    public static final int ERROR_TYPE_OK = 0;
    public static final int ERROR_TYPE_NETWORK = 1;
    public static final int ERROR_TYPE_BAD_JSON = 2;
    public static final int ERROR_TYPE_WGS84 = 4;
    public static final int ERROR_TYPE_UNKNOWN = 404;


    /**
     * Always returns null, so callers must handle a null tag.
     */
    public String getTag() {
        return null;
    }
	
	/**
	 * Reassigns the same defaults the field initializers already set, covering only the basic
	 * position fields. localTime, the org* fields and the metadata keep their initializer values.
	 */
	public LocationInfo(){
        latitude = 0d;
        longitude = 0d;
        accuracy = 0f;
        direction = -1f;
        velocity = 0f;
        time = 0;
        altitude = 0d;
        provider = "";
	}
    
    /**
     * Compares latitude, longitude, direction, altitude, accuracy and velocity with exact ==.
     * time, provider and the org* fields are ignored. Two fixes that differ only in time (1000 vs
     * 2000) count as the same, and a NaN in any compared field makes the result false.
     */
    public boolean isSameLocation(LocationInfo locationInfo) {
        if (locationInfo == null) {
            return false;
        }else if (latitude == locationInfo.latitude && longitude == locationInfo.longitude
                && direction == locationInfo.direction && altitude == locationInfo.altitude
                && accuracy == locationInfo.accuracy && velocity == locationInfo.velocity) {
            return true;
        }else{	
            return false;
        }      
    }

    /**
     * 纬度
     *
     * @return latitude 纬度
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 定位原始纬度
     *
     * @return latitude 纬度
     */
    public double getOrgLat() {
        return orgLat;
    }

    /**
     * 经度
     *
     * @return longitude 经度
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 定位原始经度
     *
     * @return longitude 经度
     */
    public double getOrgLng() {
        return orgLng;
    }

    /**
     * 海拔高度，默认为0。
     *
     * @return altitude 海拔高度
     */
    public double getAltitude() {
        return altitude;
    }

    /**
     * 定位精度
     *
     * @return accuracy 定位精度
     */
    public float getAccuracy() {
        return accuracy;
    }

    /**
     * 定位方向
     *
     * @return direction 定位方向
     */
    public float getDirection() {
        return direction;
    }
    
    public float getOrgAcc() {
        return orgAcc;
    }

    public void setOrgAcc(float orgAcc) {
        this.orgAcc = orgAcc;
    }

    public float getOrgDir() {
        return orgDir;
    }

    public void setOrgDir(float orgDir) {
        this.orgDir = orgDir;
    }


    /**
     * 定位速度
     *
     * @return velocity 定位速度
     */
    public float getVelocity() {
        return velocity;
    }

    /**
     * 定位时间
     *
     * @return time 定位时间戳
     */
    public long getTime() {
        return time;
    }

    /**
     * 获取定位提供者
     *
     * @return provider 定位提供者
     */
    public String getProvider() {
        return provider;
    }

    public String getDescription() {
        return null;
    }

    /**
     * Longitude comes first: longitude 116.3 and latitude 39.9 give "116.3,39.9".
     */
    public String toCoordString() {
        return longitude + "," + latitude;
    }

    /**
     * Case-insensitive substring match, so "GPS" and "fused_gps" pass while "network" fails.
     * provider must be non-null because toLowerCase is called on it directly.
     */
    public static boolean isGpsOrVdr(String provider) {
        return provider.toLowerCase().contains(LocationInfo.GPS_PROVIDER)
                || provider.toLowerCase().contains("vdr");
    }
    
    public boolean isGpsValid() {
        // Providers that Md5Hasher.isEmpty reports as empty are rejected first. After that, the
        // same gps-or-vdr substring test as isGpsOrVdr runs on this fix's provider.
        if (com.didi.hawaii.utils.Md5Hasher.isEmpty(provider)) { return false; }
        return (provider.toLowerCase().contains(LocationInfo.GPS_PROVIDER) || provider.toLowerCase()
                .contains("vdr"));
    }
    
    /**
     * Usability depends only on the provider check. Accuracy, time and coordinates play no part.
     */
    public boolean isUsable() {
        return isGpsValid();
    }

    @Override
    public String toString() {
        // Fields appear in a fixed positional order, and only rawBearing carries a label (nvdrc:).
        // Anything that splits this string depends on that order.
        return "[" + longitude + ", " + latitude + ", " + velocity + ", "
                + time + ", " + localTime + ", " + provider + ", "
                + direction + ", " + bearingAccuracy + ", nvdrc:" + rawBearing
                + ", " + locationType + ", " + signalLevel + ", " + source
                + ", " + satellitesNum + ", " + isBeiDou + "]";
    }

    public String getFlpPoint() {
        return flpPoint;
    }

    public void setFlpPoint(String flpPoint) {
        this.flpPoint = flpPoint;
    }

    /**
     * 卫星数
     *
     * @return int
     */
    public int getSatellitesNum() {
        return satellitesNum;
    }

    public void setSatellitesNum(int satellitesNum) {
        this.satellitesNum = satellitesNum;
    }

    public void setBearingAccuracy(float bearingAccuracy) {
        this.bearingAccuracy = bearingAccuracy;
    }

    public float getBearingAccuracy() {
        return bearingAccuracy;
    }

    public float getRawBearing() {
        return rawBearing;
    }

    public void setRawBearing(float rawBearing) {
        this.rawBearing = rawBearing;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int type) {
        locationType = type;
    }

    public void setOrgLat(double orgLat) {
        this.orgLat = orgLat;
    }

    public void setOrgLng(double orgLng) {
        this.orgLng = orgLng;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public String getSource(){
        return source;
    }

}
