/*
 * Decides whether a recording start must wait because a OneSDK voice-collect capture is still
 * running. tryStartRecord checks a toggle, the pause state of AudioRecordService and
 * VoiceCollectState, in that order. Only when all three allow it does it report status 0 and
 * register a callback. That callback reports 1 and starts recording through
 * AudioRecordServingCacheManager.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.business.api.BusinessTrackerApi
import com.didi.sdk.business.api.ToggleApi
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import voicecollect.VoiceCollectState

import java.util.HashMap

object AudioRecordStartHelper {

    /**
     * The toggle defaults to false, so deferral stays off unless it is switched on remotely.
     */
    private fun isVoiceCollectCheckEnabled(): Boolean {
        return ToggleApi.getInstance()
            .getToggle<Boolean>("hhdriver_voice_collect_check_logic_control", false)
            .isAllow()
    }

    /**
     * isFinished is 0 before waiting and 1 after. Recording state is read at report time.
     */
    private fun reportCollectStatus(isFinished: Int) {
        val value = HashMap<String, Any>()
        value["voice_collect_finished"] = isFinished
        value["voice_collect_status"] = if (VoiceCollectState.isRecording()) 1 else 0
        BusinessTrackerApi.getInstance().trackEvent("tech_voice_collect_check", value)
    }

    /**
     * Returns false without scheduling anything. type is passed unchanged to startRecord.
     */
    fun tryStartRecord(type: String): Boolean {
        if (!isVoiceCollectCheckEnabled()) return false
        if (AudioRecordService.getInstance().isPaused()) return false
        if (!VoiceCollectState.isRecording()) return false
        AudioRecorderInitHelper.log("AudioRecordServingCacheManager -> serving not recording && onesdk audio is recording, startRecord delay：$type，wait onesdk audio finish, then start record")
        reportCollectStatus(0)
        // Start the deferred recording once the OneSDK audio capture has finished
        VoiceCollectState.runWhenFinished {
            AudioRecorderInitHelper.log("AudioRecordServingCacheManager -> onesdk audio finished, ready start record")
            reportCollectStatus(1)
            AudioRecordServingCacheManager.startRecord(type)
        }
        // true means the start now depends on the finish callback.
        return true
    }
}
