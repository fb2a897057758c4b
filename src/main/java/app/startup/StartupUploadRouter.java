/*
 * Route handler for the upload_startup_time deep link. It reads job_id and flag from the request
 * and stores them in shared preferences together with the app and build versions. StartupUploader
 * later reads these values to decide whether to upload and how to label the upload.
 */
package app.startup;

import androidx.annotation.NonNull;

import com.didi.drouter.annotation.Router;
import com.didi.drouter.router.IRouterHandler;
import com.didi.drouter.router.Request;
import com.didi.drouter.router.Result;

import appinfo.ContextUtilsKt;
import util.PerfLogger;
import util.SpUtil;

@Router(scheme = "onetravel", host = "mcloud_patch", path = "/upload_startup_time", thread = 2)
public class StartupUploadRouter implements IRouterHandler {

    @Override
    public void handle(@NonNull Request request, @NonNull Result result) {
        PerfLogger.getInstance().info(StartupTimeConstants.TAG, "scheme execute");

        String jobId = request.getString("job_id");
        String enableUploadFlag = request.getString("flag");

        PerfLogger.getInstance().info(StartupTimeConstants.TAG, "scheme params:[job_id]= " + jobId + " [flag]= " + enableUploadFlag);

        // Nothing is stored unless StartupUploader has already been given a context, so setContext
        // must run before this route fires.
        if (StartupUploader.getInstance().getContext() != null) {
            PerfLogger.getInstance().info(StartupTimeConstants.TAG, "写入SP开始");
            SpUtil prefs = SpUtil.getInstance(StartupUploader.getInstance().getContext());
            String appVersion = ContextUtilsKt.getAppVersion();
            String buildVersion = ContextUtilsKt.getBuildVersion();
            PerfLogger.getInstance().info(StartupTimeConstants.TAG, "buildVersion: " + buildVersion);
            PerfLogger.getInstance().info(StartupTimeConstants.TAG, "appVersion: " + appVersion);
            prefs.putString("app_version", appVersion);
            prefs.putString("build_version", buildVersion);
            // Only the exact string "1" enables uploading; null, "true" or any other value stores
            // false.
            prefs.putBoolean("enable_upload_flag", "1".equals(enableUploadFlag));
            prefs.putString("job_id", jobId);
        }
    }


}
