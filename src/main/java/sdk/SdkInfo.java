package sdk;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.SparseArray;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.RequestEnv;
import com.didichuxing.omega.sdk.Omega;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import state.ResultState;

/** What the face/ID capture flows share: the flow's parameters, its camera, settings, URLs and reports. */
public class SdkInfo {
    public static final String SDK_VERSION = "1.0.0";

    private static volatile OneSdkParam oneSdkParam;
    private static volatile CameraService cameraService = new SystemCameraService();
    private static final SparseArray<Bitmap> cardImages = new SparseArray<>();

    public static void setOneSdkParam(OneSdkParam param) {
        oneSdkParam = param;
    }

    public static OneSdkParam getOneSdkParam() {
        return oneSdkParam;
    }

    public static void setCameraService(CameraService service) {
        cameraService = service;
    }

    public static CameraService getCameraService() {
        return cameraService;
    }

    public static SdkPreferences getPreferences() {
        return new SdkPreferences(AppContextHolder.getInstance().getAppContext());
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** The device the request comes from: "brand/model/api level". */
    public static String getQ() {
        return Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT;
    }

    /** The service URL: the app's API host (setting driver.api.host) and the path. */
    public static String buildUrl(String path) {
        return RequestEnv.getInstance().hostUrl() + path;
    }

    /** Event attributes with the flow's common fields: sdk version and, in a flow, its oneId. */
    public static Map<String, Object> encodeParams(Map<String, Object> params) {
        Map<String, Object> all = new HashMap<>(params);
        all.put("sdkVersion", SDK_VERSION);
        OneSdkParam param = oneSdkParam;
        if (param != null) {
            all.put("oneId", param.oneId);
        }
        return all;
    }

    /** Reports how a flow ended. */
    public static void reportError(ResultState state, JSONObject data) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("code", state.code);
        if (data != null) {
            attrs.put("data", data.toString());
        }
        Omega.trackEvent("pub_sstg_onesdk_result", encodeParams(attrs));
    }

    /** The image captured (or picked) for a card of the flow. */
    public static void putCardImage(int cardIndex, Bitmap image) {
        synchronized (cardImages) {
            cardImages.put(cardIndex, image);
        }
    }

    public static Bitmap getCardImage(int cardIndex) {
        synchronized (cardImages) {
            return cardImages.get(cardIndex);
        }
    }
}
