/*
 * Keeps one shared speech engine, created lazily on the first speak and given the stored callback;
 * release discards it so a later speak builds a new one.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import app.log.TtsCallback

/**
 * Tts播放器（单例）
 */
object TtsPlayer {

    private lateinit var mContext: Context
    private var mSpeechEngine: TextToSpeechSynthesizer? = null
    private var mListener: TtsCallback? = null

    /**
     * 资源释放
     */
    fun release(): Unit? = runCatching {
        mSpeechEngine?.run {
            release()
        }.also { mSpeechEngine = null } // the next speak creates a fresh engine
    }.getOrNull()

    /**
     * Returns null when no engine exists or the call throws.
     */
    fun cancelTask(taskId: Int): Int? = runCatching { mSpeechEngine?.cancelTask(taskId) }.getOrNull()

    val isBusy: Boolean get() = mSpeechEngine?.isSpeaking() == true

    fun speak(text: String, taskId: Int, listener: TtsListener): Boolean {
        if (mSpeechEngine == null) {
            // Needs setContext to have run first, since reading the unset lateinit context throws.
            mSpeechEngine = TextToSpeechSynthesizer(mContext)
            mSpeechEngine?.setListener(mListener)
        }

        return mSpeechEngine?.speak(text, taskId, listener) ?: false
    }

    fun setListener(listener: TtsCallback?) {
        // Kept so an engine created later by speak also receives it.
        mListener = listener
        mSpeechEngine?.setListener(mListener)
    }

    @Synchronized
    fun setContext(context: Context) {
        mContext = context.applicationContext
    }

    interface TtsListener {
        fun onStart(id: Int)
        fun onDone(id: Int)
        fun onError(id: Int)
    }
}
