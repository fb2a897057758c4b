package safetysdk;

import android.content.Context;

import safetyapi.LocationInfo;
import safetyapi.WebCallback;

/**
 * Stand-in for the safety (capture) SDK: keeps what the app configures it with, and opens its
 * pages' links through the web callback.
 */
public class SafetyGodSdk {
    private static Context context;
    private static LocationInfo locationInfo;
    private static String url;
    private static int style;
    private static WebCallback webCallback;
    private static String cameraPermissionTips;

    public static void init(Context ctx, LocationInfo location, String baseUrl, int uiStyle) {
        context = ctx;
        locationInfo = location;
        url = baseUrl;
        style = uiStyle;
    }

    public static void setWebCallback(WebCallback callback) {
        webCallback = callback;
    }

    public static void setCameraPermissionTips(String tips) {
        cameraPermissionTips = tips;
    }

    /** A link tapped on one of the SDK's pages. */
    public static void openUrl(String link) {
        if (webCallback != null) {
            webCallback.onOpenUrl(link);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public static String getUrl() {
        return url;
    }

    public static int getStyle() {
        return style;
    }

    public static String getCameraPermissionTips() {
        return cameraPermissionTips;
    }
}
