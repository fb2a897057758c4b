/*
 * requestPermission reports its progress through onResult codes and ends in onSuccess or
 * onFailure, and openCamera starts the system capture activity. If the permission is already
 * granted, the callback is answered at once. Otherwise the top activity is asked through the app's
 * permission checker, and the answer comes through that checker's callback.
 */
package sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.PermissionApi;
import com.didi.sdk.foundation.permission.SystemPermissionChecker;

import state.ResultState;

/** The device camera: asks for CAMERA through the app's permission checker, captures with the system camera. */
public class SystemCameraService implements CameraService {
    /**
     * The activity passed to openCamera gets the photo in onActivityResult under this request
     * code.
     */
    public static final int REQUEST_CAPTURE = 5;
    private static final int REQUEST_PERMISSION = 0x51;

    @Override
    public void requestPermission(int cardIndex, final PermissionCallback callback) {
        // Already granted: code 1, then onSuccess, with no prompt shown.
        if (SystemPermissionChecker.isPermissionGranted(null, Manifest.permission.CAMERA)) {
            callback.onResult(1, null);
            callback.onSuccess();
            return;
        }
        Activity top = AppContextHolder.getInstance().getTopActivity();
        try {
            // A top activity that is not a FragmentActivity fails this cast, and the failure lands
            // in the catch below.
            SystemPermissionChecker.Companion.requestPermission((FragmentActivity) top,
                    new PermissionApi.Request(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION),
                    new PermissionApi.Callback() {
                        @Override
                        public void onGranted(PermissionApi.Request request) {
                            callback.onResult(1, null);
                            callback.onSuccess();
                        }

                        @Override
                        public void onDenied(PermissionApi.Request request) {
                            callback.onResult(3, Manifest.permission.CAMERA);
                            callback.onFailure(ResultState.PERMISSION_DENIED);
                        }
                    });
            // Code 0 follows a request that did not throw; the final answer, code 1 or 3, comes
            // through onGranted or onDenied.
            callback.onResult(0, null);
        } catch (Exception e) {
            // no page in front to ask from
            callback.onResult(2, null);
            // Any exception from the cast or the request is reported as code 2 and
            // CAMERA_UNAVAILABLE.
            callback.onFailure(ResultState.CAMERA_UNAVAILABLE);
        }
    }

    @Override
    public void openCamera(int cardIndex, Activity activity, boolean retry) {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The card index and the retry flag ride along as extras on the capture intent.
        capture.putExtra("card_index", cardIndex);
        capture.putExtra("retry", retry);
        activity.startActivityForResult(capture, REQUEST_CAPTURE);
    }
}
