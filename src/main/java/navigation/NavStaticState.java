/*
 * Keeps process-wide navigation state in static fields: the last position and timestamps used for
 * way-out handling, choice and yaw counters, the driver id and version strings. Some setters write
 * these fields, while others write the inherited NavBaseState statics.
 */
package navigation;

import app.navigation.NavBaseState;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

public class NavStaticState extends NavBaseState {

    /**
     * Starts at (0, 0) rather than null, so readers always get a coordinate before any bind is
     * recorded.
     */
    public static LatLng lastBindPos4Wayout = new LatLng(0, 0);
    public static long carBindGpsTime4Wayout = 0;
    public static long carBindPhoneTime4Wayout = 0;
    public static long carindex4Wayout = 0;


    public static int chooseOldRouteTimes = 0;

    public static int toastBehavior = 0;

    public static int mainSideYaw = 0;
    public static int yawToCandidaRoute = 0;
    /**
     * 缓存的系统版本标识
     */
    public static String osVersionCache = null;
    /**
     * 司机id
     */
    public static String driverId = "";

    public static void setCarPos(LatLng carpos) {
        NavBaseState.carpos = carpos;
    }

    public static String getDriverId() {
        return driverId;
    }

    public static void setNavVersion(String navVersion) {
        NavBaseState.navVersion = navVersion;
    }

    public static String getOsVersionTag() {
        if (null == osVersionCache) {
            // Computed on the first call and reused afterwards, so it stays fixed for as long as
            // the class stays loaded.
            osVersionCache = "A" + HWSystem.getOSVersion();
        }
        return osVersionCache;
    }

    /**
     * 司机id
     */
    public static void setDriverId(String driverId) {
        NavStaticState.driverId = driverId;
    }

    public static String mapVersion = "";
}
