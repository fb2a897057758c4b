/*
 * Runs a guide screen shown before capture. bindView copies the request's card settings onto the
 * view, and the user then opens the camera (after a permission request when asked for) or picks an
 * image from an album. A picked image is decoded on the IO handler and handed back to the main
 * handler, which either processes it and finishes the page or hides loading and reports a decode
 * failure. Each user action is reported through a BuryPoint built fresh from the request. Voice
 * playback needs both the card's broadcast switch and a stored preference for each business type.
 * bindView must run before any path that reads the view's voice switch.
 */
package app.guide;

import helper.IntentHelper;
import helper.ImageDecoder;
import helper.ThemeColors;
import helper.VoiceResource;
import helper.WindowHelper;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import callback.PageCallback;
import callback.ResultListener;
import callback.ScanCallback;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.AlivePlanUtil;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.ContractController;
import com.didi.safety.onesdk.business.OneSdkDialog;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.callback.OneSdkCameraInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.omega.sdk.Omega;

import dialog.DialogButtons;

import overlay.OverlayConfig;

import params.GuideRequest;

import sdk.CameraService;
import sdk.SdkInfo;

import state.ResultState;

import thread.ThreadPool;

import tools.AudioPlayer;
import tools.LinkOpener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GuidePresenter extends BasePresenter implements ContractController {
    /**
     * Host activity, used to finish the page, launch pickers, open links, decode images and build
     * dialogs.
     */
    public FragmentActivity activity;
    public GuideRequest request;
    /**
     * Stays null until bindView, so onPickResult, onLinkClick, openAlbum, toggleVoice and
     * reportVoiceState depend on bindView having run.
     */
    public GuideView view;
    /**
     * Number of album opens since the last onPause. openAlbum increments it before choosing a
     * picker and reports it, and onPause resets it to 0.
     */
    public int pickCount = 0;

    public GuidePresenter(FragmentActivity activity, GuideRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onImageUri(Uri uri) {

    }

    @Override
    public void onPickResult(final Uri imageUri, int resultCode) {
        // Checked first because retryCamera below uses the camera service without a null check of
        // its own.
        if (SdkInfo.getCameraService() == null) {
            finishWithState(ResultState.STATE_EXCEPTION);
            return;
        }
        // Only an OK result with a non-null uri reopens the camera with the retry flag and starts
        // decoding. Cancel is reported with 100002 and every other outcome with 100001. The first
        // argument is the voice mode: 0 when the switch isn't shown, else 1 for on and 2 for off.
        if (imageUri != null && Activity.RESULT_OK == resultCode) {
            getBuryPoint().reportImageUpload(view.isVoiceSwitchOn() ? (isVoiceOn() ? 1 : 2) : 0, 100000);
            retryCamera();
            decodeImageAsync(imageUri);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            getBuryPoint().reportImageUpload(view.isVoiceSwitchOn() ? (isVoiceOn() ? 1 : 2) : 0, 100002);
        } else {
            getBuryPoint().reportImageUpload(view.isVoiceSwitchOn() ? (isVoiceOn() ? 1 : 2) : 0, 100001);
        }
    }

    @Override
    public boolean isInRange(int index, int cardIndex, float faceLeft, float faceTop, float faceRight, float faceBottom) {
        return false;
    }

    @Override
    public float computeScale(int index, int cardIndex, float faceLeft, float faceTop, float faceRight, float faceBottom) {
        return 0;
    }

    @Override
    public int getCardIndex() {
        return request.cardIndex;
    }

    @Override
    public void playVoice(String text, MediaPlayer.OnCompletionListener listener) {
        // Plays nothing unless the card enables broadcasting and the preference is on.
        if (request.card.voicebroadcastSwitch && isVoiceOn()) {
            int index = VoiceResource.getVoiceIndex(request.businessType, text);
            // A non-negative index selects a resource the player knows by index. Otherwise the
            // text is looked up as a file path, which is played only if the file exists. An
            // exception from the existence check counts as a missing file.
            if (index >= 0) {
                AudioPlayer.getInstance().play(index);
                if (listener != null) {
                    AudioPlayer.getInstance().setOnCompletionListener(listener);
                }
            } else {
                String path = VoiceResource.getVoicePath(request.businessType, text);
                if (!TextUtils.isEmpty(path)) {
                    boolean exists = false;
                    try {
                        exists = new File(path).exists();
                    } catch (Throwable e) {
                    }
                    if (exists) {
                        AudioPlayer.getInstance().play(path);
                        if (listener != null) {
                            AudioPlayer.getInstance().setOnCompletionListener(listener);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setScanCallback(ScanCallback scanCallback) {

    }

    @Override
    public void setPageCallback(PageCallback pageCallback) {

    }

    @Override
    public void bindView(GuideView view) {
        // The view is stored before anything else, so later calls on this presenter can read it.
        // The album voice mode below is worked out from the card's switch rather than the view's,
        // and is reported only when album upload is enabled.
        this.view = view;
        getBuryPoint().reportPageShow();
        view.setViewColor(request.card.viewColor);
        view.setVoiceOn(isVoiceOn());
        view.setVoiceSwitch(request.card.voicebroadcastSwitch);
        view.setImageDesc(request.card.cardImgDesc);
        view.setTitle(request.card.hintWritingTitle);
        view.setHint(request.card.hintWriting);
        view.setPreviewUrl(request.card.previewUrl);
        view.setFrameUrl(request.card.guidePageFrameUrl);
        view.setImageHint(request.card.cardImgDesc);
        view.setLinkText(request.card.linkWriting);
        view.setAlbumSwitch(request.card.albumUploadSwitch);
        view.setRedirectWriting(request.card.guideRedirectWriting);
        if (request.card.albumUploadSwitch) {
            getBuryPoint().reportAlbumVoiceMode(request.card.voicebroadcastSwitch ? (isVoiceOn() ? 1 : 2) : 0);
        }
    }

    @Override
    public void onRedirectChanged(boolean show) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public GuideResponseResult.Card getCard() {
        return request.card;
    }

    public void saveVoiceOn(boolean voiceOn) {
        SdkInfo.getPreferences().putBoolean(voiceKey(), voiceOn).apply();
    }

    public String getPendingVoice() {
        return null;
    }

    private String voiceKey() {
        // Gives each business type its own preference key, for example "voiceOn_" followed by the
        // type's toString value, so toggling voice on one flow leaves the others unchanged.
        return "voiceOn_" + request.businessType.toString();
    }

    @Override
    public boolean isVoiceOn() {
        // Car-face, OCR and global OCR default to on, and any other type defaults to off. For the
        // two OCR types the value read is written back. A first call with no stored key therefore
        // returns true and also stores true.
        if (request.businessType == BIZ_TYPE.TYPE_CAR_FACE) {
            return SdkInfo.getPreferences().getBoolean(voiceKey(), true);
        } else if (request.businessType == BIZ_TYPE.TYPE_OCR) {
            boolean voiceOn = SdkInfo.getPreferences().getBoolean(voiceKey(), true);
            saveVoiceOn(voiceOn);
            return voiceOn;
        } else if (request.businessType == BIZ_TYPE.TYPE_GLOBAL_OCR) {
            boolean voiceOn = SdkInfo.getPreferences().getBoolean(voiceKey(), true);
            saveVoiceOn(voiceOn);
            return voiceOn;
        } else {
            return SdkInfo.getPreferences().getBoolean(voiceKey(), false);
        }
    }

    @Override
    public void toggleVoice() {
        // Reads the current state, stores and shows the opposite, and stops playing audio only
        // when voice goes from on to off.
        boolean isOpen = isVoiceOn();
        saveVoiceOn(!isOpen);
        view.setVoiceOn(!isOpen);
        if (isOpen) {
            AudioPlayer.getInstance().stop();
        }
        getBuryPoint().reportVoiceToggle();
    }

    @Override
    public void setStatusBarColor(int color) {
        if (activity != null) {
            WindowHelper.setStatusBarColor(activity.getWindow(), color);
        }
    }

    @Override
    public Bitmap decodeBytes(byte[] value, int width, int height, int format) {
        return null;
    }

    @Override
    public BuryPoint getBuryPoint() {
        // Builds a new BuryPoint on every call, so each report carries the request and card values
        // as they are at that moment. The page id matches getPageId.
        BuryPoint.Params params = new BuryPoint.Params();
        params.oneId = request.oneId;
        params.token = request.token;
        params.bizCode = request.bizCode;
        params.cardArray = request.cardArray;
        params.collectCard = request.card.cardName;
        params.algo = request.card.algoModelSwitch ? 1 : 0;
        params.alivePlan = AlivePlanUtil.toCode(request.card.alivePlan);
        params.isRealTimeUpload = request.card.isRealTimeUpload;
        params.pageId = "guidepg";
        return new BuryPoint(params);
    }

    @Override
    public String getPageId() {
        return "guidepg";
    }

    @Override
    public void finishWithError(ResultState error, JSONObject data) {
        // Both codes are reported and the activity is finished before the error goes to SdkInfo.
        getBuryPoint().reportErrorCode(error.code);
        getBuryPoint().reportFinishCode(error.code);
        finishPage();
        SdkInfo.reportError(error, data);
    }

    @Override
    public boolean isAlgoEnabled() {
        return request.card.algoModelSwitch;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {
        // Stops audio so playback does not continue while the page is hidden.
        pickCount = 0;
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onResume() {
        // getPendingVoice returns null in this class, so this passes null text to playVoice.
        playGuideVoice(getPendingVoice());
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onCreate() {
    }

    @Override
    public void finishPage() {
        activity.finish();
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onLinkClick() {
        getBuryPoint().reportGuideVoiceMode(view.isVoiceSwitchOn() ? (isVoiceOn() ? 1 : 2) : 0);
        // The link is opened only when its address is non-empty. The voice mode has already been
        // reported either way.
        if (!TextUtils.isEmpty(request.card.linkAddress)) {
            LinkOpener.open(activity, getCard().linkAddress);
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void setFlash(boolean on) {
    }

    @Override
    public void onVoiceChanged(boolean on) {

    }

    @Override
    public void onNoticeShown(String voice, int duration) {

    }

    @Override
    public void onPreviewReady() {

    }

    @Override
    public OneSdkCameraInfo getCameraInfo() {
        return null;
    }

    @Override
    public OverlayConfig getOverlayConfig() {
        return null;
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return null;
    }

    @Override
    public void attachFragment(Fragment fragment) {
    }

    @Override
    public void setResultListener(ResultListener listener) {
    }

    @Override
    public void setVoiceSwitch(boolean show) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void onPermissionsResult(String[] permissions) {
    }

    @Override
    public void onPermissionRationale(String permission) {
    }

    @Override
    public ContractController getContract() {
        return this;
    }

    @Override
    public void addAnimatorListener(Animator.AnimatorListener animatorListener) {

    }

    @Override
    public void openAlbum(Activity activity) {
        // The counter goes up before the intent is chosen. The first call therefore sees 1 and
        // uses ACTION_PICK, and the second sees 2 and uses the document picker.
        pickCount++;
        getBuryPoint().reportCameraOpen(view.isVoiceSwitchOn() ? (isVoiceOn() ? 1 : 2) : 0, pickCount);
        try {
            Intent intent = null;
            // the first attempt uses the gallery picker, later attempts the document picker
            if (pickCount < 2) {
                intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            // The intent starts directly only when the new-picker flag is on and IntentHelper
            // reports the activity available. Otherwise it is wrapped in a chooser. Both paths use
            // request code 4, and any throwable from building or launching the intent is
            // swallowed.
            if (ApolloHolder.isNewPickerEnabled() && IntentHelper.isAvailable(activity)) {
                activity.startActivityForResult(intent, 4);
            } else {
                activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 4);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onTakePhoto() {
        reportVoiceState();
        Map<String, Object> maps = new HashMap<String, Object>();
        // The card name goes into the tracked event only for the OCR business type. Other types
        // send an empty map.
        if (request.businessType == BIZ_TYPE.TYPE_OCR) {
            maps.put("ocr_type", request.card.cardName);
        }
        Omega.trackEvent("pub_sstg_onesdk_guide_ck", SdkInfo.encodeParams(maps));
        // Without requestPermission the camera opens straight away. With it, the service is
        // null-checked and the camera opens only from onSuccess.
        if (request.requestPermission) {
            if (SdkInfo.getCameraService() == null) {
                finishWithState(ResultState.STATE_EXCEPTION);
                return;
            }
            SdkInfo.getCameraService().requestPermission(getCardIndex(), new CameraService.PermissionCallback() {

                @Override
                public void onSuccess() {
                    openCamera();
                }

                @Override
                public void onFailure(ResultState errorState) {
                    // A camera-unavailable failure is only reported and leaves the guide page
                    // open. Any other failure finishes the page with that state.
                    if (ResultState.CAMERA_UNAVAILABLE.code == errorState.code) {
                        getBuryPoint().reportErrorCode(errorState.code);
                    } else {
                        finishWithState(errorState);
                    }
                }

                @Override
                public void onResult(int code, String data) {
                    // Maps callback codes to reported values: 0 to 0, 1 to the success code, 2 to
                    // the camera-unavailable code, and 3 to -1 with the data string. Any other
                    // code reports nothing.
                    if (code == 0) {
                        getBuryPoint().reportCameraResult(0, null);
                    } else if (1 == code) {
                        getBuryPoint().reportCameraResult(ResultState.SUCCESS.code, null);
                    } else if (2 == code) {
                        getBuryPoint().reportCameraResult(ResultState.CAMERA_UNAVAILABLE.code, null);
                    } else if (3 == code) {
                        getBuryPoint().reportCameraResult(-1, data);
                    }
                }
            });
        } else {
            openCamera();
        }
    }

    public final void openCamera() {
        if (SdkInfo.getCameraService() == null) {
            finishWithState(ResultState.STATE_EXCEPTION);
            return;
        }
        // Opens the camera with the retry flag false. retryCamera passes true.
        SdkInfo.getCameraService().openCamera(request.cardIndex, activity, false);
    }

    public void retryCamera() {
        // Has no null check. Its caller, onPickResult, checks the camera service before calling
        // it.
        SdkInfo.getCameraService().openCamera(request.cardIndex, activity, true);
    }

    @Override
    public void onCloseClick() {
        // Closing reports a retry event and then shows the same exit dialog as the back button.
        getBuryPoint().reportRetry();
        showExitDialog();
    }

    public void finishGuide() {
        finishPage();
    }

    @Override
    public DiSafetyLoading getLoading() {
        return new DiSafetyLoading(activity).setIcon(R.drawable.safety_onesdk_loading);
    }

    @Override
    public void onDismissLoading() {

    }

    @Override
    public OneSdkDialog createDialog() {
        // Uses the same values as getBuryPoint except isRealTimeUpload, which is left unset here.
        // The dialog colour comes from the card's theme colour, with the df_theme_color resource
        // as the fallback.
        BuryPoint.Params params = new BuryPoint.Params();
        params.oneId = request.oneId;
        params.token = request.token;
        params.bizCode = request.bizCode;
        params.cardArray = request.cardArray;
        params.collectCard = request.card.cardName;
        params.algo = request.card.algoModelSwitch ? 1 : 0;
        params.alivePlan = AlivePlanUtil.toCode(request.card.alivePlan);
        params.pageId = getPageId();
        return new OneSdkDialog(activity).setPoint(params).setColor(ThemeColors.getThemeColor(request.card.viewColor.themeColor, activity.getResources().getColor(R.color.df_theme_color)));
    }

    private void finishWithState(ResultState state) {
        finishWithError(state, null);
    }

    public void showExitDialog() {
        // No cancel action is passed. Confirming finishes with USER_CANCEL through
        // finishWithError, so the error and finish codes are reported before the activity closes.
        showDialog(null, new DialogButtons.ClickAction() {
            @Override
            public void onClick() {
                GuidePresenter.exitWithState(GuidePresenter.this, ResultState.USER_CANCEL);
            }
        });
    }

    public void showDialog(DialogButtons.ClickAction cancelAction, DialogButtons.ClickAction okAction) {
        createDialog().show(cancelAction, okAction);
    }

    // voice mode: 0 no voice switch shown, 1 voice on, 2 voice off
    public void reportVoiceState() {
        int value = 0;
        if (view.isVoiceSwitchOn()) {
            value = isVoiceOn() ? 1 : 2;
        }
        getBuryPoint().reportVoiceMode(value);
    }

    @Override
    public void playGuideVoice(String s) {
        playVoice(s, null);
    }

    public static void exitWithState(GuidePresenter presenter, ResultState state) {
        // Routes to the private finishWithState so the exit dialog's click handler can end the
        // page through the same path.
        presenter.finishWithState(state);
    }

    public static void onPermissionGranted(GuidePresenter presenter) {
        presenter.openCamera();
    }

    public static void onImageReady(GuidePresenter presenter, Uri uri, Bitmap bitmap, int sampleSize) {
        presenter.deliverImage(uri, bitmap, sampleSize);
    }

    public final void deliverImage(final Uri imageUri, final Bitmap bmp, final int sampleSize) {
        // Posts to the main handler because decodeImageAsync calls this from the IO thread, and
        // loading, processing and finishing the activity happen on the main side. A null bitmap
        // leaves the page open after hiding loading. A decoded one is processed and then the guide
        // finishes.
        ThreadPool.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (bmp == null) {
                    hideLoading();
                    getBuryPoint().reportDecodeFailure();
                } else {
                    processImage(imageUri, bmp, sampleSize);
                    finishGuide();
                }
            }
        });
    }

    public final void decodeImageAsync(final Uri uri) {
        // Runs on the IO handler. The decoder is limited by the card's album image length and size
        // settings. A thrown decode error is turned into a string for the report. When no
        // exception occurred the report ends in ",null".
        ThreadPool.ioHandler().post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                int sampleSize = 0;
                if (uri != null) {
                    ImageDecoder decoder = new ImageDecoder(activity, request.card.albumUploadImgLength, request.card.albumUploadImgSize);
                    String stackTrace = null;
                    try {
                        bitmap = decoder.decode(uri);
                    } catch (Throwable e) {
                        stackTrace = e + "";
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        getBuryPoint().reportImageError(decoder.getDebugInfo() + "," + stackTrace);
                    }
                    // The sample size is read even when decoding failed, and whatever the decoder
                    // reports is passed along.
                    sampleSize = decoder.getSampleSize();
                } else {
                    // With a null uri, the bitmap stays null and the sample size stays 0. The
                    // main-thread step then hides loading and reports a decode failure.
                    getBuryPoint().reportImageError("imageUri=null");
                }
                onImageReady(GuidePresenter.this, uri, bitmap, sampleSize);
            }
        });
    }

}
