/*
 * Static entry points that forward voice playback and cancellation to the shared TTS service, and
 * environment-name lookups to the request environment.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.RequestEnv
import com.didi.sdk.business.api.TtsService
import com.didi.sdk.business.api.VoicePlayer

class SpiDepsApi {
    companion object {
        /**
         * Same call as playVoice: both pass their arguments unchanged to ttsService.play and
         * return its Int.
         */
        @JvmStatic
        fun queueVoice(
            voiceData: ByteArray,
            @VoicePlayer.PriorityLevel priority: Int,
            listener: VoicePlayer.PlayListener,
            msgId: String,
            extInfo: String?,
        ): Int = ttsService.play(voiceData, priority, listener, msgId, extInfo)

        /**
         * Fetched on the first play or queue call, then reused; lazy initialization is
         * synchronized by default.
         */
        private val ttsService: TtsService by lazy { TtsService.getInstance() }

        /**
         * Calls TtsService.getInstance() on every call instead of using the cached field.
         */
        @JvmStatic
        fun cancelTask(taskId: Int) = TtsService.getInstance().cancel(taskId)

        @JvmStatic
        fun getEnvName() = reqEnv.envName

        @JvmStatic
        fun playVoice(
            voiceData: ByteArray,
            @VoicePlayer.PriorityLevel priority: Int,
            listener: VoicePlayer.PlayListener,
            msgId: String,
            extInfo: String?,
        ): Int = ttsService.play(voiceData, priority, listener, msgId, extInfo)

        /**
         * Resolved on the first getEnvName call.
         */
        private val reqEnv: RequestEnv by lazy { RequestEnv.getInstance() }
    }
}
