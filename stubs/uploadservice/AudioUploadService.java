// Stand-in for the recording SDK's upload contract: the business uploads one recorded file's params.
package uploadservice;

import com.didi.sdk.audiorecorder.model.UploadResponse;

import java.util.Map;

public interface AudioUploadService {

    void upload(String url, Map<String, Object> params, UploadCallback callback);

    interface UploadCallback {
        void onSuccess(UploadResponse response);

        void onFailed();
    }
}
