/*
 * Holds process-wide request settings in static fields and applies them to outgoing requests. init
 * stores the application context, signing flag, environment flag and source, and when signing is
 * needed and a source is given it seeds the cookie list with the source and sign version.
 * addCommonParams then writes version, device and cookie values into an Md5Hasher builder, with
 * each value encoded by addParam. resolveUrl runs URLs through an optional HostConfig.
 * dispatchResponse fans each response out to the listeners registered through addListener. All
 * state is static, so init should run before addCommonParams reads the context.
 */
package app.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didi.dr.util.AppUtils;
import com.didi.dr.util.AppVersion;
import com.didichuxing.foundation.net.rpc.http.Md5Hasher;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import params.BasicNameValue;
import params.NameValue;

import utils.Codec;
import utils.CollectionUtils;
import utils.DeviceInfo;
import utils.Logger;

public class RequestConfig {
    public static final String SIGN_VERSION_VALUE = "2.0";
    public static final String SYSTEM_VERSION = "systemVersion";
    public static final String VERSION_CODE = "versionCode";
    public static final String VERSION_NAME = "versionName";
    public static final String IMEI = "imei";
    public static final String MODEL = "model";
    public static final String MANUFACTURER = "manufacturer";
    public static final String DEVICE_ID = "deviceId";
    public static final String SRC = "src";
    public static final String COOKIE = "Cookie";
    public static final String SIGN_VERSION = "signVersion";
    public static final String SIGN_PARAM = "SignParam=";
    public static final String SRC_VALUE_ONLINE = "2";
    public static final String SRC_VALUE_DEBUG = "101";
    public static final String SRC_VALUE_INSTALL_TOOL = "107";
    public static boolean isOnline = false;//是否为线上环境
    /**
     * Application context set by init; addCommonParams passes it to the version and IMEI lookups.
     */
    public static Context context;
    public static HostConfig hostConfig;//动态配置的接口
    /**
     * Created lazily by putCookie; null until the first cookie is put.
     */
    public static CopyOnWriteArrayList<NameValue> cookies;
    public static CopyOnWriteArrayList<ResponseListener> listeners;
    public static String src;
    public static boolean isNeedSign = false;
    public static boolean allowRootCACheck = false;

    public interface HostConfig {
        boolean isHostAllowed(String host);

        String rewritePath(String path);
    }

    public static String resolveUrl(String url) throws IOException {
        if (hostConfig != null) {
            if (hostConfig.isHostAllowed(url)) {
                try {
                    URL parsedUrl = new URL(url);
                    String path = parsedUrl.getPath();
                    String rewriteHost = hostConfig.rewritePath(path);
                    if (TextUtils.isEmpty(rewriteHost)) {
                        return url;
                    } else {
                        return rewriteHost + parsedUrl.getFile();
                    }
                } catch (Exception e) {
                    // Wraps any failure, including a malformed URL or an exception from
                    // rewritePath, so callers only handle IOException.
                    throw new IOException(e);
                }
            } else {
                throw new IOException("Host config is not synced!");
            }
        } else {
            return url;
        }
    }

    public static void init(Context context, boolean isNeedSign, boolean isOnline, String src) {
        // Keeps the application context rather than the caller's context, so a short-lived
        // component passed in is not held by this static field.
        RequestConfig.context = AppUtils.getApplicationContext(context);
        RequestConfig.isNeedSign = isNeedSign;
        RequestConfig.isOnline = isOnline;
        RequestConfig.src = src;
        // Both cookies are added only when the source is non-empty and signing is on; otherwise no
        // cookie is seeded here.
        if (!TextUtils.isEmpty(src)) {
            if (isNeedSign) {
                putCookie(SRC, src);
                putCookie(SIGN_VERSION, SIGN_VERSION_VALUE);
            }
        }
    }

    public static void setAllowRootCACheck(boolean check) {
        allowRootCACheck = check;
    }

    /**
     * Lazily creates the listener list. Duplicates are not filtered, so a listener added twice is
     * called twice per response.
     */
    public static void addListener(ResponseListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }

        listeners.add(listener);
    }

    public static void setHostConfig(HostConfig hostConfig) {
        RequestConfig.hostConfig = hostConfig;
    }

    /**
     * The double-checked creation keeps concurrent first calls from each making a list. The
     * copy-on-write list lets addCommonParams iterate while cookies change. Removing and adding
     * are separate steps, and the value is stored as given (addParam encodes it when it is sent).
     */
    public static void putCookie(@NonNull String name, @NonNull String value) {
        if (cookies == null) {
            synchronized (RequestConfig.class) {
                if (cookies == null) {
                    cookies = new CopyOnWriteArrayList<>();
                }
            }
        }

        // 同名cookie先移除再添加
        NameValue lastCookie = null;
        // Only the first entry with a matching name is removed. Null entries are skipped when
        // comparing.
        for (NameValue cookie : cookies) {
            if (cookie != null && name.equals(cookie.getName())) {
                lastCookie = cookie;
                break;
            }
        }
        if (lastCookie != null) {
            cookies.remove(lastCookie);
        }
        cookies.add(new BasicNameValue(name, value));
    }

    public static void addCommonParams(Md5Hasher.Builder builder) {
        if (builder == null) {
            return;
        }

        // Each try block is separate, so a failure in one group is logged and the later groups
        // still run. Within a block, an exception skips the remaining puts of that block.
        try {
            // Index 1 is read as the version code and index 0 as the version name.
            String[] param = AppVersion.getVersionInfo(context);
            addParam(builder, RequestConfig.VERSION_CODE, param[1]);//versionCode,versionName
            addParam(builder, RequestConfig.VERSION_NAME, param[0]);
        } catch (Exception e) {
            Logger.error("initBuilder", Log.getStackTraceString(e));
        }

        try {
            addParam(builder, RequestConfig.IMEI, DeviceInfo.getImei(context));
        } catch (Exception e) {
            Logger.error("initBuilder", Log.getStackTraceString(e));
        }
        try {
            addParam(builder, RequestConfig.MANUFACTURER, Build.MANUFACTURER);
            addParam(builder, RequestConfig.SYSTEM_VERSION, DeviceInfo.getSystemVersion());
            addParam(builder, RequestConfig.DEVICE_ID, DeviceInfo.getDeviceId());
        } catch (Exception e) {
            Logger.error("initBuilder", Log.getStackTraceString(e));
        }
        // Cookies are written last, after the device fields.
        if (!CollectionUtils.isEmpty(cookies)) {
            addCookies(builder, cookies);
        }
    }

    /**
     * Values pass through encode and then escape. A null or empty key is not put into the builder.
     */
    public static void addParam(Md5Hasher.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            builder.put(key, Codec.escape(Codec.encode(value)));
        } else {
            new StringBuilder().append("name = ").append(key);
        }
    }

    public static void addCookies(Md5Hasher.Builder builder, List<NameValue> cookies) {
        if (!CollectionUtils.isEmpty(cookies)) {
            for (NameValue value : cookies) {
                addParam(builder, value.getName(), value.getValue());
            }
        }
    }

    /**
     * Calls each non-null listener on the caller's thread in registration order. The copy-on-write
     * list iterates a snapshot, so listeners added during dispatch are not called for this
     * response.
     */
    public static <T extends BaseResponse> void dispatchResponse(T response) {
        if (listeners != null) {
            for (ResponseListener listener : listeners) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }
    }
}
