// Stand-in for the face/ID-capture SDK (OneSdk): its page reports, sent as Omega events
// "onesdk_<report>" with the page's fields and the report's values.
package com.didi.safety.onesdk.business;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class BuryPoint {
    public static class Params {
        public String oneId;
        public String token;
        public int bizCode;
        public String cardArray;
        public String collectCard;
        public int algo;
        public int alivePlan;
        public boolean isRealTimeUpload;
        public String pageId;
    }

    private final Params params;

    public BuryPoint(Params params) {
        this.params = params;
    }

    private void report(String name, Object... keyValues) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("oneId", params.oneId);
        attrs.put("bizCode", params.bizCode);
        attrs.put("cardArray", params.cardArray);
        attrs.put("collectCard", params.collectCard);
        attrs.put("algo", params.algo);
        attrs.put("alivePlan", params.alivePlan);
        attrs.put("isRealTimeUpload", params.isRealTimeUpload);
        attrs.put("pageId", params.pageId);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            attrs.put((String) keyValues[i], keyValues[i + 1]);
        }
        Omega.trackEvent("onesdk_" + name, attrs);
    }

    public void reportPageShow() {
        report("page_show");
    }

    public void reportAlbumVoiceMode(int voiceMode) {
        report("album_voice_mode", "voiceMode", voiceMode);
    }

    public void reportVoiceToggle() {
        report("voice_toggle");
    }

    public void reportVoiceMode(int voiceMode) {
        report("voice_mode", "voiceMode", voiceMode);
    }

    public void reportGuideVoiceMode(int voiceMode) {
        report("guide_voice_mode", "voiceMode", voiceMode);
    }

    public void reportCameraOpen(int voiceMode, int count) {
        report("camera_open", "voiceMode", voiceMode, "count", count);
    }

    public void reportCameraResult(int code, String data) {
        report("camera_result", "code", code, "data", data);
    }

    public void reportImageUpload(int voiceMode, int code) {
        report("image_upload", "voiceMode", voiceMode, "code", code);
    }

    public void reportImageError(String info) {
        report("image_error", "info", info);
    }

    public void reportDecodeFailure() {
        report("decode_failure");
    }

    public void reportErrorCode(int code) {
        report("error_code", "code", code);
    }

    public void reportFinishCode(int code) {
        report("finish_code", "code", code);
    }

    public void reportRetry() {
        report("retry");
    }

    public void reportDialogClick(int button) {
        report("dialog_click", "button", button);
    }
}
