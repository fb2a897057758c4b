/*
 * Supplies the recording SDK with its BizContext, registered under a business alias. Most values
 * are read from AudioRecordBizHolder.INSTANCE at call time, so answers follow whatever the holder
 * currently holds. A few answers are fixed in code: the caller name, client type 1, no language,
 * recording never locked and audio always enabled. Three things are computed once and kept in
 * static fields shared by all instances: the timezone offset, the logger and the upload service,
 * each created lazily under a lock on the class. The nested logger and upload service are thin
 * adapters that forward to the holder's logger and biz uploader.
 */
package com.didi.sdk.foundation.core.audiorecorder.recorder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig;
import com.didi.sdk.tools.utils.SystemPropertyUtils;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

import bizcontext.BizContext;
import uploadservice.AudioUploadService;
import registry.BusinessRegistration;

@BusinessRegistration(alias = AudioRecordContextImpl.BUSINESS_ALIAS, value = BizContext.class)
public class AudioRecordContextImpl implements BizContext {

    public static final String BUSINESS_ALIAS = "kf_hh_mixing";

    public static final int FLAG_OFF = 0;

    public static final int FLAG_ON = 1;

    public static BizContext.Logger logger;

    public static AudioUploadService uploadService;

    /**
     * Offset in minutes; -1 marks it as not yet computed, so the first getTimezoneOffset call
     * fills it.
     */
    public static int timezoneOffsetCache = -1;

    @Override
    @NonNull
    public String getCaller() {
        return "record_in_trip";
    }

    @Override
    @NonNull
    public String getDeviceId() {
        return AudioRecordBizHolder.INSTANCE.getDeviceId();
    }

    @Override
    public String getRecordDirectory() {
        // The config supplies a File, which is converted to an absolute path string for the SDK.
        return AudioRecordBizHolder.INSTANCE.getConfig().getRecordDirectory().getAbsolutePath();
    }

    @Override
    @NonNull
    public String getCacheDirectory() {
        return AudioRecordBizHolder.INSTANCE.getConfig().getCacheDirectory();
    }

    @Override
    @NonNull
    public String getBusinessId() {
        return AudioRecordBizHolder.INSTANCE.getBusinessId();
    }

    @Override
    @NonNull
    public Context getAppContext() {
        return AudioRecordBizHolder.INSTANCE.getAppContext();
    }

    @Override
    public int getAppId() {
        return AudioRecordBizHolder.INSTANCE.getConfig().getAppId();
    }

    @Override
    public String getUserId() {
        return AudioRecordBizHolder.INSTANCE.getUserId();
    }

    @Override
    public int getClientType() {
        return 1;
    }

    @Override
    public int getTimezoneOffset() {
        // Double-checked: the unlocked test skips the lock once the cache is filled, and the
        // second test inside the lock stops two threads from both computing it.
        if (timezoneOffsetCache == -1) {
            synchronized (AudioRecordContextImpl.class) {
                if (timezoneOffsetCache == -1) {
                    try {
                        // The system property string is parsed as an integer; an empty or
                        // non-numeric value throws NumberFormatException and drops to the Calendar
                        // fallback.
                        timezoneOffsetCache = Integer
                                .parseInt(SystemPropertyUtils.getTimezoneOffset());
                    } catch (NumberFormatException e) {
                        // ZONE_OFFSET is the raw offset in milliseconds without daylight saving,
                        // and dividing by 60000 gives minutes, e.g. 28800000 ms becomes 480 and
                        // -18000000 ms becomes -300.
                        timezoneOffsetCache = Calendar.getInstance().get(Calendar.ZONE_OFFSET)
                                / (60 * 1000);
                    }
                }
            }
        }
        return timezoneOffsetCache;
    }

    @Nullable
    @Override
    public BizContext.Logger getLogger() {
        if (logger == null) {
            synchronized (AudioRecordContextImpl.class) {
                if (logger == null) {
                    logger = new InternalLogger();
                }
            }
        }
        return logger;
    }

