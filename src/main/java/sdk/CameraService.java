package sdk;

import android.app.Activity;

/** The camera behind a capture flow: its permission and the capture page. */
public interface CameraService {
    interface PermissionCallback {
        void onSuccess();

        void onFailure(state.ResultState errorState);

        /** 0 asked, 1 granted, 2 camera unavailable, 3 refused (data: the refused permission). */
        void onResult(int code, String data);
    }

    void requestPermission(int cardIndex, PermissionCallback callback);

    void openCamera(int cardIndex, Activity activity, boolean retry);
}
