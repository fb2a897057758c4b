/*
 * Chooses which MapVendor a host app should use, mainly by comparing the application's package
 * name with a fixed set of package constants, and exposes a few boolean or string settings read
 * from Apollo toggles. resolveMapVendor takes the package name from the application context and
 * hands it to internalResolveMapVendor. That method walks an ordered if/else chain in which the
 * first matching package wins. Some branches return a fixed vendor, while others consult an Apollo
 * toggle at call time, so results can change between calls. All members are static and the class
 * keeps no mutable state.
 */
package app.map.vendor;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import util.ContextUtilsKt;

/**
 * Map vendor configuration and resolver.
 */
public class MapVendorConfig {

    public static final String MAP_TYPE_TOGGLE = "didimap_android_map_type_toggle";
    public static final String SOFA_DRIVER_MAP_TOGGLE = "sofa_driver_didi_map";
    public static final String NAVI_FEATURE_KEY = "NAVI_FEATURE";
    public static final String HWI_NAVI_FEATURE_TOGGLE = "didimap_android_hwi_navi_feature_toggle";
    public static final String HWI_NAVI_BOBAO_TOGGLE = "didimap_android_hwi_navi_bobao_toggle";
    public static final String PSGER_NEW_MAPTYPE_TOGGLE = "didimap_android_psger_new_maptype_toggle";
    public static final String PASSENGER_MAPTYPE_TOGGLE = "didimap_android_passenger_maptype_toggle";
    public static final String GOOGLE_TILE_TOGGLE = "hawaii_show_google_tile_toggle";
    public static final String NEW_MAP_TYPE_TOGGLE = "didimap_android_new_map_type_toggle";
    // Map type configuration
    public static final String MAP_TYPE_KEY = "map_type";
    public static final String DIDI_NAME = "didi";
    public static final String TENCENT_NAME = "tencent";
    /**
     * Package names compared exactly against the application package in internalResolveMapVendor,
     * where each one selects a branch of the chain.
     */
    public static final String DIDICHUXING_PROVIDER_PACKAGE = "com.didichuxing.provider";
    public static final String APP99_PAX_PACKAGE = "com.app99.pax";
    public static final String APP99_DRIVER_PACKAGE = "com.app99.driver";
    public static final String GSUI_TW_PACKAGE = "com.sdu.didi.gsui.tw";
    public static final String DEMO_PACKAGE = "com.didichuxing.map.maprouter.demo";
    public static final String GSUI_JP_PACKAGE = "com.sdu.didi.gsui.jp";
    public static final String GSUI_HK_PACKAGE = "com.sdu.didi.gsui.hk";
    public static final String DEMO_TW_PACKAGE = "com.didichuxing.map.maprouter.demo.tw";
    public static final String DEMO_JP_PACKAGE = "com.didichuxing.map.maprouter.demo.jp";
    public static final String DEMO_HK_PACKAGE = "com.didichuxing.map.maprouter.demo.hk";
    public static final String DRIVER_PACKAGE = "com.didiglobal.driver";
    public static final String DEMO_GLOBAL_PACKAGE = "com.didichuxing.map.maprouter.demo.global";
    /**
     * Matched as a substring of the package name rather than exactly, acting as a catch-all for
     * packages not listed before it in the chain.
     */
    public static final String DIDI_GLOBAL_NAME = "didiglobal";
    public static final String DRIVER_AU_PACKAGE = "com.didiglobal.driver.au";
    public static final String PSNGER_PACKAGE = "com.sdu.didi.psnger";
    public static final String GSUI_PACKAGE = "com.sdu.didi.gsui";
    // 分享轨迹包名
    public static final String SHARE_TRACK_PACKAGE = "com.didi.sharetrack";

    public static boolean isSupported() {
        return true;
    }

    /**
     * Only the passenger package can get true. For it, the GOOGLE_TILE_TOGGLE toggle is read from
     * Apollo with true as the second argument, and that toggle's boolean accessor is returned. A
     * null context, a missing application context or any other package gives false.
     */
    public static boolean shouldShowGoogleTile(Context context) {
        if (context == null) {
            return false;
        }
        String packageName = "";
        if (context.getApplicationContext() != null) {
            packageName = ContextUtilsKt.getPackageName(context.getApplicationContext());
        }
        if (packageName.equals(PSNGER_PACKAGE)) {
            return Apollo.twohundredfortyeightakoprqxcj(GOOGLE_TILE_TOGGLE, true).twohundredfortyeightjdjtlsnya();
        }
        return false;
    }

    /**
     * A null context or null application context leaves the package name empty, which matches none
     * of the branches. The result then falls back to defaultVendor, or to MapVendor.DIDI when that
     * is also null.
     */
    public static MapVendor resolveMapVendor(MapVendor defaultVendor, Context context) {
        if (context == null || context.getApplicationContext() == null) {
            String packageName = "";
            return internalResolveMapVendor(defaultVendor, packageName);
        }
        String packageName = ContextUtilsKt.getPackageName(context.getApplicationContext());
        return internalResolveMapVendor(defaultVendor, packageName);
    }

