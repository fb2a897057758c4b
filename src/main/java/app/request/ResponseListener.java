package app.request;

import com.didi.drivingrecorder.net.http.BaseResponse;

/** Hears every response RequestConfig.dispatchResponse fans out. */
public interface ResponseListener {
    void onResponse(BaseResponse response);
}
