// Stand-in for the recording SDK's business context: what a business hands the in-trip recorder
// (who records, where files go, how they are uploaded, how the SDK logs).
package bizcontext;

import android.content.Context;

import uploadservice.AudioUploadService;

public interface BizContext {

    String getCaller();

    String getDeviceId();

    String getRecordDirectory();

    String getCacheDirectory();

    String getBusinessId();

    Context getAppContext();

    int getAppId();

    String getUserId();

    int getClientType();

    int getTimezoneOffset();

    Logger getLogger();

    long getMaxDuration();

    String getLanguage();

    String getSdkVersion();

    int getVersionCode();

    String getRegion();

    int getEnvironment();

    String getChannel();

    boolean isDebugMode();

    boolean isRecordingLocked();

    AudioUploadService getUploadService();

    boolean isAudioEnabled();

    String getExtraInfo();

    interface Logger {
        void log(String msg);

        void log(String msg, Throwable tr);
    }
}
