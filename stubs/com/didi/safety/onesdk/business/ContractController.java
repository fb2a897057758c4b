// Stand-in for the face/ID-capture SDK (OneSdk): the contract between a capture page and its
// presenter. Its signatures use the app's own page types (GuideView, callbacks, ResultState).
package com.didi.safety.onesdk.business;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import org.json.JSONObject;

import app.guide.GuideView;
import callback.PageCallback;
import callback.ResultListener;
import callback.ScanCallback;
import overlay.OverlayConfig;
import state.ResultState;

public interface ContractController {
    void onImageUri(Uri uri);

    void onPickResult(Uri imageUri, int resultCode);

    boolean isInRange(int index, int cardIndex, float faceLeft, float faceTop, float faceRight, float faceBottom);

    float computeScale(int index, int cardIndex, float faceLeft, float faceTop, float faceRight, float faceBottom);

    int getCardIndex();

    void playVoice(String text, MediaPlayer.OnCompletionListener listener);

    void playGuideVoice(String text);

    void setScanCallback(ScanCallback scanCallback);

    void setPageCallback(PageCallback pageCallback);

    void bindView(GuideView view);

    void onRedirectChanged(boolean show);

    void onReset();

    GuideResponseResult.Card getCard();

    boolean isVoiceOn();

    void toggleVoice();

    void setStatusBarColor(int color);

    Bitmap decodeBytes(byte[] value, int width, int height, int format);

    BuryPoint getBuryPoint();

    String getPageId();

    void finishWithError(ResultState error, JSONObject data);

    boolean isAlgoEnabled();

    void onCreate();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onDetach();

    void finishPage();

    void onBackPressed();

    void onLinkClick();

    void onCloseClick();

    void onShow();

    void onHide();

    void setFlash(boolean on);

    void onVoiceChanged(boolean on);

    void onNoticeShown(String voice, int duration);

    void onPreviewReady();

    OneSdkCameraInfo getCameraInfo();

    OverlayConfig getOverlayConfig();

    Bitmap processBitmap(Bitmap bitmap);

    void attachFragment(Fragment fragment);

    void setResultListener(ResultListener listener);

    void setVoiceSwitch(boolean show);

    void setTitle(String title);

    void onPermissionsResult(String[] permissions);

    void onPermissionRationale(String permission);

    ContractController getContract();

    void addAnimatorListener(Animator.AnimatorListener animatorListener);

    void openAlbum(Activity activity);

    void onTakePhoto();

    DiSafetyLoading getLoading();

    void onDismissLoading();

    OneSdkDialog createDialog();
}
