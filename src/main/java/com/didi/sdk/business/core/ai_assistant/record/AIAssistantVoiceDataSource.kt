/*
 * Checks whether assistant voice input can be used and wraps a looked-up source in
 * VoiceDataSourceImpl. Both checks treat any thrown error as false.
 */
package com.didi.sdk.business.core.ai_assistant.record

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import audio.AudioSourceRegistry

/**
 * Factory for creating VoiceDataSource instances.
 */
internal class AIAssistantAudioSourceFactory {

    fun isAudioAvailable(): Boolean {
        val isPaused = try {
            AudioRecordService.getInstance().isPaused
        } catch (err: Throwable) {
            false
        }

        // Returns true when either check passes. A paused recorder with no registered source still
        // gives true.
        return isPaused || hasVoiceDataSource()
    }

    fun hasVoiceDataSource(): Boolean {
        return try {
            AudioSourceRegistry.getInstance().isAvailable
        } catch (err: Throwable) {
            false
        }
    }

    fun createVoiceDataSource(): VoiceDataSource? {
        val source = VoiceSourceLookup.lookup(this)
        // A failed lookup yields null rather than an empty wrapper.
        return if (source != null) VoiceDataSourceImpl(source) else null
    }
}
