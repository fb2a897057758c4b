/*
 * Apart from isVoiceSwitchOn, the only method that reads, every method pushes a value into the
 * page, so the presenter gets the voice switch state back from the view.
 */
package app.guide;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** The capture guide page as its presenter fills it. */
public interface GuideView {
    void setViewColor(GuideResponseResult.ViewColor viewColor);

    void setVoiceOn(boolean on);

    void setVoiceSwitch(boolean show);

    boolean isVoiceSwitchOn();

    void setImageDesc(String desc);

    void setImageHint(String hint);

    void setTitle(String title);

    void setHint(String hint);

    void setPreviewUrl(String url);

    void setFrameUrl(String url);

    void setLinkText(String text);

    void setAlbumSwitch(boolean show);

    void setRedirectWriting(String text);
}
