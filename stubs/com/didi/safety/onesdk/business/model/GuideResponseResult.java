// Stand-in for the face/ID-capture SDK (OneSdk): the guide page's server settings for one card.
package com.didi.safety.onesdk.business.model;

public class GuideResponseResult {
    public static class ViewColor {
        public String themeColor;
    }

    public static class Card {
        public String cardName;
        public ViewColor viewColor = new ViewColor();
        public boolean voicebroadcastSwitch;
        public String cardImgDesc;
        public String hintWritingTitle;
        public String hintWriting;
        public String previewUrl;
        public String guidePageFrameUrl;
        public String linkWriting;
        public String linkAddress;
        public boolean albumUploadSwitch;
        public int albumUploadImgLength;
        public int albumUploadImgSize;
        public String guideRedirectWriting;
        public boolean algoModelSwitch;
        public String alivePlan;
        public boolean isRealTimeUpload;
    }
}
