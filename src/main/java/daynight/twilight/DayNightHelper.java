/*
 * Decides whether it is night at a location by comparing the current hour with cached sunrise and
 * sunset hours. isNight refreshes the cache through updateTwilight, which computes today's times
 * with DiSunriseSunset and shifts them by navigation offsets while navigating. updateTwilight then
 * stores the result with saveTwilight. The cache lives in static fields and is refilled when it is
 * still unset or when DayNightController's cache key has changed.
 */
package daynight.twilight;

import android.content.Context;

import com.didi.map.common.DiSunriseSunset;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.daynight.DayNightController;

import java.util.Date;

import geo.GeoUtils;
import navigation.utils.DebugLog;
import navigation.NaviState;

public class DayNightHelper {
    /**
     * Double.MIN_VALUE is the smallest positive double; here it marks a value that has not been
     * computed yet, which needsRefresh checks for.
     */
    public static double sRise = Double.MIN_VALUE;
    public static double sSunset = Double.MIN_VALUE;

    public static String cacheKey = "";
    public static Date cacheDate = new Date();
    public static LatLng cacheLocation = null;
    public static final int DISTANCE_THRESHOLD = 50 * 1000;

    // 初始化
    public static void init(Context context) {
        DayNightController.init(context.getApplicationContext());
    }

    // 经纬度非-1
    public static boolean isValid(LatLng location) {
        // A location is rejected only when both coordinates are -1, so (-1, 30) still passes.
        return (null != location && (location.latitude != -1 || location.longitude != -1));
    }

    // 是否需要刷新时间
    public static boolean needsRefresh(LatLng location) {
        if (sRise == Double.MIN_VALUE || sSunset == Double.MIN_VALUE) {
            return true;
        } else {
            return !cacheKey.equals(DayNightController.getCacheKey());
        }
    }

    // 计算日出时间
    public static double calcSunrise(double lat, double lng, int year, int month, int date) {
        return DiSunriseSunset.getSunrise(lat, lng, year, month, date);
    }

    // 计算日落时间
    public static double calcSunset(double lat, double lng, int year, int month, int date) {
        return DiSunriseSunset.getSunset(lat, lng, year, month, date);
    }

    // 计算当地日出日落时间
    public static boolean updateTwilight(LatLng location) {
        if (!isValid(location)) {
            return false;
        }

        // Date.getYear counts from 1900 and getMonth counts from zero, hence the +1900 and +1.
        double riseTime = calcSunrise(location.latitude, location.longitude,
                cacheDate.getYear() + 1900, cacheDate.getMonth() + 1, cacheDate.getDate());
        double setTime = calcSunset(location.latitude, location.longitude,
                cacheDate.getYear() + 1900, cacheDate.getMonth() + 1, cacheDate.getDate());

        // 天亮设置提前量
        if (NaviState.isNavigating()) {
            double riseExtra = 0;
            double setExtra = 0;
            try {

                // The offsets are divided by 60 to match the hour scale used in isNight, so 30
                // adds 0.5 hours. If only the second parse fails, riseExtra keeps its parsed value
                // and setExtra stays 0.
                riseExtra = Double.valueOf(NaviState.getRiseExtra()) / 60;

                setExtra = Double.valueOf(NaviState.getSetExtra()) / 60;
                DebugLog.log("daynight", "FromNative--setExtra:" + setExtra + " riseExtra:" + riseExtra);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            riseTime += riseExtra;
            setTime += setExtra;
        }
        saveTwilight(riseTime, setTime, location);
        DebugLog.log("daynight", "FromNative sRise : " + sRise + " sSunset : " + sSunset);
        return true;
    }

    // 是否是夜间（不在日出与日落之间）
    public static boolean isNight(LatLng location) {
        if (!isValid(location)) {
            return false;
        }
        cacheDate = new java.util.Date();
        // Current time as a decimal hour, e.g. 18:30 gives 18.5.
        double hour = cacheDate.getHours() + cacheDate.getMinutes() / 60.0;

        if (needsRefresh(location)) {
            updateTwilight(location);
            cacheLocation = location;
        }

        // Night is anything outside the open interval, so a time exactly equal to sunrise or
        // sunset counts as night.
        return !(hour > sRise && hour < sSunset);
    }

    // 缓存日出日落
    public static void saveTwilight(double sunrise, double sunset, LatLng location) {
        cacheKey = DayNightController.getCacheKey();
        sRise = sunrise;
        sSunset = sunset;
        if (null != location) {
            cacheLocation = location;
        }
    }

    // 导航中时更新 sdk 位置
    public static boolean updateSdkLocation(LatLng location) {
        boolean isNavi = NaviState.isNavigating();
        if (!isNavi) {
            return false;
        }
        DayNightController.updateLocation(location);
        return true;
    }

    // 两点距离是否超过阈值
    public static boolean isFarMove(LatLng location, LatLng cacheLocation) {
        if (null == location || null == cacheLocation) {
            return false;
        }

        // True only when the points are more than DISTANCE_THRESHOLD apart as measured by
        // GeoUtils.distance. A null point never counts as far.
        return GeoUtils.distance(location, cacheLocation) > DISTANCE_THRESHOLD;
    }

}