    /**
     * Branch order matters because the first matching package returns. Moving the DIDI_GLOBAL_NAME
     * substring test earlier would capture DRIVER_PACKAGE and DRIVER_AU_PACKAGE, which are listed
     * before it.
     */
    private static MapVendor internalResolveMapVendor(MapVendor defaultVendor, String packageName) {
        // For the passenger package only a defaultVendor of MapVendor.GOOGLE is kept; every other
        // default, including null, yields MapVendor.DIDI.
        if (packageName.equals(PSNGER_PACKAGE)) {
            if (defaultVendor == MapVendor.GOOGLE) {
                return MapVendor.GOOGLE;
            }
            if (defaultVendor == MapVendor.DMAP_ONLY) {
                return MapVendor.DIDI;
            } else {
                return MapVendor.DIDI;
            }
        } else if (packageName.equals(GSUI_PACKAGE)) {
            // 使用新地图类型开关控制
            IToggle iToggle = Apollo.twohundredfortyeightmewugqehr(NEW_MAP_TYPE_TOGGLE);
            // The gsui package picks MapVendor.TENCENT or MapVendor.DIDI purely from the
            // NEW_MAP_TYPE_TOGGLE lookup, ignoring defaultVendor.
            if (iToggle.twohundredfortyeightjdjtlsnya()) {
                return MapVendor.TENCENT;
            } else {
                return MapVendor.DIDI;
            }
        } else if (DIDICHUXING_PROVIDER_PACKAGE.equals(packageName)) {
            IToggle iToggle = Apollo.twohundredfortyeightmewugqehr(SOFA_DRIVER_MAP_TOGGLE);
            // When this toggle check returns false the branch returns nothing, and control drops
            // to the final fallback, giving defaultVendor or DIDI.
            if (iToggle.twohundredfortyeightjdjtlsnya()) {
                return MapVendor.DIDI;
            }
        } else if (APP99_PAX_PACKAGE.equals(packageName)) { // 99 乘客 固定谷歌地图
            return MapVendor.GOOGLE;
        } else if (APP99_DRIVER_PACKAGE.equals(packageName)) { // 99 司机 固定谷歌地图
            return MapVendor.GOOGLE;
        } else if (GSUI_TW_PACKAGE.equals(packageName)) { // 台湾 固定谷歌地图
            return MapVendor.GOOGLE;
        } else if (DEMO_PACKAGE.equals(packageName)) {
            return MapVendor.DIDI;
        } else if (GSUI_JP_PACKAGE.equals(packageName)) { // japan
            return MapVendor.GOOGLE;
        } else if (GSUI_HK_PACKAGE.equals(packageName)) { // hongkong
            return MapVendor.DIDI;
        } else if (DEMO_PACKAGE.equals(packageName)) { // demo
            return MapVendor.DIDI;
        } else if (DEMO_TW_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (DEMO_JP_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (DEMO_HK_PACKAGE.equals(packageName)) { // hongkong
            return MapVendor.DIDI;
        } else if (DRIVER_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (DEMO_GLOBAL_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (DRIVER_AU_PACKAGE.equals(packageName)) {
            return MapVendor.GOOGLE;
        } else if (packageName.indexOf(DIDI_GLOBAL_NAME) > 0) {
            return MapVendor.GOOGLE;
        } else if (SHARE_TRACK_PACKAGE.equals(packageName)) { // 分享轨迹
            return MapVendor.DIDI;
        }
        // Reached by unlisted packages and by the provider package when its toggle check returns
        // false.
        return defaultVendor == null ? MapVendor.DIDI : defaultVendor;
    }

    public static boolean isMapTypeToggleOn() {
        // The MAP_TYPE_TOGGLE toggle is looked up afresh on every call; nothing is cached here.
        IToggle iToggle = Apollo.twohundredfortyeightmewugqehr(MAP_TYPE_TOGGLE);
        return iToggle.twohundredfortyeightjdjtlsnya();
    }

    public static String getNaviFeature() {
        IToggle toggle = Apollo.twohundredfortyeightmewugqehr(HWI_NAVI_FEATURE_TOGGLE);
        // When the toggle's boolean accessor returns false the feature string is empty. Otherwise
        // the value under NAVI_FEATURE_KEY is read from the object the toggle returns, again
        // defaulting to empty.
        if (!toggle.twohundredfortyeightjdjtlsnya()) {
            return "";
        }
        return toggle.twohundredfortyeightkwnrpdmvf().twohundredfortyeightzggvdqhw(NAVI_FEATURE_KEY, "");
    }
}
