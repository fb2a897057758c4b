/*
 * Wraps a speech synthesizer engine that is configured once at construction (volume, speed, two
 * asset-loaded models, music stream) and speaks text tagged with task ids. speak delegates to
 * speakWithRetry, which calls synthesize and turns its result code into success, one retry or an
 * error. synthesize picks the domain voice call when the text contains a keyword string, otherwise
 * plain synthesizeAndSpeak. mCurrentTaskId is shared state that cancelTask checks against. The
 * callback from setListener is captured on each synthesize call, so it must be set before
 * speaking.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import android.media.AudioManager
import app.log.AppLog
import app.log.TtsCallback
import com.didi.sdk.foundation.tts.R
import com.didi.speechsynthesizer.SpeechSynthesizer
import com.didi.speechsynthesizer.config.SpeechConstants
import com.didi.speechsynthesizer.publicutility.Utils

class TextToSpeechSynthesizer(private val context: Context) {

    /**
     * This listener uses task id -1 and no callbacks; each synthesize call passes its own
     * task-specific listener.
     */
    private val mSpeechSynthesizer = SpeechSynthesizer.newInstance(1, context,
        SynthesizeTaskListener(-1, null, null))

    companion object {
        private const val ERR_ENGINE_IS_BUSY_NOW = 2003
    }

    init {
        // 设置音量
        mSpeechSynthesizer.setParam("vol", "115")
        // 设置语速
        mSpeechSynthesizer.setParam("spd", "125")
        // 设置语音库路径
        mSpeechSynthesizer.setParam("/tts/speech_chn_didi", Utils.AssetsFileToString(context, SpeechConstants.TTS_SPEECH_MODLE))
        mSpeechSynthesizer.setParam("/tts/text_hts_didi.dat", Utils.AssetsFileToString(context, SpeechConstants.TTS_TEXT_MODLE))
        // 设置音频流类型
        mSpeechSynthesizer.setParam("param_stream_type", AudioManager.STREAM_MUSIC)
    }

    private var mTaskCallback: TtsCallback? = null
    /**
     * Lazy, so the resource string is first read on the first synthesize call; matching is a plain
     * substring test.
     */
    private val mDomainKeyWords: String by lazy { context.resources.getString(R.string.tts_domain_send_some_passenger) }
    private var mCurrentTaskId = -1 // 当前进行中的Task ID

    fun setListener(callback: TtsCallback?) {
        mTaskCallback = callback
    }

    @Synchronized
    fun release() {
        mSpeechSynthesizer.releaseSynthesizer()
    }

    fun isSpeaking(): Boolean {
        return mSpeechSynthesizer.isPlaying
    }

    fun speak(words: String, taskId: Int, listener: TtsPlayer.TtsListener? = null) = speakWithRetry(words, taskId, listener)

    fun speakWithRetry(words: String, taskId: Int, listener: TtsPlayer.TtsListener?, needRetry: Boolean = true): Boolean {
        // Set before synthesizing, even when synthesis then fails, so cancelTask always checks
        // against the newest request.
        mCurrentTaskId = taskId // 用于取消时校验任务
        val code = synthesize(words, taskId, listener)
        return when (code) {
            0 -> true
            // A busy engine gets one retry: playback is cancelled, then the call recurses with
            // needRetry false; a second busy code reports onError and returns false.
            ERR_ENGINE_IS_BUSY_NOW -> {
                if (needRetry) {
                    AppLog.logError("engine busy for task: $taskId, code = $code")
                    mSpeechSynthesizer.cancel() // 若是错误码为ERR_ENGINE_IS_BUSY_NOW，则主动取消播报重新重试
                    speakWithRetry(words, taskId, listener, false)
                } else {
                    AppLog.logError("engine failed to retry for task: $taskId, code = $code")
                    listener?.onError(taskId)
                    false
                }
            }

            else -> {
                // 合成（播报）失败
                AppLog.logError("engine failed to play tts task: $taskId, code = $code")
                listener?.onError(taskId)
                false
            }
        }
    }

    fun initEngine() {
        val result = mSpeechSynthesizer.initEngine()
        AppLog.logError("init tts engine: $result")
    }

    fun synthesize(words: String, taskId: Int, listener: TtsPlayer.TtsListener?): Int {
        return if (words.contains(mDomainKeyWords)) {
            // 包含领域关键字，使用定制化播报接口
            AppLog.logError("engine play domain tts task: $taskId ~ $words")
            this.mSpeechSynthesizer.synthesizeDomainVoice(
                words, null, SynthesizeTaskListener(taskId, listener, mTaskCallback)
            )
        } else {
            // 默认的本地合成（播报）接口
            AppLog.logError("engine play tts task: $taskId ~ $words")
            this.mSpeechSynthesizer.synthesizeAndSpeak(
                words, true, SynthesizeTaskListener(taskId, listener, mTaskCallback)
            )
        }
    }

    /**
     * Returns the cancelled id, or null if nothing was cancelled. With current task 7:
     * cancelTask(7) cancels, cancelTask(5) returns null, any negative id cancels regardless, and 0
     * never does.
     */
    fun cancelTask(id: Int): Int? {
        var cancelTask: Int? = null
        if (id > 0 && mCurrentTaskId > 0 && mCurrentTaskId == id) {
            cancelTask = id
        }
        if (id < 0) {
            cancelTask = id
        }
        if (cancelTask != null) {
            AppLog.logError("engine cancel $id")
            // Listeners hear onCancel before the engine itself is cancelled.
            mTaskCallback?.onCancel(cancelTask)
            mSpeechSynthesizer.cancel()
        }
        return cancelTask
    }
}
