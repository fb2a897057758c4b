/*
 * Declares what a navigation page must offer the voice assistant: control of voice playback and
 * queries of its state, text for arrival and distance prompts, handlers for assistant action
 * results, and the current route traffic status.
 */
package app.voice;

import android.content.Context;

import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;

/**
 * An implementation is registered through VoiceAssistantManager.setNaviPage and dropped again by
 * its release or reset.
 */
public interface NaviPage {

    void setVoiceVolume(int volume);

    int startVoiceBroadcast(Context context, boolean assistantVoice) ;
    void resumeVoice();
    void pauseVoice();
    void stopNavi();

    int getVoiceState();
    void releaseVoice();

    boolean isVoiceMuted(int force);
    boolean isVoiceEnabled();
    boolean isVoicePlaying(int flag);

    int playVoiceText(Context context, String text);
    int showVoiceTip(Context context, int type);
    int startVoiceGuide(Context context, boolean audioHeadset);
    int playTtsText(Context context, String text);

    void clearVoiceQueue();
    void onVoiceFinished();
    boolean isVoiceTipShown(int flag);

    String getEDAText();
    String getETAText();
    String getFormatETAText();
    int getVoiceProgress();
    int getVoiceDuration();
    String getVoiceText();

    /**
     * These four handlers each report through a boolean, with the meaning left to the
     * implementation.
     */
    boolean handleActionResult(ActionResult result);
    boolean handleExecResult(ActionExecResult result);
    boolean handleActionDone(ActionResult result);
    boolean handleActionFailed(ActionResult result);

    /**
     * Fully qualified because TrafficData is not imported here.
     */
    app.navigation.TrafficData.RouteStatus getTrafficInfo();


}
