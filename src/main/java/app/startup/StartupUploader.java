/*
 * Process-wide singleton that sends startup timing data to a remote endpoint. A caller first
 * supplies a context. checkAndUpload then loads preferences and reads the enable flag written by
 * StartupUploadRouter; if the flag is set, doUpload builds a JSON body with the job id, version
 * and model and posts it asynchronously. doUpload reads the prefs field assigned in
 * checkAndUpload, so it depends on that call having run first.
 */
package app.startup;

import android.content.Context;

import com.didi.tools.performance.scheme.model.StartUploadModel;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import util.JsonUtil;
import util.PerfLogger;
import util.SpUtil;

public class StartupUploader {

    public SpUtil prefs;

    public Context context = null;

    public final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    public static StartupUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final void doUpload(StartUploadModel startUploadModel) {
        PerfLogger.getInstance().info(StartupTimeConstants.TAG, "[doUpload] execute");

        // A new OkHttpClient is built on every upload call.
        final OkHttpClient client = new OkHttpClient.Builder().build();
        HashMap<String, Object> uploadData = new HashMap<>();

        // If the route never stored values, the job id falls back to "0" and both versions to "".
        // For example, "1.2.3" and "456" give "1.2.3(456)", while missing values give "()".
        String jobId = prefs.getString("job_id", "0");
        String app_version = prefs.getString("app_version", "");
        String build_version = prefs.getString("build_version", "");
        String version = app_version + "(" + build_version + ")";

        uploadData.put("job_id", jobId);
        uploadData.put("data", startUploadModel);
        uploadData.put("version", version);

        String params = JsonUtil.toJson(uploadData);
        PerfLogger.getInstance().info(StartupTimeConstants.TAG, "params [job_id] = " + jobId);
        PerfLogger.getInstance().info(StartupTimeConstants.TAG, "upload data" + params);

        RequestBody body = RequestBody.create(jsonMediaType, params);
        final Request request = new Request.Builder().url(StartupTimeConstants.PATH).post(body).build();
        Call call = client.newCall(request);
        // The request runs on OkHttp's own threads, so doUpload returns at once. Both callbacks
        // only log and do not retry.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PerfLogger.getInstance().error(StartupTimeConstants.TAG, "upload fail ---> " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on both the success path and the failure
                // path.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        PerfLogger.getInstance().error(StartupTimeConstants.TAG, "upload fail ---> " + r.code());
                        return;
                    }
                    PerfLogger.getInstance().info(StartupTimeConstants.TAG, "upload success ---> boot_info = " + startUploadModel.toString());
                }
            }
        });
    }

    /**
     * Reloads prefs from the current context on every call, and an unset flag means nothing is
     * sent.
     */
    public void checkAndUpload(StartUploadModel startUploadModel) {
        prefs = SpUtil.getInstance(context);
        boolean enable_upload_flag = prefs.getBoolean("enable_upload_flag", false);

        if (!enable_upload_flag) {
            return;
        }
        doUpload(startUploadModel);
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization ensures it is constructed once. The public constructor still allows separate
     * instances.
     */
    public static class InstanceHolder {
        public static final StartupUploader INSTANCE = new StartupUploader();
    }

    //构造方法
    public StartupUploader() {
    }
}