    @Override
    public long getMaxDuration() {
        return AudioRecordBizHolder.INSTANCE.getConfig().getMaxDuration();
    }

    @Nullable
    @Override
    public String getLanguage() {
        return null;
    }

    @NonNull
    @Override
    public String getSdkVersion() {
        return AudioRecordBizHolder.INSTANCE.getConfig().getSdkVersion();
    }

    @Override
    public int getVersionCode() {
        return AudioRecordBizHolder.INSTANCE.getConfig().getVersionCode();
    }

    @Override
    public String getRegion() {
        return AudioRecordBizHolder.INSTANCE.getRegion();
    }

    @Override
    public int getEnvironment() {
        // Only a config value of 2 is passed on as 2; any other value, e.g. 0 or 3, is reported as
        // 1.
        return AudioRecordBizHolder.INSTANCE.getConfig().getEnvironment() != 2
                ? 1
                : 2;
    }

    @Override
    public String getChannel() {
        return AudioRecordBizHolder.INSTANCE.getChannel();
    }

    @Override
    public boolean isDebugMode() {
        return AudioRecordBizHolder.INSTANCE.isDebugMode();
    }

    @Override
    public boolean isRecordingLocked() {
        return false;
    }

    @Override
    public AudioUploadService getUploadService() {
        if (uploadService == null) {
            synchronized (AudioRecordContextImpl.class) {
                if (uploadService == null) {
                    uploadService = new InternalUploadService<>();
                }
            }
        }
        return uploadService;
    }

    @Override
    public boolean isAudioEnabled() {
        return true;
    }

    public static class InternalLogger implements BizContext.Logger {

        private InternalLogger() {
        }

        @Override
        public void log(String msg) {
            // The holder's logger is fetched on every call rather than stored, so each message
            // goes to whatever logger the holder returns at that moment.
            AudioRecordBizHolder.INSTANCE.getLogger().log(msg);
        }

        @Override
        public void log(String msg, Throwable tr) {
            AudioRecordBizHolder.INSTANCE.getLogger().log(msg, tr);
        }
    }

    public static class InternalUploadService<T extends UploadResponse>
            implements AudioUploadService {

        private InternalUploadService() {
        }

        @Override
        public void upload(String url,
                           Map<String, Object> params,
                           final UploadCallback callback) {

            // Adapts the biz uploader's callback to the SDK's UploadCallback: on success errno,
            // errmsg and retry are copied into a new SDK UploadResponse, and a failure is passed
            // straight on.
            AudioRecordBizHolder.INSTANCE.getBizAudioUploader().upload(url,
                    params,
                    new AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.AudioUploadCallback() {

                        @Override
                        public void onSuccess(@NonNull AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadResponse response) {
                            UploadResponse res = new UploadResponse();
                            res.errno = response.getErrno();
                            res.errmsg = response.getErrmsg();
                            res.retry = response.getRetry();
                            callback.onSuccess(res);
                        }

                        @Override
                        public void onFailed() {
                            callback.onFailed();
                        }
                    });
        }
    }

    @Override
    @Nullable
    public String getExtraInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // scene_flag is 1 when the user is not logged in and 0 when logged in.
            jsonObject.put("scene_flag", !AudioRecordBizHolder.INSTANCE.isLoggedIn() ? 1 : 0);
            AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder bizOrder = AudioRecordBizHolder.INSTANCE.getBizOrder();
            // base_product_id is added only when an order is present; without one the JSON carries
            // scene_flag alone.
            if (bizOrder != null) {
                jsonObject.put("base_product_id", bizOrder.getProductId());
            }
        } catch (Exception ignored) {
        }
        // Any exception is swallowed, so the result holds whatever fields were put before it, at
        // worst the empty object {}.
        return jsonObject.toString();
    }
}
